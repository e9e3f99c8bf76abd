// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served here): the chrome client apps subclass;
// it drives the AgentWeb progress indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.onProgress(newProgress);
        }
    }
}
