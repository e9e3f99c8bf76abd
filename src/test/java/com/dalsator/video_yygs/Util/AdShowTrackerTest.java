/*
 * Checks that AdShowTracker shows ads until a reward is earned, and that a reward stored for an
 * earlier day no longer holds ads back.
 */
package com.dalsator.video_yygs.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdShowTrackerTest {

    @Test
    public void aRewardFreesTheRestOfThatDayOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // Shared preferences start empty in each Robolectric test, so ads are due.
        assertTrue(AdShowTracker.shouldShowAd(context));

        AdShowTracker.onRewardEarned(context);
        assertFalse(AdShowTracker.shouldShowAd(context));

        // a reward from an earlier day no longer counts
        context.getSharedPreferences("ad_show_tracker", Context.MODE_PRIVATE).edit()
                .putString("reward_day", "20000101").commit();
        // This relies on the tracker reading the same "ad_show_tracker" file and "reward_day" key
        // written above; if either is renamed, the old day is not seen and this fails.
        assertTrue(AdShowTracker.shouldShowAd(context));
    }
}
