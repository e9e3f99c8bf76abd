/*
 * Hosts a banner ad inside a frame layout. loadBanner first checks the ad-show gate. It then
 * builds a banner as wide as the screen, adds it as a child and attaches a listener, and only
 * after that starts the load. Load and refresh failures are only logged, and a banner the user
 * closes is taken out of whatever parent holds it.
 */
package com.dalsator.video_yygs.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.dalsator.video_yygs.Util.AdShowTracker;

public class AdBannerView extends FrameLayout {
    public ATBannerView bannerView;

    public AdBannerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns without adding anything when AdShowTracker.shouldShowAd is false for this activity.
     * Otherwise each call adds one more banner child, so two calls stack two banners.
     */
    public void loadBanner(Activity activity) {
        if(!AdShowTracker.shouldShowAd(activity)){
            return;
        }
        ATBannerView banner = new ATBannerView(activity);
        //配置广告单元并开始加载
        banner.setPlacementId("1");
        // Uses the display width in pixels, not this view's own width, so a 1080-pixel-wide screen
        // gives the banner 1080 by wrap-content.
        int screenWidth=getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams = new LayoutParams(screenWidth,LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(layoutParams);
        addView(banner);
        // The listener is registered before loadAd below, so the result of this load is reported
        // to it.
        banner.setBannerAdListener (new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("ad","onBannerFailed:"+adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Removes the banner from its actual parent rather than assuming that parent is
                // this view.
                if(banner!=null && banner.getParent()!=null)
                    ((ViewGroup)banner.getParent()).removeView(banner);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("ad","onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
            }
        });
        banner.loadAd();
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
