/*
 * Shows a splash ad from the AnyThink SDK inside this frame and reports its end through a
 * listener. showSplashAd resets the dismissed flag and skips the ad when AdShowTracker says not to
 * show one. Otherwise it creates an ATSplashAd, shows it at once if it is ready, or loads it and
 * shows it from onAdLoaded. Each ending path (a late load, a finishing activity, dismissal, no
 * fill or a load timeout) goes through dismissOnce. The listener is therefore called at most once
 * per showSplashAd call.
 */
package com.dalsator.video_yygs.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.dalsator.video_yygs.Activity.SplashScreenActivity;
import com.dalsator.video_yygs.Util.AdShowTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public class SpADView extends FrameLayout {

    public static final String TAG = "SpADView";

    /**
     * The compare-and-set in dismissOnce lets only the first of several ending callbacks reach the
     * listener.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);

    public SpADView(@NonNull Context context) {
        super(context);
    }

    public SpADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnAdDismissListener {
        void onAdDismiss();
    }

    public ATSplashAd splashAd;


    public final void dismissOnce(OnAdDismissListener listener) {
        if (dismissed.compareAndSet(false, true)) {
            listener.onAdDismiss();
        }
    }

    public void showSplashAd(@NonNull SplashScreenActivity activity,
                             @NonNull OnAdDismissListener listener) {
        // The flag is cleared so that a repeated showSplashAd call can notify its listener again.
        dismissed.set(false);


        if (!AdShowTracker.shouldShowAd(activity)) {
            dismissOnce(listener);
            return;
        }

        ATSplashExListener splashListener = new ATSplashExListener() {

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.d(TAG, "onAdLoaded isTimeout=" + isTimeout);

                // An ad that arrives only after the timeout is not shown, and the caller is
                // released instead.
                if (isTimeout) {
                    dismissOnce(listener);
                    return;
                }

                // The ad is not shown over an activity that is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    dismissOnce(listener);
                    return;
                }

                if (getSplashAd(SpADView.this) != null) {
                    splashAd.show(activity, SpADView.this);
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo ext) {
                Log.d(TAG, "onAdDismiss dismissType=" + ext.getDismissType());
                dismissOnce(listener);
            }

            @Override
            public void onNoAdError(AdError error) {
                Log.d(TAG, "onNoAdError : " + error);
                dismissOnce(listener);
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d(TAG, "onAdLoadTimeout");
                dismissOnce(listener);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.d(TAG, "onDeeplinkCallback success=" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {
                Log.d(TAG, "onDownloadConfirm");
            }
        };

        // The last argument, 5000, is passed as the load timeout. The listener above receives
        // every load, show and dismiss event.
        splashAd = new ATSplashAd(
                activity,
                "1",
                splashListener,
                5000
        );

        // A ready ad is shown immediately. Otherwise loadAd runs and onAdLoaded shows the ad when
        // it arrives.
        if (splashAd.isAdReady()) {
            splashAd.show(activity, this);
        } else {
            splashAd.loadAd();
        }
    }

    /**
     * Static wrappers that let other code trigger the one-shot dismissal or read the ad without a
     * direct reference to the members.
     */
    public static void notifyDismissed(SpADView view, OnAdDismissListener listener) {
        view.dismissOnce(listener);
    }

    public static ATSplashAd getSplashAd(SpADView view) {
        return view.splashAd;
    }
}
