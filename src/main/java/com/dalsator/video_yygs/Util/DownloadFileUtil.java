package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.content.SharedPreferences;

/** Which downloads are complete: download id ("vodId@classTitle@vodName@num@cjUrl@index") to the file to play. */
public class DownloadFileUtil {
    private static final String PREFS = "download_files";

    public static void recordCompleted(Context context, String downloadId, String path) {
        prefs(context).edit().putString(downloadId, path).apply();
    }

    /** The file to play, or "" when the episode is not downloaded. */
    public static String getLocalPath(Context context, String downloadId) {
        return prefs(context).getString(downloadId, "");
    }

    public static void delete(Context context, String downloadId) {
        prefs(context).edit().remove(downloadId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
