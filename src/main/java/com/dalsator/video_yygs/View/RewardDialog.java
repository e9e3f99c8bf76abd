package com.dalsator.video_yygs.View;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.ToastUtil;

/**
 * Loads and shows a rewarded video; while it loads this dialog shows a loading text. A reward earned in full
 * frees the rest of the day from ads (AdShowTracker); when no ad fills it says so and grants nothing.
 */
public class RewardDialog extends Dialog implements ATRewardVideoListener {
    public Activity activity;
    public ATRewardVideoAd rewardVideoAd;

    public RewardDialog(Activity activity) {
        super(activity, R.style.dialogs);
        this.activity = activity;
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.title)).setText("广告加载中..");
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        rewardVideoAd = new ATRewardVideoAd(activity, "1");
        rewardVideoAd.setAdListener(this);
        rewardVideoAd.load();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        dismiss();
        rewardVideoAd.show(activity);
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        dismiss();
        ToastUtil.showShortToast(activity, "暂无可观看的广告,请稍后再试");
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        AdShowTracker.onRewardEarned(activity);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
    }
}
