package com.dalsator.video_yygs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.dalsator.video_yygs.Activity.MainActivity;
import com.dalsator.video_yygs.Activity.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Supplier;

import stubserver.StubServer;

/** Runs the app as a user starts it, against the stand-in server; for the tests and the start command. */
public final class AppRun {

    /** Starts the stand-in server (once) and points the app at it. */
    public static StubServer standIns() throws Exception {
        StubServer.pointApp(StubServer.start());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        return StubServer.get();
    }

    /** The launcher's splash screen loads the config and opens the main screen, which is returned. */
    public static MainActivity start() throws Exception {
        standIns();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent main = await(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Runs the main looper for about ms of real time, for answers that may still come. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (where the answers arrive) until the condition gives a value, for up to 10 s. */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("timed out");
        return null;
    }
}
