package com.alreza.basics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The "y"/"q" request signatures: DES/CBC/PKCS5 keyed by the first 8 characters of the key, which
 * also serve as the IV, written as upper-case hex. The code's own decryptDes/decode use a fixed IV
 * "12345678", so the value is checked by decrypting it here with the encrypt side's key and IV.
 */
public class CryptoTest {

    private static final String KEY = "860012345678901syzl";
    private static final String TIME = "1546300800";

    @Test
    public void signatureDecryptsBackWithKeyPrefixAsKeyAndIv() throws Exception {
        String signature = Crypto.encryptDes(KEY, TIME);

        assertNotEquals(TIME, signature);
        assertEquals(signature.toUpperCase(Locale.ROOT), signature);
        assertEquals(TIME, decrypt(KEY.substring(0, 8), signature));
    }

    @Test
    public void bothEncryptorsGiveTheSameSignature() {
        assertEquals(Crypto.encryptDes(KEY, TIME), DataEncrypt.encode(KEY, TIME));
    }

    @Test
    public void keyShorterThanEightCharactersLeavesTheTextUnchanged() {
        assertEquals(TIME, Crypto.encryptDes("short", TIME));
        assertEquals(TIME, DataEncrypt.encode("short", TIME));
    }

    private static String decrypt(String key8, String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key8.getBytes())),
                new IvParameterSpec(key8.getBytes()));
        return new String(cipher.doFinal(data));
    }
}
