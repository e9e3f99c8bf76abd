/*
 * Reads and writes values in one private preferences file named "SP". The runtime type of the
 * value passed picks the typed getter or putter. Every method opens the file by name on each call,
 * and no editor or SharedPreferences object is kept between calls.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsUtils {
    public static final String PREF_NAME = "SP";

    /**
     * The default's type selects the getter, so it must match how the key was stored: an Integer
     * default for a key saved as a String throws ClassCastException. A null default, or an
     * unsupported type such as Double, returns null without reading the key.
     */
    public static Object getPreferenceValue(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    public static boolean putPreferenceValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value falls through to this branch and is passed to putString as null, which
            // removes the key.
            editor.putString(key, (String) value);
        }
        // commit writes synchronously and returns false if the write failed.
        return editor.commit();
    }

    /**
     * Removes every key in the "SP" file, including keys written elsewhere through that file name.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static void removePreference(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    public static boolean containsPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Returns every stored entry with mixed value types; callers must not modify the returned map.
     */
    public static Map<String, ?> getAllPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getAll();
    }


}
