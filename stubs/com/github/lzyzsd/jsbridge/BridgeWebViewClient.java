// Stand-in for JsBridge's (com.github.lzyzsd.jsbridge) BridgeWebViewClient: puts the bridge script
// into each page when it finishes loading, and keeps yy:// bridge urls from being loaded.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Swallowed unread here; real JsBridge reads page messages from these urls.
        if (url != null && url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
