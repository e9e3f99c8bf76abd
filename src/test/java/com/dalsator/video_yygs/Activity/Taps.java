package com.dalsator.video_yygs.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsator.video_yygs.AppRun;

import org.robolectric.shadows.ShadowLooper;

/** Finds what a user sees on a screen and taps it, for the screens' tests. */
final class Taps {

    /** Lays the activity's window out on a phone-sized screen, so lists bind their rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The shown view under root whose text is text, or null. */
    static TextView text(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits (laying the activity out) until root shows text; gives its view. */
    static TextView shown(Activity activity, View root, String text) throws InterruptedException {
        return AppRun.await(() -> {
            layout(activity);
            return text(root, text);
        });
    }

    /** Waits until root shows text, then gives the clickable view holding it. */
    static View item(Activity activity, View root, String text) throws InterruptedException {
        View v = shown(activity, root, text);
        while (!v.hasOnClickListeners() && !v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next activity the activity starts that is of the class. */
    static Intent started(Activity activity, Class<?> cls) throws InterruptedException {
        return AppRun.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next;
        });
    }
}
