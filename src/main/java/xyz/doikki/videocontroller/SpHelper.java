package xyz.doikki.videocontroller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings in SharedPreferences: get is typed by the default; startKey and endKey are the
 * key suffixes of a video's intro and outro skip seconds.
 */
public class SpHelper {

    public static String startKey = "skip_start";
    public static String endKey = "skip_end";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = sp(context);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor ed = sp(context).edit();
        if (value instanceof Integer) ed.putInt(key, (Integer) value);
        else if (value instanceof Float) ed.putFloat(key, (Float) value);
        else if (value instanceof Boolean) ed.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) ed.putLong(key, (Long) value);
        else ed.putString(key, value == null ? null : value.toString());
        ed.apply();
    }
}
