// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATSplashExListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError error);

    void onAdShow(ATAdInfo entity);

    void onAdClick(ATAdInfo entity);

    void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo);

    void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo);
}
