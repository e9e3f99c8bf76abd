/*
 * Hosts a full-screen AgentWeb page inside a fragment and keeps the status bar colour matched to
 * the page. initData builds AgentWeb into the towRes container and loads the part of InitModel's
 * bottom-navigation string that follows the first '@'. initView hooks the system back button to
 * the web history. After each page load, webViewClient runs a script that reads the page's
 * effective background colour, and applyStatusBarColor turns that CSS colour string into an ARGB
 * int for the host window. The fragment's pause, resume and destroy callbacks are passed on to
 * AgentWeb's lifecycle, so agentWeb must already exist when they run.
 */
package com.dalsator.video_yygs.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.dalsator.video_yygs.Base.BaseFragment;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.R;
import com.dalsator.video_yygs.Service.WebViewMusicHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class ResTowFragment extends BaseFragment {
    /**
     * Built in initData; the back callback and the lifecycle overrides dereference it, so initData
     * has to run before any of them.
     */
    public AgentWeb agentWeb;
    @BindView(R.id.res_tow)
    public LinearLayout towRes;
    @BindView(R.id.f)
    public View titleBar;
    /**
     * Built lazily by showExitDialog on its first call and reused on later calls.
     */
    public AlertDialog exitDialog;
    public WebViewMusicHelper musicHelper; // 音频播放管理帮助类
    @Override
    public void initView() {
        // 设置 View 的 top margin 为 status height 的值，保证 View 不被盖在 status 下面
        ImmersionBar.setTitleBarMarginTop(this, titleBar);
        // Registered against the view lifecycle owner, so the callback is removed when the view is
        // destroyed; while enabled it gets back presses before the activity's default handling
        // does.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // back() 返回 true 时已经回退了一页
                if (!agentWeb.back()){
                    // Disabling first keeps the re-dispatched back press from landing in this same
                    // callback again, which lets the activity perform its normal back action; the
                    // callback stays disabled afterwards.
                    setEnabled(false); // 禁用该回调
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The start URL is the part after the first '@' of getBottomNva(); a value with no '@'
        // makes split return one element, so index 1 throws ArrayIndexOutOfBoundsException. ASK
        // mode asks the user before another app is opened.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(towRes, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(com.just.agentweb.R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(InitModel.getInstance().getInfoData().getBottomNva().split("@")[1]);

        // 设置允许媒体自动播放
        agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_tow_fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AgentWeb is destroyed after the fragment's own teardown, while pause and resume below
        // call AgentWeb before calling super.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The script climbs from body through its parents and returns the first computed
            // background that is neither fully transparent nor 'transparent', falling back to the
            // root element's colour; the value arrives as a JSON string such as "\"rgb(255, 255,
            // 255)\"" in onBackgroundColor.
            view.evaluateJavascript(
                    "(function() {" +
                            "   function getBackgroundColor(el) {" +
                            "       while (el && el !== document.documentElement) {" +
                            "           var color = window.getComputedStyle(el).backgroundColor;" +
                            "           if (color && color !== 'rgba(0, 0, 0, 0)' && color !== 'transparent') {" +
                            "               return color;" +
                            "           }" +
                            "           el = el.parentElement;" +
                            "       }" +
                            "       return window.getComputedStyle(document.documentElement).backgroundColor;" +
                            "   }" +
                            "   return getBackgroundColor(document.body);" +
                            "})();",
                    this::onBackgroundColor
            );
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        private void onBackgroundColor(String bgColor) {
            // 在这里处理返回的背景色值
            Log.d("bgcolor", "背景色 = " + bgColor);
            // 应用背景色到状态栏
            applyStatusBarColor(bgColor);
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };
    /**
     * Any failure, such as a detached fragment with no activity or a colour string that
     * parseRgbColor cannot read, is caught and the status bar keeps its current colour.
     */
    private void applyStatusBarColor(String statusBarColor) {
        try {
            FragmentActivity activity = getActivity(); // 获取宿主Activity
            Window window = activity.getWindow();
            // 将RGB颜色转换为状态栏颜色
            window.setStatusBarColor(parseRgbColor(statusBarColor));
        } catch (Exception e) {
            // 捕获异常情况
        }
    }

    /**
     * Strips the JSON quotes and the rgb(/rgba( wrapper, then splits on commas: "rgba(0, 0, 0,
     * 0.5)" gives 0, 0, 0 and alpha Math.round(0.5 * 255) = 128, while "rgb(255, 0, 0)" has three
     * parts, so alpha stays 255. Fewer than three parts or non-numeric parts throw, and
     * applyStatusBarColor absorbs the exception.
     */
    private int parseRgbColor(String rgbColor) {
        // 解析RGB颜色字符串
        String[] colorComponents = rgbColor.replace("\"", "").replace("rgba(", "").replace("rgb(", "").replace(")", "").split(",");
        int red = Integer.parseInt(colorComponents[0].trim());
        int green = Integer.parseInt(colorComponents[1].trim());
        int blue = Integer.parseInt(colorComponents[2].trim());
        // rgba(...) carries its alpha (0-1) as a fourth part
        int alpha = colorComponents.length > 3 ? Math.round(Float.parseFloat(colorComponents[3].trim()) * 255) : 255;
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * Both buttons only dismiss the dialog.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(context)
                    .setMessage("您确定要关闭该页面吗?")
                    .setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 关闭对话框
                            if (exitDialog != null) {
                                exitDialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 关闭对话框
                            if (exitDialog != null) {
                                exitDialog.dismiss();
                            }
                        }
                    }).create();
        }

        // 显示对话框
        exitDialog.show();
    }
}
