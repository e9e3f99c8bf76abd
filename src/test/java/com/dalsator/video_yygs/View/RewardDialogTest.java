/*
 * Shows RewardDialog in a DecActivity where no ad loads. Once the main looper runs, the dialog
 * must close, show a toast and record no reward.
 */
package com.dalsator.video_yygs.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsator.video_yygs.Activity.DecActivity;
import com.dalsator.video_yygs.Util.AdShowTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {

    @Test
    public void noAdFillsSoItSaysSoAndGrantsNothing() {
        DecActivity activity = Robolectric.buildActivity(DecActivity.class).setup().get();
        RewardDialog dialog = new RewardDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());

        // The dialog stays open until queued looper tasks run, which is when the empty ad result
        // is handled.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("暂无可观看的广告,请稍后再试", ShadowToast.getTextOfLatestToast());
        // Ads are still due, so no reward was recorded.
        assertTrue(AdShowTracker.shouldShowAd(activity));
    }
}
