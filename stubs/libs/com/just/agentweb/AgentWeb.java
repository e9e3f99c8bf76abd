// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served here), over android.webkit.WebView:
// the builder chain puts a WebView (with a thin progress indicator) into the given parent, go(url) loads it,
// back() goes back in the history, a main-frame error shows the given error layout (a click reloads), and
// links to other apps are handled as the chosen OpenOtherPageWays says.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    final Fragment fragment;
    final WebView webView;
    final ProgressBar indicator;
    final FrameLayout frame;
    final int errorLayout;
    final int reloadId;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    final boolean interceptUnknownUrl;
    View errorView;

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    @SuppressLint("SetJavaScriptEnabled")
    AgentWeb(AgentBuilder b) {
        fragment = b.fragment;
        errorLayout = b.errorLayout;
        reloadId = b.reloadId;
        openOtherPageWays = b.openOtherPageWays;
        interceptUnknownUrl = b.interceptUnknownUrl;
        frame = new FrameLayout(fragment.requireContext());
        webView = new WebView(fragment.requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.useIndicator) {
            indicator = new ProgressBar(fragment.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1,
                    (int) (3 * fragment.getResources().getDisplayMetrics().density)));
        } else {
            indicator = null;
        }
        android.webkit.WebViewClient client = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        if (client instanceof WebViewClient) {
            ((WebViewClient) client).agentWeb = this;
        }
        webView.setWebViewClient(client);
        android.webkit.WebChromeClient chrome = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        if (chrome instanceof WebChromeClient) {
            ((WebChromeClient) chrome).agentWeb = this;
        }
        webView.setWebChromeClient(chrome);
        b.parent.addView(frame, b.layoutParams);
    }

    /**
     * This returns the same object; AgentWeb's own ready() returns a PreAgentWeb, and go() is
     * called on that.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(this);
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings(webView);
    }

    void onProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    // A failed main frame: covers the WebView with the error layout; a click on it (or on reloadId) reloads.
    void showError() {
        // With no error layout set, this stub shows nothing on a failed main frame, while AgentWeb
        // falls back to its built-in error page.
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View target = reloadId == -1 ? errorView : errorView.findViewById(reloadId);
            if (target != null) {
                target.setOnClickListener(v -> {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                });
            }
            frame.addView(errorView);
        }
        // In this stub the error layout is hidden only by the reload click, so a later go() or
        // back() leaves it over the page; AgentWeb hides its error page once a page loads without
        // error.
        errorView.setVisibility(View.VISIBLE);
    }

    public static final class AgentBuilder {
        final Fragment fragment;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        android.webkit.WebChromeClient webChromeClient;
        android.webkit.WebViewClient webViewClient;
        int errorLayout;
        int reloadId = -1;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            reloadId = clickViewId;
            return this;
        }

        // The real library checks added JavaScript interfaces against the type; this stand-in adds none.
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    public static final class WebLifeCycle {
        private final AgentWeb agentWeb;

        WebLifeCycle(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public void onPause() {
            agentWeb.webView.onPause();
            agentWeb.webView.pauseTimers();
        }

        public void onResume() {
            agentWeb.webView.onResume();
            agentWeb.webView.resumeTimers();
        }

        public void onDestroy() {
            WebView webView = agentWeb.webView;
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static final class AgentWebSettings {
        private final WebView webView;

        AgentWebSettings(WebView webView) {
            this.webView = webView;
        }

        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }
}
