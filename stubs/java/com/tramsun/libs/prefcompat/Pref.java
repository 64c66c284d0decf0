// Stand-in for tramsun PrefCompat (not served by any registry): only the members this app calls.
package com.tramsun.libs.prefcompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Strings and Gson-serialised objects in the default SharedPreferences.
 * The app's Application calls init(Context) once at start.
 */
public final class Pref {

    private static final Gson GSON = new Gson();
    private static Context sContext;

    private Pref() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    private static SharedPreferences prefs() {
        if (sContext == null) {
            throw new IllegalStateException("Pref.init(Context) was not called");
        }
        return PreferenceManager.getDefaultSharedPreferences(sContext);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /** Returns null when nothing is stored under key. */
    public static <T> T getObject(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, cls);
    }

    public static void putObject(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }
}
