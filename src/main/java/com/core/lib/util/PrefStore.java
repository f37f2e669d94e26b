package com.core.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.core.lib.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One SharedPreferences file, opened by name. Strings, booleans and ints are stored as such;
 * any other object is Java-serialized and stored as a Base64 string, so it must be Serializable
 * (lists and maps of Serializable items included). Both naming styles, open(..).put/get and
 * getInstance(..).putX/getX, read and write the same file and keys.
 */
public class PrefStore {

    private final SharedPreferences preferences;

    private PrefStore(String fileName) {
        preferences = BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PrefStore open(String fileName) {
        return new PrefStore(fileName);
    }

    public static PrefStore getInstance(String fileName) {
        return open(fileName);
    }

    /**
     * Stores the value by its runtime type. Null removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else if (value instanceof String) {
            put(key, (String) value);
        } else if (value instanceof Boolean) {
            put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            put(key, ((Integer) value).intValue());
        } else {
            preferences.edit().putString(key, serialize(value)).apply();
        }
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String getString(String key) {
        return get(key, "");
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    /**
     * The object stored under the key, or null when there is none or it cannot be read back
     * (for example, its class has changed since it was written).
     */
    public Object getObject(String key) {
        String data = preferences.getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName() + ": not Serializable", e);
        }
    }
}
