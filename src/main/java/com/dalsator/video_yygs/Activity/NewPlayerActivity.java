/*
 * Plays one video under a two-tab pager (a PlayerFragment and a CommentFragment) and adds
 * interstitial ads, a danmaku toggle and editor, and an exit to a floating window. initView sets
 * up the PiP helper, the window styling, both tabs and a comment-count badge, then posts a 16:9
 * height fix to the player. initData calls adSet, which may load an interstitial from a background
 * thread. The autoShowAd flag is shared by loadAd's listener and showAd, so a loaded ad shows
 * itself only until showAd has run once. Danmaku actions reach the view through playerFragment and
 * are skipped when it or its danmakuView is null.
 */
package com.dalsator.video_yygs.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.SubtitleView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Interface.OnStrInterCallBack;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.PipManager;
import com.dalsator.video_yygs.Util.ThemeColorUtil;

import java.util.ArrayList;

import xyz.doikki.videoplayer.player.VideoView;

public class NewPlayerActivity extends BaseActivity {
    @BindView(R.id.main)
    public LinearLayout main;
    @BindView(R.id.exo_play)
    public VideoView yygPlayer;
    @BindView(R.id.subTieleView)
    @SuppressLint("UnsafeOptInUsageError")
    public SubtitleView subTieleView;
    @BindView(R.id.play_Layout)
    public RelativeLayout layoutPlay;
    @BindView(R.id.tab)
    public SlidingTabLayout tab;
    @BindView(R.id.danm_txt)
    public TextView txtDanm;
    @BindView(R.id.danm_No)
    public ImageView noDanm;
    @BindView(R.id.dm_layout)
    public LinearLayout layoutDm;
    @BindView(R.id.n)
    public RelativeLayout rootLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Created on the first loadAd call and reused after that, so the listener is attached only
     * once.
     */
    public ATInterstitial interstitialAd;
    /**
     * Null until initView runs, which is why the click handler and the danmaku callback check it
     * first.
     */
    public PlayerFragment playerFragment;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Paired by index with fragments: index 0 is the player page and index 1 is the comment page,
     * which is the index the badge uses.
     */
    public String[] tabTitles = new String[]{"视频", "评论"};
    public PipManager videoHelper;

    /**
     * Does nothing unless info data exists and its detail flag is set. The tracker check and
     * loadAd then run on a new thread rather than the UI thread, and no ad loads when shouldShowAd
     * returns false.
     */
    public void adSet() {
        if (InitModel.getInstance().getInfoData() != null && InitModel.getInstance().getInfoData().isDetailstatus()) {
            new Thread() {
                @Override
                public void run() {
                    //判断状态
                    if (!AdShowTracker.shouldShowAd(mContext)) {
                        return;
                    }
                    NewPlayerActivity.triggerLoadAd(NewPlayerActivity.this);
                }
            }.start();
        }
    }

    // 广告加载完成后是否自动展示
    public boolean autoShowAd = true; // 默认自动加载并展示

    public final void loadAd() {

        if (interstitialAd == null) {
            // Later calls skip this block and only issue another load on the same instance.
            interstitialAd = new ATInterstitial(this, "1");
            //If you need to listen to ad loading events, set the listener
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    //Interstitial ad click callback.
                    Log.e("mInterstitialAd", "onInterstitialAdClicked");
                }

                // Loading again as soon as an ad shows keeps a second ad ready for a manual
                // showAd. showAd has already cleared autoShowAd by then, so this reload does not
                // show itself.
                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    //Interstitial ad show success callback
                    interstitialAd.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    //Ad close callback.
                    Log.e("mInterstitialAd", "onInterstitialAdClose");
                }

