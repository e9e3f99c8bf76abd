// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// A loaded native ad; never made, as ATNative never fills.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    private ATNativeEventListener listener;

    NativeAd() {
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, View prepareInfo) {
    }

    public void destory() {
        listener = null;
    }
}
