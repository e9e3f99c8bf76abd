package xyz.doikki.videocontroller;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings in SharedPreferences: c = get (typed by the default), e = put; a and b are the
 * key suffixes of a video's intro and outro skip seconds.
 */
public class a {

    public static String a = "skip_start";
    public static String b = "skip_end";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
    }

    public static Object c(Context context, String key, Object def) {
        SharedPreferences sp = sp(context);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        return sp.getString(key, def == null ? null : def.toString());
    }

    public static void e(Context context, String key, Object value) {
        SharedPreferences.Editor ed = sp(context).edit();
        if (value instanceof Integer) ed.putInt(key, (Integer) value);
        else if (value instanceof Float) ed.putFloat(key, (Float) value);
        else if (value instanceof Boolean) ed.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) ed.putLong(key, (Long) value);
        else ed.putString(key, value == null ? null : value.toString());
        ed.apply();
    }
}
