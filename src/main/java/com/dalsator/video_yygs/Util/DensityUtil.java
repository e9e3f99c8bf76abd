/*
 * Both conversions use the display density and round to the nearest whole number by adding 0.5
 * before truncating; for example, 10 dp at density 2.75 gives 28 px.
 */
package com.dalsator.video_yygs.Util;

import android.content.Context;

/** dp and px conversions with the screen's density. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
