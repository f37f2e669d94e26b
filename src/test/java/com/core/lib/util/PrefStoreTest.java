package com.core.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.core.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AppConfig writes through getInstance(..).putX and AppSettings reads through open(..).get, on the
 * same files and keys, so both forms must agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PrefStoreTest {

    static class Token implements Serializable {
        String accessToken;
        List<String> scopes = new ArrayList<>();
    }

    @Test
    public void objectWrittenUnderOneNameIsReadUnderTheOther() {
        Token token = new Token();
        token.accessToken = "abc";
        token.scopes.add("user");
        PrefStore.getInstance("SETTING").putObject("TOKEN_DATA", token);

        Token read = (Token) PrefStore.open("SETTING").getObject("TOKEN_DATA");
        assertEquals("abc", read.accessToken);
        assertEquals(token.scopes, read.scopes);

        PrefStore.open("SETTING").put("TOKEN_DATA", (Object) null);
        assertNull(PrefStore.getInstance("SETTING").getObject("TOKEN_DATA"));
    }

    @Test
    public void plainValuesAgreeAcrossNames() {
        PrefStore.getInstance("SETTING").putString("IMEI", "42");
        PrefStore.getInstance("SETTING").putInt("USER_TYPE", 3);
        PrefStore.getInstance("NOTIFY").putBoolean("NOTIFY_SHOW", true);

        assertEquals("42", PrefStore.open("SETTING").get("IMEI", ""));
        assertEquals(3, PrefStore.open("SETTING").get("USER_TYPE", -1));
        assertEquals(true, PrefStore.open("NOTIFY").get("NOTIFY_SHOW", false));
        assertEquals("", PrefStore.open("SETTING").getString("MAGIC_TIP"));
    }
}
