/*
 * Shows one native ad inside a frame layout. requestAd stores the activity and, if the ad-show
 * gate allows, calls loadAd. loadAd creates the loader once and posts a request sized from the
 * view's measured width. When the loader reports success, its callback calls renderAd, which swaps
 * in a fresh container, takes the new ad, destroys the previous one and binds the new ad to the
 * container. The activity field has to be set through requestAd before renderAd runs, because the
 * container is built from it.
 */
package com.dalsator.video_yygs.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.dalsator.video_yygs.Util.AdShowTracker;

import java.util.HashMap;
import java.util.Map;

public class AdItemView extends FrameLayout {
    public AdItemView(@NonNull Context context) {
        super(context);
    }

    public AdItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Releases the ad currently held in nativeAd, and does nothing when no ad has been taken yet.
     */
    public void destroyAd(){
        if(nativeAd!=null)
            nativeAd.destory();
    }
    public ATNativeAdView adContainer;
    public ATNative nativeLoader;
    public int adWidth;
    public int adHeight;
    public NativeAd nativeAd;
    public Activity activity;

    /**
     * The loader is created only on the first call and reused afterwards, so its callback stays
     * tied to the context passed in that first time.
     */
    public void loadAd(Context context) {
        if(nativeLoader==null) {
            nativeLoader = new ATNative(context, "1", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i("AdItemView","onNativeAdLoaded");
                    renderAd();
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.i("AdItemView","onNativeAdLoadFail:"+adError.getFullErrorInfo());
                }
            });
        }
        // Posting defers the request until after layout, so getWidth() returns the measured width
        // instead of 0 for a view that has not been laid out.
        this.post(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> localMap = new HashMap();
                // Keeps a 1280:540 aspect ratio: a 1080-pixel-wide view gets 1080 / 1280 * 540 =
                // 455.6, truncated to 455.
                int h=(int)(getWidth()/1280f*540f);
                Log.e("AdItemView",h+":w"+getWidth());
                localMap.put("key_width", getWidth());
                localMap.put("key_height", h);
                nativeLoader.setLocalExtra(localMap);
                nativeLoader.makeAdRequest();
            }
        });
    }

    public void requestAd(Activity activity) {
        this.activity=activity;
        if(!AdShowTracker.shouldShowAd(activity)){
            return;
        }
        loadAd(activity);
    }
    /**
     * Runs from the load callback. It stops early if the loader is missing, not ready, or returns
     * no ad, and in that case leaves the new empty container in place.
     */
    public void renderAd(){
        // The container of an earlier render is replaced, not stacked.
        removeAllViews();
        adContainer = new ATNativeAdView(activity);
        addView(adContainer);
        ATNative.entryAdScenario("1", "your scenarioID");
        if (nativeLoader == null) {
            return;
        }
        if (!nativeLoader.checkAdStatus().isReady()) {
            return;
        }
        NativeAd newAd = nativeLoader.getNativeAd();
        if (newAd != null) {
            // The previous ad is destroyed only once a replacement exists, so an empty fetch keeps
            // the old ad object.
            if (nativeAd != null) {
                nativeAd.destory();
            }
            nativeAd = newAd;
        } else {
            return;
        }
        nativeAd.setNativeEventListener(new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
                Log.i("AdItemView","native ad onAdImpressed:\n" + adInfo.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
                Log.i("AdItemView","native ad onAdClicked:\n" + adInfo.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i("AdItemView","native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i("AdItemView","native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i("AdItemView","native ad onAdVideoProgress:" + progress);
            }
        });
        // The ad is rendered into the container first and then prepared on that same container.
        nativeAd.renderAdContainer(adContainer, null);
        nativeAd.prepare(adContainer, null);
    }
}