                @Override
                public void onInterstitialAdLoaded() {
                    //Interstitial ad load success callback.Refers to the ad material has been loaded, then you can call "show" to display.
                    Log.e("mInterstitialAd", "onInterstitialAdLoaded");

                    // Trace: the first load finishes while autoShowAd is true, so showAd runs,
                    // clears the flag and shows the ad. The reload from onInterstitialAdShow then
                    // finishes with the flag false and waits.
                    if (autoShowAd) { // 仅在未手动展示过时自动展示
                        showAd();
                    }

                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    //The callback that the interstitial(全屏) ad failed to load.
                    Log.e("mInterstitialAd", "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoStart");

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoEnd");

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoError:" + adError.getFullErrorInfo());

                }
            });
        }

        //Load ads
        interstitialAd.load();

    }

    /**
     * Static wrappers that only forward to the instance's loadAd, showAd and playerFragment.
     */
    public static void triggerLoadAd(NewPlayerActivity activity) {
        activity.loadAd();
    }

    public static void triggerShowAd(NewPlayerActivity activity) {
        activity.showAd();
    }

    public static PlayerFragment getPlayerFragment(NewPlayerActivity activity) {
        return activity.playerFragment;
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_new_player;
    }

    @Override
    public void initData() {
        adSet();
    }

    @Override
    public void initView() {
        // The helper is obtained for this player view; startFloatWindow uses it later.
        videoHelper=PipManager.getInstanceFor(yygPlayer);
        // 让窗口保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 保持稳定的布局，不随系统 UI 的显示或隐藏而变化
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 设置状态栏为黑色
        getWindow().setStatusBarColor(Color.parseColor("#FF000000"));
        // 设置导航栏为主题背景色
        getWindow().setNavigationBarColor(ThemeColorUtil.resolveColor(mContext, R.attr.app_background));
        // Assigning inside add makes the field and page 0 the same instance. The fragment is given
        // the player, both toggle views and the subtitle view.
        fragments.add(playerFragment = new PlayerFragment(yygPlayer, noDanm, txtDanm, subTieleView));
        fragments.add(new CommentFragment());
        tab.setViewPager(viewpager, tabTitles, this, fragments);
        // Any exception in the badge setup, such as one from a null App.bean, is caught, so
        // initView still posts the height adjustment.
        try {
            if (App.bean.getComment_count() > 0) {
                tab.showMsg(1, App.bean.getComment_count());
                tab.getMsgView(1).setTextSize(10f);
                tab.getMsgView(1).setBackgroundColor(ThemeColorUtil.resolveColor(mContext, R.attr.app_gradient_start));
            }
        } catch (Exception e) {
        }
// 在布局加载完成后调整播放器UI
        yygPlayer.post(this::adjustPlayerHeight);
    }

    @OnClick({R.id.danm_No, R.id.dm_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dm_layout:
                showDanmakuEditor();
                break;
            case R.id.danm_No:
//开关弹幕
                if (playerFragment == null || playerFragment.danmakuView == null) return; // no danmaku view under a proxy
                // The current visibility decides the direction. The new state is written to the
                // "danmu" preference, and the icon and label are switched to match.
                if (playerFragment.danmakuView.isShown()) {
//如果当前是显示的
                    playerFragment.danmakuView.hide();
                    txtDanm.setVisibility(View.GONE);
                    noDanm.setImageResource(R.mipmap.danmu);
                    xyz.doikki.videocontroller.SpHelper.put(mContext, "danmu", false);
                } else {
//如果当前是隐藏的
                    playerFragment.danmakuView.show();
                    txtDanm.setVisibility(View.VISIBLE);
                    noDanm.setImageResource(R.mipmap.danmus);
                    xyz.doikki.videocontroller.SpHelper.put(mContext, "danmu", true);
                }
                break;
            default:
                showToast("暂未开放");
                break;
        }
    }

    /**
     * 动态设置播放器高度（16:9比例）
     */
    public final void adjustPlayerHeight() {
        // 获取播放器容器布局参数
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yygPlayer.getLayoutParams();
        // Uses the whole screen width from the system metrics, not the parent's width, so the
        // height assumes the player spans the screen. The cast requires the player's parent to be
        // a RelativeLayout.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        // For a screen 1080 px wide: 1080 / 1920 * 1080 = 607.5, which the cast to int truncates
        // to 607 px.
        int height = (int) (width / 1920f * 1080f); // 计算16:9比例的高度
        params.height = height; // 设置计算后的高度
        yygPlayer.setLayoutParams(params); // 应用新设置
    }


    /**
     * 更新评论标签
     */
    public void updateCommentTabTitle(int tabIndex) {
        // Writes App.bean's stored count plus one and does not read the badge's current text: a
        // count of 5 shows "6", and calling it again still shows "6".
        tab.getMsgView(tabIndex).setText((App.bean.getComment_count() + 1) + "");
    }

    /**
     * 显示弹幕编辑对话框
     */
    public void showDanmakuEditor() {
        EditDialogFragment dialog = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hint", "发送弹幕开启一天好心情");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
//弹幕发送回调
        dialog.callback = new OnStrInterCallBack() {
            @Override
            public void onResult(String edittext, int Type) {
                // Sent text is dropped if the player fragment or its danmaku view (not made under a proxy) does not exist.
                if (NewPlayerActivity.getPlayerFragment(NewPlayerActivity.this) != null && NewPlayerActivity.getPlayerFragment(NewPlayerActivity.this).danmakuView != null) {
                    NewPlayerActivity.getPlayerFragment(NewPlayerActivity.this).danmakuView.sendText(edittext, true);
                }
            }
        };
    }

    /**
     * The flag is cleared before the early returns, so even a call that shows nothing stops later
     * loads from showing themselves.
     */
    public final void showAd(){
        // !! 手动显示后，加载完成时不再自动展示
        autoShowAd = false;

        if (interstitialAd == null) return;

        // Runs before the readiness check, so it happens whether or not an ad is actually shown.
        ATInterstitial.entryAdScenario("1", "your scenarioID");

        //Before the ad is displayed, the loading status can be judged.
        //(可选)在调用展示之前，可以判断广告的加载状态
        if(interstitialAd.isAdReady()) {
            //show interstitial ad(展示广告)
            interstitialAd.show(this,"your scenarioID");
        }
    }

    public void startFloatWindow(View view) {
        // 检查是否有权限绘制在上层
        if (!Settings.canDrawOverlays(this)) {
            // 请求权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // Without overlay permission this only opens the system settings page for this
            // package, with request code 10000; the float is not entered and the activity stays
            // open.
            startActivityForResult(intent, 10000);
        } else {
            // The activity class to reopen is set before the float is entered. resumePlayer is
            // called before finish() closes this screen.
            videoHelper.setActivityClass(NewPlayerActivity.class);
            App.bean = playerFragment.vodList; // the floating window's return reopens this video
            videoHelper.enterFloat();
            videoHelper.resumePlayer();
            finish();
        }
    }
}
