/*
 * Static helpers that turn strings into lowercase hex digests (SHA-1, MD5, SHA-256, SHA-512),
 * convert text to and from Base64 as UTF-8, and DES-encrypt or decrypt text as uppercase hex. The
 * digest methods share one hex step that pads each byte to two characters; encode pairs with
 * bytesToHex, and decode reverses it with hexToBytes. Failure is reported differently: SHA1
 * returns an empty string, SHA and the Base64 helpers return null, md5 throws, and encode and
 * decode return the input unchanged.
 */
package com.alreza.basics.net;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密的类
 */

public class DataEncrypt {
    // DES加解密使用的转换
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * sha1加密算法
     *
     * @param inStr
     * @return sha1密文，失败时返回空字符串
     */
    public static final String SHA1(String inStr) {
        // Stays empty if SHA-1 is unavailable; a null inStr instead throws a NullPointerException,
        // which is not caught.
        String outStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1"); // 选择SHA-1
            // getBytes() uses the platform default charset, unlike md5, which fixes UTF-8.
            md.update(inStr.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes 255 and prints
                // as ff. Values below 16 give one digit and get a leading 0, so 10 becomes 0a.
                String tmp = Integer.toHexString(digest[i] & 0xFF);
                if (tmp.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(tmp);
            }
            outStr = hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return outStr;
    }

    /**
     * 转MD5
     *
     * @param plaintext 传入的字符串
     * @return 返回MD5加密后的字符串
     */
    public static String md5(String plaintext) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    plaintext.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Capacity is exact: 16 MD5 bytes give 32 hex characters.
        StringBuilder md5code = new StringBuilder(
                2 * secretBytes.length);
        for (byte secretByte : secretBytes) {
            int b = 0xFF & secretByte;
            if (b < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(b));
        }
        return md5code.toString();

    }

    /**
     * 编码
     *
     * @param data 要编码的字符串
     * @return 返回base64编码后的字符串
     */
    public static String getBase64(String data) {
        BASE64Encoder encoder = new BASE64Encoder();
        byte[] textByte = null;
        try {
            textByte = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String encodedText = null;
        if (null != textByte) {
            encodedText = encoder.encode(textByte);
        }
        // Null when UTF-8 encoding fails; otherwise the Base64 text of the UTF-8 bytes.
        return encodedText;
    }

    /**
     * 解码
     *
     * @param str 解码的字符串
     * @return 返回解密后的字符串
     */
    public static String getFromBase64(String str) {
        if (str == null)
            return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            // Any decoding or charset error is printed, and the method returns null.
            byte[] b = decoder.decodeBuffer(str);
            return new String(b, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SHA256
     *
     * @param inStr String 要加密的字符串
     * @return String 加密之后的字符串
     */
    public static String SHA256(String inStr) {
        return SHA(inStr, "SHA-256");
    }

    /**
     * SHA512
     *
     * @param inStr String 要加密的字符串
     * @return String 加密之后的字符串
     */
    public static String SHA512(String inStr) {
        return SHA(inStr, "SHA-512");
    }

    /**
     * SHA256/512
     *
     * @param str        String 要加密的字符串
     * @param encodeType String 加密类型
     * @return String 加密之后的字符串
     */
    public static String SHA(String str, String encodeType) {
        String resultStr = null;
        // Null or empty input skips hashing and returns null, as does an algorithm name
        // MessageDigest does not know.
        if (str != null && str.length() > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(encodeType);
                digest.update(str.getBytes());
                byte messageDigest[] = digest.digest();
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Each byte becomes exactly two hex digits, so SHA-256 yields 64 characters
                    // and SHA-512 yields 128.
                    String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                    if (shaHex.length() == 1)
                        hexString.append('0');
                    hexString.append(shaHex);
                }
                resultStr = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    /**
     * DES 加密方法：
     *
     * @param key     密钥（取前8位，长度不能少于8）
     * @param message 明文
     * @return 密文的16进制大写字符串，失败时返回原文
     */
    public static String encode(String key, String message) {
        // Starts as the plaintext, so any exception, including substring failing on a key shorter
        // than 8 characters, returns the message unencrypted.
        String encodeStr = message;
        if (message == null) {
            return null;
        }
        try {
            // 以密钥前8位作为初始化向量
            IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes());
            // 获取DES密钥规则
            DESKeySpec spec = new DESKeySpec(key.substring(0, 8).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 基于KeySpec生成一个密钥
            SecretKey secretKey = keyFactory.generateSecret(spec);
            // 获得一个加密密码，指定加密算法
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 指定加密类型
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // PKCS5 padding always adds 1 to 8 bytes up to a multiple of 8. A 5-byte message
            // becomes 8 bytes (16 hex characters), and an 8-byte message becomes 16 bytes (32 hex
            // characters). The message bytes use the default charset.
            byte[] encryptData = cipher.doFinal(message.getBytes());
            encodeStr = bytesToHex(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * DES 解密方法：失败时返回原文
     */
    public static String decode(String key, String message) {
        // Any failure returns the ciphertext string as given, for example odd-length hex, a
        // non-hex digit, a wrong key or bad padding.
        String decodedKey = message;
        if (message == null) {
            return null;
        }

        try {
            // DESKeySpec reads only the first 8 bytes of the array, so with single-byte characters
            // this matches the key encode builds from key.substring(0, 8). Keys under 8 bytes
            // throw and fall to the catch.
            DESKeySpec spec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes());

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

            // message is the uppercase hex produced by encode; its character bytes are parsed back
            // into raw bytes before decryption.
            byte[] plainText = cipher.doFinal(hexToBytes(message.getBytes()));
            decodedKey = new String(plainText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedKey;
    }

    /**
     * 将字节数组转换成16进制字符串
     */
    private static String bytesToHex(byte[] b) {
        StringBuilder str = new StringBuilder();
        // A null array yields an empty string because of the loop guard.
        for (int i = 0; b != null && i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                str.append('0');
            }
            str.append(s);
        }
        // Uppercasing only affects the digits a-f, so bytes 0x0A and 0xFF become 0AFF.
        return str.toString().toUpperCase(Locale.CHINA);
    }

    private static byte[] hexToBytes(byte[] b) {
        // Each byte takes two hex characters, so odd lengths are rejected.
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            // Each pair parses base 16 and narrows to a byte, so 3F gives 63 and FF gives 255,
            // stored as -1.
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }
}
