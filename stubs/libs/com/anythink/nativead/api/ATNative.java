// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The native-ad loader: makeAdRequest() reports onNativeAdLoadFail; it never holds an ad.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        if (listener != null) {
            AdError.noFill(placementId, listener::onNativeAdLoadFail);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false);
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
