package com.dalsator.video_yygs.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类，用于显示 Toast 提示
 */
public class ToastUtil {

    /**
     * 显示短时间 Toast 提示
     *
     * @param context Context
     * @param message Toast 消息文本
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时间 Toast 提示
     *
     * @param context Context
     * @param message Toast 消息文本
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
