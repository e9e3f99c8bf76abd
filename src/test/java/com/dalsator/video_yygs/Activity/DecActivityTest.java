/*
 * Builds DecActivity through its full lifecycle under Robolectric, checks its title and the
 * opening of its body text against the expected strings, then taps back and checks that the
 * activity is finishing.
 */
package com.dalsator.video_yygs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalsator.video_yygs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DecActivityTest {

    @Test
    public void showsTheDisclaimerAndBackCloses() {
        ActivityController<DecActivity> controller = Robolectric.buildActivity(DecActivity.class).setup();
        DecActivity activity = controller.get();
        assertEquals("免责声明", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String text = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        // The full text is the failure message, so a mismatch shows what the screen actually
        // holds.
        assertTrue(text, text.startsWith("欢迎使用\"本软件\"软件及相关服务！"));

        activity.findViewById(R.id.back).performClick();
        // Runs whatever the click posted to the main looper before the check, so the test passes
        // whether the back handler finishes at once or posts it.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
