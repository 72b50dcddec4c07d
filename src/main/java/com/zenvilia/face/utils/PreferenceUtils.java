/*
 * Static wrapper over one private SharedPreferences file, face_preferences. init stores the
 * instance, and the getters and setters then read and write keys on it.
 */
package com.zenvilia.face.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc   : 本地存储（SharedPreferences）的工具类
 * Holds the login (uid, token, phone, password), the chosen device and the app's switches. init
 * must run first; MyApplication does it at start.
 */
public final class PreferenceUtils {

    private static final String FILE_NAME = "face_preferences";

    private static SharedPreferences sPreferences;

    private PreferenceUtils() {}

    public static void init(Context context) {
        // Keeps the application context, so the static field holds no activity.
        sPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // Before init, sPreferences is null and every call here throws NullPointerException.
        return sPreferences.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
