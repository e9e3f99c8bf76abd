package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Collection;
import java.util.Locale;

/**
 * Checks and conversions of strings, lists and app facts that the screens share.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Empty, or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The app's versionCode, or 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    /**
     * A search keyword cut before its first digit ("名字名字2" searches "名字名字"), as long as at
     * least minLength characters stay; otherwise the keyword as it is.
     */
    public static String truncateNumeric(String keyword, int minLength) {
        if (keyword == null) {
            return "";
        }
        String k = keyword.trim();
        for (int i = 0; i < k.length(); i++) {
            if (Character.isDigit(k.charAt(i))) {
                String head = k.substring(0, i).trim();
                return head.length() >= minLength ? head : k;
            }
        }
        return k;
    }

    /** A picture URL that Glide can load: scheme-relative ("//host/x") and "mac://" URLs become http(s). */
    public static String formatImageUrl(String url) {
        if (url == null) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (u.startsWith("mac://")) {
            return "http://" + u.substring(6);
        }
        return u;
    }
}
