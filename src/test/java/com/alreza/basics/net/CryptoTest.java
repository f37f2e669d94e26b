package com.alreza.basics.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Locale;

/**
 * The "y"/"q" request signatures: DES/CBC/PKCS5 keyed by the first 8 characters of the key, which
 * also serve as the IV, written as upper-case hex; decryptDes and decode read them back.
 */
public class CryptoTest {

    private static final String KEY = "860012345678901syzl";
    private static final String TIME = "1546300800";

    @Test
    public void signatureDecryptsBackWithKeyPrefixAsKeyAndIv() throws Exception {
        String signature = Crypto.encryptDes(KEY, TIME);

        assertNotEquals(TIME, signature);
        assertEquals(signature.toUpperCase(Locale.ROOT), signature);
        assertEquals(TIME, Crypto.decryptDes(KEY, signature));
        assertEquals(TIME, DataEncrypt.decode(KEY, signature));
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
}
