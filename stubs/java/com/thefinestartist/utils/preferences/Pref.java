// Stand-in for thefinestartist Utils (not served by any registry): only the members this app calls.
package com.thefinestartist.utils.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.thefinestartist.utils.content.Ctx;

/**
 * Typed get/put on the default SharedPreferences of the application context.
 */
public final class Pref {

    private Pref() {
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Ctx.getApplicationContext());
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
