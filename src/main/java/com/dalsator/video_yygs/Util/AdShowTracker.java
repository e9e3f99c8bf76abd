package com.dalsator.video_yygs.Util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Whether ads are due: a rewarded ad watched in full frees the rest of that day ("全天免费").
 */
public class AdShowTracker {
    private static final String PREFS = "ad_show_tracker";
    private static final String KEY_REWARD_DAY = "reward_day";

    /** True unless a reward was earned today. */
    public static boolean shouldShowAd(Context context) {
        String day = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REWARD_DAY, "");
        return !today().equals(day);
    }

    /** Records that a rewarded ad was watched in full today. */
    public static void onRewardEarned(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REWARD_DAY, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }
}
