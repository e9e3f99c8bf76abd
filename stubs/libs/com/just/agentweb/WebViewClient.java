// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served here): the web client apps subclass.
// Web pages load in the WebView; other schemes go to another app as OpenOtherPageWays says (ASK asks first),
// and links no app handles are swallowed when interceptUnkownUrl() was set. A main-frame error shows the
// error layout.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (agentWeb == null || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return agentWeb.interceptUnknownUrl;
        }
        switch (agentWeb.openOtherPageWays) {
            case DERECT:
                open(context, intent);
                break;
            case ASK:
                new AlertDialog.Builder(context)
                        .setMessage(uri.toString())
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (d, w) -> open(context, intent))
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showError();
        }
    }
}
