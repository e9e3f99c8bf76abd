/*
 * Writes Android log messages at five levels, splitting any message longer than chunkSize into
 * consecutive pieces so each log entry stays short. Each one-argument method forwards to its
 * chunked counterpart with the fixed tag "LogUtil". Two shared static fields steer every method:
 * enabled gates each call and starts false, so nothing is logged until a caller sets it, and
 * chunkSize sets the length of each piece.
 */
package com.dalsator.video_yygs.Util;

import android.util.Log;

/**
 * 日志工具类，用于分块输出各个级别的 Log 日志
 */
public class LogUtil {
    /**
     * 是否允许输出日志
     */
    public static boolean enabled = false;

    /**
     * 单条日志最大长度
     */
    public static int chunkSize = 1024;

    /**
     * 输出 Debug 日志
     */
    public static void debug(String message) {
        debugChunked("LogUtil", message);
    }

    /**
     * 输出 Debug 日志
     * @param tag 日志标签
     */
    public static void debugChunked(String tag, String message) {
        // The gate is checked before message is touched, so a null message only throws while
        // logging is enabled.
        if (!enabled) return;
        int maxLength = chunkSize;
        int start = 0;
        int index = 0;

        // At most 100 pieces are written, and text past 100 × chunkSize characters is dropped.
        // With chunkSize 1024 and a 2500-character message, pieces 0–1024 and 1024–2048 go out
        // under tags LogUtil0 and LogUtil1. Then maxLength reaches 3072, which is at least 2500,
        // so the last piece 2048–2500 goes out as LogUtil2.
        while (index < 100) {
            int end = maxLength;
            // maxLength is the end of the current piece. Once it reaches the message length, the
            // rest is written and the loop ends, so an empty message yields one empty entry.
            if (maxLength >= message.length()) {
                Log.d(tag + index, message.substring(start, message.length()));
                return;
            }
            Log.d(tag + index, message.substring(start, end));
            start = end;
            maxLength += chunkSize;
            index++;
        }
    }


    /**
     * 输出 Error 日志
     */
    public static void error(String message) {
        // Each error is followed by a separate entry that holds only a tab character, logged under
        // the same tag.
        errorChunked("LogUtil", message);
        errorChunked("LogUtil", "\t");
    }

    /**
     * 输出 Error 日志
     * @param tag 日志标签
     */
    public static void errorChunked(String tag, String message) {
        if (!enabled) return;
        int maxLength = chunkSize;
        int start = 0;
        int index = 0;
        while (index < 100) {
            int end = maxLength;
            if (maxLength >= message.length()) {
                // Unlike the other levels, error pieces all share the bare tag, with no piece
                // index appended.
                Log.e(tag, message.substring(start, message.length()));
                return;
            }
            Log.e(tag, message.substring(start, end));
            start = end;
            maxLength += chunkSize;
            index++;
        }
    }


    /**
     * 输出 Info 日志
     */
    public static void info(String message) {
        infoChunked("LogUtil", message);
    }

    /**
     * 输出 Info 日志
     * @param tag 日志标签
     */
    public static void infoChunked(String tag, String message) {
        if (!enabled) return;
        int maxLength = chunkSize;
        int start = 0;
        int index = 0;

        while (index < 100) {
            int end = maxLength;
            if (maxLength >= message.length()) {
                Log.i(tag + index, message.substring(start, message.length()));
                return;
            }
            Log.i(tag + index, message.substring(start, end));
            start = end;
            maxLength += chunkSize;
            index++;
        }
    }

    /**
     * 输出 Verbose 日志
     */
    public static void verbose(String message) {
        verboseChunked("LogUtil", message);
    }

    /**
     * 输出 Verbose 日志
     * @param tag 日志标签
     */
    public static void verboseChunked(String tag, String message) {
        if (!enabled) return;
        int maxLength = chunkSize;
        int start = 0;
        int index = 0;

        while (index < 100) {
            int end = maxLength;
            if (maxLength >= message.length()) {
                Log.v(tag + index, message.substring(start, message.length()));
                return;
            }
            Log.v(tag + index, message.substring(start, end));
            start = end;
            maxLength += chunkSize;
            index++;
        }
    }

    /**
     * 输出 Warning 日志
     */
    public static void warning(String message) {
        warningChunked("LogUtil", message);
    }

    /**
     * 输出 Warning 日志
     * @param tag 日志标签
     */
    public static void warningChunked(String tag, String message) {
        if (!enabled) return;
        int maxLength = chunkSize;
        int start = 0;
        int index = 0;

        while (index < 100) {
            int end = maxLength;
            if (maxLength >= message.length()) {
                Log.w(tag + index, message.substring(start, message.length()));
                return;
            }
            Log.w(tag + index, message.substring(start, end));
            start = end;
            maxLength += chunkSize;
            index++;
        }
    }
}
