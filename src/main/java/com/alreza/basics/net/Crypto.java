/*
 * Static string helpers: lowercase hex digests (SHA-1, MD5, SHA-256, SHA-512), Base64 of UTF-8
 * text, and DES in CBC mode with uppercase hex ciphertext. The digest and Base64 methods stand
 * alone, while encryptDes and decryptDes meet through toHex and fromHex. Failure handling differs
 * by method: some return an empty string or null, the DES pair returns its input unchanged, and
 * md5 throws.
 */
package com.alreza.basics.net;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import codec.Base64Decoder;
import codec.Base64Encoder;

/**
 * Encryptor
 */
public class Crypto {
    /**
     * For DES, CBC needs an 8-byte IV, which both DES methods take from the salt. PKCS5 padding
     * rounds the plaintext up to the next multiple of 8 bytes.
     */
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * sha1
     */
    public static final String sha1(String sToEncrypt) {
        String sReturn = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            // The bytes come from the platform default charset. A null input throws
            // NullPointerException, because only a missing algorithm is caught, and that case
            // yields an empty string.
            mDigest.update(sToEncrypt.getBytes());
            byte[] digest = mDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String shaHex = Integer.toHexString(digest[i] & 0xFF);
                // Pads single-digit bytes: 0x0A gives "a", which is stored as "0a", so a SHA-1
                // result is 40 chars.
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            sReturn = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sReturn;
    }

    /**
     * md5加密
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF maps a signed byte into 0 to 255; for example, -1 becomes 255 and is
            // written "ff". Values under 16 get a leading zero, giving 32 chars in all.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 加密
     */
    public static String encode(String sSrc) {
        byte[] arrSrcByte = null;
        try {
            arrSrcByte = sSrc.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sDescryt = null;
        // arrSrcByte is null only if the UTF-8 lookup failed, and in that case null is returned.
        if (arrSrcByte != null) {
            Base64Encoder base64 = new Base64Encoder();
            sDescryt = base64.encode(arrSrcByte);
        }
        return sDescryt;
    }

    /**
     * 解密
     */
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        Base64Decoder base64Decoder = new Base64Decoder();
        try {
            // Malformed input or a decode error is printed and yields null, the same as a null
            // argument.
            byte[] arrB = base64Decoder.decode(str);
            return new String(arrB, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sha256(String strText) {
        return digest2(strText, "SHA-256");
    }

    public static String sha512(String strText) {
        return digest2(strText, "SHA-512");
    }

    public static String digest2(String strText, String strType) {
        String strResult = null;
        // Null or empty text returns null here, unlike sha1, which digests an empty string. An
        // unknown algorithm name also returns null. SHA-256 gives 64 hex chars and SHA-512 gives
        // 128.
        if (strText != null && strText.length() > 0) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                messageDigest.update(strText.getBytes());
                byte byteBuffer[] = messageDigest.digest();
                StringBuffer strHexString = new StringBuffer();
                for (int i = 0; i < byteBuffer.length; i++) {
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return strResult;
    }

    /**
     * 加密，失败时返回原文
     */
    public static String encryptDes(String salt, String text) {
        try {
            if (text == null) {
                return null;
            }
            // The key and the IV are both the first 8 chars of salt. A salt under 8 chars makes
            // substring throw, and the catch then returns the plain text.
            DESKeySpec desKeySpec = new DESKeySpec(salt.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey;
            secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(salt.substring(0, 8).getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // For example, 5 bytes of text pad to 8 bytes of ciphertext, which toHex writes as 16
            // chars.
            byte[] encryptData = cipher.doFinal(text.getBytes());
            return toHex(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * 解密，失败时返回原文
     */
    public static String decryptDes(String salt, String str) {
        try {
            if (str == null) {
                return null;
            }
            // DESKeySpec reads only the first 8 bytes of the salt's bytes as the key.
            DESKeySpec desKeySpec = new DESKeySpec(salt.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey;
            secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(salt.substring(0, 8).getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // Hex of odd length, or with non-hex chars, throws inside fromHex, and the catch hands
            // back str as is. The decrypted bytes become a String in the default charset.
            byte[] decryptData = cipher.doFinal(fromHex(str.getBytes()));
            return new String(decryptData);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        if (buf != null) {
            for (int i = 0; i < buf.length; i++) {
                String hex = Integer.toHexString(0xff & buf[i]);
                if (hex.length() == 1) {
                    result.append('0');
                }
                result.append(hex);
            }
        }
        // For example, {0x0F, 0xA0} becomes "0FA0", and a null buffer gives an empty string.
        return result.toString().toUpperCase(Locale.CHINA);
    }

    private static byte[] fromHex(byte[] buf) {
        if (buf.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] result = new byte[buf.length / 2];
        // Each pair of chars becomes one byte, and parseInt accepts either letter case. The cast
        // keeps values over 127; for example, "A0" is 160 and is stored as -96.
        for (int i = 0; i < buf.length; i += 2) {
            String hex = new String(buf, i, 2);
            result[i / 2] = (byte) Integer.parseInt(hex, 16);
        }
        return result;
    }
}
