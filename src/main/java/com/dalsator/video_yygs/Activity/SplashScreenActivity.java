/*
 * Holds the launch screen until two flags are set, then opens MainActivity at most once. initView
 * already sets the ad flag, so entry waits on the app info: initData starts the request and an 18
 * second timer, and whichever of onSuccess, onError or the timer comes first sets infoFinished. A
 * successful response is parsed into InitModel and cached in shared preferences; the timer falls
 * back to that cached copy when the request has not answered. The AtomicBoolean keeps racing
 * completions from starting MainActivity more than once.
 */
package com.dalsator.video_yygs.Activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Base.BaseActivity;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.MVP.PublicPersenter;
import com.dalsator.video_yygs.MVP.PublicView;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.View.SpADView;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashScreenActivity extends BaseActivity implements PublicView {
    @BindView(R.id.c)
    TextView titleText;

    @BindView(R.id.ad)
    SpADView ad;
    /**
     * volatile so a write from one callback is seen by checkAndEnterMain when another callback
     * runs it.
     */
    private volatile boolean adFinished = false;
    private volatile boolean infoFinished = false;

    private final AtomicBoolean hasEnteredMain = new AtomicBoolean(false);

    private PublicPersenter persenter;
    /**
     * 18000 ms before the cached info is used in place of a live response.
     */
    private static final int INFO_TIMEOUT = 18 * 1000;

    private Handler handler = new Handler(Looper.getMainLooper());

    /** 尝试跳转 */
    private void checkAndEnterMain() {
        // compareAndSet comes last so the flag is claimed only once both conditions hold; a failed
        // check leaves it false for the next caller.
        if (adFinished && infoFinished && hasEnteredMain.compareAndSet(false, true)) {
            startActivity(MainActivity.class, true);
        }
    }

    /** 显示开屏广告 */
    private void showSplashAd() {
        runOnUiThread(() ->
                ad.showSplashAd(SplashScreenActivity.this, () -> {
                    adFinished = true;
                    checkAndEnterMain();
                })
        );
    }

    /** 启动数据加载超时保护 */
    private void startInfoTimeout() {
        handler.postDelayed(() -> {
            if (infoFinished) return;

            // Cache written by onSuccess; when it is empty nothing is set in InitModel and the
            // screen still moves on.
            String cache = SharedPrefsUtils.getPreferenceValue(mContext, "cache_getInfo_385", "").toString();

            if (!StringUtil.isEmpty(cache)) {
                try {
                    InfoBean info = new Gson().fromJson(cache, InfoBean.class);
                    InitModel.getInstance().setInfoBean(info);
                } catch (Exception ignored) {

                }
            }
            // Set whether or not a cache was found, so the timeout always unblocks the screen.
            infoFinished = true;
            checkAndEnterMain();
        }, INFO_TIMEOUT);
    }

    @Override
    public void initData() {
        persenter = new PublicPersenter(this, this.mContext);
        persenter.loadAppInfo(385L);
        startInfoTimeout();
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        if (StringUtil.isEmpty("麒麟影院")){
            titleText.setText("麒麟影院");
        }
        adFinished = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /** 接口 */
    @Override
    public void onError(Throwable e) {
        // A failed request ends the info step at once without reading the cache; the cache is read
        // only by the timer.
        infoFinished = true;
        checkAndEnterMain();
    }

    @Override
    public void onSuccess(String data, int requestType) {
        // Only responses with request type 0x5 finish the info step; other types leave the screen
        // waiting for the timer.
        if (requestType == 0x5) {
            try {
                InfoBean info = new Gson().fromJson(data, InfoBean.class);
                InitModel.getInstance().setInfoBean(info);

                // Cached only after parsing succeeds, so the timer fallback reads a string that
                // parsed at least once.
                SharedPrefsUtils.putPreferenceValue(mContext, "cache_getInfo_385", data);
            } catch (Exception ignored) {
            }

            // Set even if parsing failed, so a bad response does not hold the screen until the
            // timeout.
            infoFinished = true;
            checkAndEnterMain();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_splash_screen;
    }
}
