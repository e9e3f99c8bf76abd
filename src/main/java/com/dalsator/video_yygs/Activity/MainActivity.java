/*
 * Hosts the app's main screen: a bottom navigation bar that swaps fragments inside R.id.layout,
 * plus startup work and the update prompt. initData shows any server notice and restores the saved
 * user. It also requests app info when none is cached, checks for a new version and schedules an
 * interstitial ad five seconds later. Presenter results come back through the PublicView
 * callbacks, where type 0 feeds examineUpdate and type 5 closes the loading dialog. Fragments are
 * added once and then only hidden or shown, so each tab keeps its state while switching.
 */
package com.dalsator.video_yygs.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Bean.UpdetaBean;
import com.dalsator.video_yygs.Bean.UserBean;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.AdShowTracker;
import com.dalsator.video_yygs.Util.DialogUtils;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ThemeColorUtil;
import com.dalsator.video_yygs.Util.ThemeManager;
import com.dalsator.video_yygs.Util.UpdateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener, PublicView {
    /**
     * Index order is fixed at 0 home, 1 rec, 2 my and 3 find, with 4 res present only when addPage
     * adds it; onNavigationItemSelected relies on these positions.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.tab)
    BottomNavigationView tab;
    private Fragment currentFragment;
    private PublicPersenter persenter;
    private UpdetaBean updetaBean;
    ATInterstitial mInterstitialAd;
    @BindView(R.id.layout)
    RelativeLayout layout;
    /**
     * showAd sets this to false, so only the first ad that finishes loading is shown
     * automatically; later loads only keep an ad ready.
     */
    public boolean isshow = true;


    /**
     * The ad object and its listener are created once; each later call only triggers another load.
     */
    private void loadAd() {
        if(mInterstitialAd == null){
            mInterstitialAd = new ATInterstitial(this,"1");
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.e("mInterstitialAd", "onInterstitialAdLoaded");
                    if(isshow){
                        showAd();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.e("mInterstitialAd", "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    Log.e("mInterstitialAd", "onInterstitialAdClicked");
                }

                // Loading the next ad as soon as one is shown keeps one prefetched, but with
                // isshow already false it is not shown automatically.
                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    Log.e("mInterstitialAd", "onInterstitialAdClose");
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoEnd");
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e("mInterstitialAd", "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }
        mInterstitialAd.load();
    }


    private void showAd(){
        isshow = false;
        if(mInterstitialAd == null){
            return;
        }
        // The scenario is entered before the readiness check; if no ad is ready, nothing is shown
        // and isshow still stays false.
        ATInterstitial.entryAdScenario("1", "your scenarioID");
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(MainActivity.this, "your scenarioID");
        }
    }

    private long lastBackTime = 0;
    private static final long EXIT_INTERVAL = 2000;

    /**
     * Example: with lastBackTime at 0, a press at 10000 ms gives a gap above 2000, so it only
     * shows the toast and records 10000; a press at 11500 ms gives 1500, which is within the
     * interval, so the activity exits.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // 判断是否在2秒内连续按两次返回键
        if (currentTime - lastBackTime > EXIT_INTERVAL) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackTime = currentTime;
        } else {
            super.onBackPressed(); // 退出 Activity
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {

        getWindow().setStatusBarColor(getColor(R.color.black));

        addPage();

        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(ThemeManager.getInstance(mContext).getGlobalTheme() == 0)
                .navigationBarColorInt(ThemeColorUtil.resolveColor(mContext, R.attr.app_background)).init();  //按当前主题设置状态栏和导航栏;

    }


    /**
     * A fragment is added the first time it is chosen and only hidden or shown after that, so its
     * view and state survive tab changes. The isAdded branch uses currentFragment, which is set
     * once the first fragment has been added through this method.
     */
    private void switchFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.layout, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }

        currentFragment = fragment;
    }


    /**
     * All three checks must pass before any ad loads: app info is present, interstitials are
     * enabled in it, and AdShowTracker allows showing now.
     */
    public void adSet() {
        if (null == InitModel.getInstance().getInfoData()) {
            return;
        }
        if(!InitModel.getInstance().getInfoData().isEnableInterstitial()){
            return;
        }

        if (!AdShowTracker.shouldShowAd(mContext)) {
            return;
        }
        loadAd();
    }


    public void addPage() {
        InfoBean.DataBean value = InitModel.getInstance().getInfoData();
        fragmentList.add(new HomeTwoFragment());
        fragmentList.add(new NewClassFragment());
        fragmentList.add(new MineFragment());
        fragmentList.add(new FindFragment());

        // The fifth tab appears only when the bottom-nav value is non-empty and contains "@"; its
        // title is the text before the first "@", so "Movies@1" gives the title "Movies".
        if (null != value) {
            if (!StringUtil.isEmpty(value.getBottomNva())) {
                if (value.getBottomNva().contains("@")) {
                    tab.getMenu().findItem(R.id.res).setVisible(true);
                    tab.getMenu().findItem(R.id.res).setTitle(value.getBottomNva().split("@")[0]);
                    fragmentList.add(new ResTowFragment());
                }
            }
        }

        tab.setOnItemSelectedListener(this);

        // The first list entry is shown at start, matching the home tab.
        switchFragment(fragmentList.get(0));
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.home) {
            switchFragment(fragmentList.get(0));
        } else if (itemId == R.id.rec) {
            switchFragment(fragmentList.get(1));
        } else if (itemId == R.id.my) {
            switchFragment(fragmentList.get(2));
        } else if (itemId == R.id.find) {
            switchFragment(fragmentList.get(3));
        } else if (itemId == R.id.res) {
            switchFragment(fragmentList.get(4));
        }
        // Returning true lets the bar mark the tapped item as selected.
        return true;
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void initData() {


        if (null != InitModel.getInstance().getInfoData()) {
            if (!StringUtil.isEmpty(InitModel.getInstance().getInfoData().getNotice())) {
                DialogUtils.showAnnouncement(mContext, InitModel.getInstance().getInfoData().getNotice());
            }
        }


        persenter = new PublicPersenter(this, mContext);

        // This is the raw reply string LoginActivity saves after a successful login or register;
        // an empty value leaves App.userBean unchanged.
        String userStr = SharedPrefsUtils.getPreferenceValue(mContext, App.USERINFO, "").toString();

        if (!StringUtil.isEmpty(userStr)) {
            App.userBean = JSON.parseObject(userStr, UserBean.class);
        }

        // The loading dialog opened here is closed by onSuccess with type 5 or by onError.
        if (null == InitModel.getInstance().getInfoData()) {
            persenter.loadAppInfo(385L);
            show("加载中..");
        }
        persenter.checkAppVersion(this);
        persenter.reportDevice();

        try {
            Handler mHandler = new Handler();
            // adSet runs five seconds later on this handler; if InitModel still has no info by
            // then, it returns without loading an ad.
            mHandler.postDelayed(() -> adSet(), 5000);

        } catch (Exception e) {

        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(String json, int type) {

        // Any other type value is ignored.
        switch (type) {
            case 0:
                // The parsed bean is cached in InitModel and also kept in updetaBean, which
                // examineUpdate reads.
                updetaBean = new Gson().fromJson(json.trim(), UpdetaBean.class);
                InitModel.getInstance().setUpdetaBean(updetaBean);
                examineUpdate();
                break;

            case 5:
                dismiss();
                break;
        }

    }

    @Override
    public void onError(Throwable e) {
        // Any presenter failure closes the loading dialog and shows the error message.
        dismiss();
        showToast(e.getMessage());
    }

    public void examineUpdate() {

        // Nothing is shown unless an update payload with data exists and its version code is
        // greater than the installed one; an equal code counts as up to date.
        if (null == updetaBean) {
            return;
        }
        if (null == updetaBean.getData()) {
            return;
        }

        //服务器版本不高于当前版本时不提示更新
        if (updetaBean.getData().getVersionCode() <= StringUtil.getVersionCode(this)) {
            return;
        }


        App.upurl = updetaBean.getData().getDownloadUrl();

        String url = updetaBean.getData().getDownloadUrl();
        String content = updetaBean.getData().getDescription();
        boolean isforce = updetaBean.getData().isForceUpdate();

        // url1: 网页下载地址, url2: apk 地址
        String url1 = null;
        String url2 = null;

        if (url.contains("@")) {
            String[] data = url.split("@");
            if (data.length > 1) {
                url1 = url.split("@")[0];
                url2 = url.split("@")[1];
            }
        } else {
            if (url.contains(".apk")) {
                url2 = url;
            } else {
                url1 = url;
            }
        }

        final String upurl2 = url2;
        final String upurl1 = url1;

        final Dialog update = new Dialog(mContext, R.style.dialogs);
        View view = View.inflate(mContext, R.layout.dialog_up, null);
        TextView text = view.findViewById(R.id.textx);
        AppCompatTextView qx = view.findViewById(R.id.qx);
        AppCompatTextView gx = view.findViewById(R.id.gx);
        TextView up = view.findViewById(R.id.up);
        update.setContentView(view);
        // The dialog cannot be closed by back or an outside touch, so for a forced update the
        // hidden cancel button leaves no way to close it.
        update.setCancelable(false);
        update.show();
        text.setText(Html.fromHtml(content));
        if (isforce) {
            qx.setVisibility(View.GONE);
        }

        if (upurl1 != null) {
            // The extra web button appears only when a page address exists.
            up.setVisibility(View.VISIBLE);
        } else {
            up.setVisibility(View.GONE);
        }


        qx.setOnClickListener(v -> update.dismiss());
        // The update button prefers the direct download and falls back to opening the page; with
        // both addresses null the tap does nothing.
        gx.setOnClickListener(v -> {

            if (upurl2 != null) {
                UpdateUtil.downloadApk(mContext, upurl2);
            } else {
                if (upurl1 != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upurl1));
                    mContext.startActivity(intent);
                }
            }
        });

        // This button prefers the page and otherwise hands the download address to a viewer
        // instead of downloading it in the app.
        up.setOnClickListener(v -> {
            if (upurl1 != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upurl1));
                mContext.startActivity(intent);
            } else if (upurl2 != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upurl2));
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate requires the content view to exist at this point, since the
        // lookups run against the window's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The analytics agent is told the process is ending once the activity has been destroyed.
        MobclickAgent.onKillProcess(this);
    }


}
