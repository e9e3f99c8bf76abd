package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** The files of a folder, or null when it cannot be read. */
    public static File[] listFiles(String dir) {
        return new File(dir).listFiles();
    }

    public static void deleteFile(String dir, String fileName) {
        new File(dir, fileName).delete();
    }

    /** Copies the content behind a (content://) Uri into the cache folder and returns that file. */
    public static File getFileFromUri(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
