/*
 * Checks for, asks for and reads the answer to the write storage permission. REQUEST_CODE lets the
 * activity pick this answer out among its permission results.
 */
package com.dalsator.video_yygs.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The storage permission that downloads need (only up to Android 9; later ones write without it). */
public class PermissionHelper {
    public static final int REQUEST_CODE = 1001;

    public static boolean hasPermission(Activity activity) {
        // On API 29 the first clause is true and no check runs; on API 28 the result depends on
        // the grant.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    /** Whether the request was granted. */
    public static boolean handleResult(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied; only the
        // first entry is read because a single permission is requested.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
