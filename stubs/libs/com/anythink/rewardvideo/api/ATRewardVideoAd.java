// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The rewarded video: load() reports onRewardedVideoAdFailed; it is never ready, so show() shows nothing.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATRewardVideoListener l = listener;
        if (l != null) {
            AdError.noFill(placementId, l::onRewardedVideoAdFailed);
        }
    }

    public void show(Activity activity) {
    }
}
