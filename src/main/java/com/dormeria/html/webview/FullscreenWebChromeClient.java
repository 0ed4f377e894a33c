/*
 * When a page asks for fullscreen video, WebView calls onShowCustomView. This client stores the
 * video view and its callback, hides nonVideoLayout, fills videoLayout with the video and reports
 * true to the toggle callback. onHideCustomView is reached from the page or through onBackPressed,
 * and it undoes those steps and reports false.
 */
package com.dormeria.html.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays a page's video fullscreen: the page's own layout hides while the video's custom view
 * fills videoLayout, and back or the page closing the video brings the layout back.
 */
public class FullscreenWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final WebView webView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public FullscreenWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // customView also serves as the fullscreen flag: onHideCustomView and onBackPressed test
        // it for null.
        customView = view;
        customViewCallback = callback;
        // INVISIBLE keeps the page's views in the layout, only unseen, while the video covers
        // videoLayout.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // This guards against a second hide, such as the page closing the video after back already
        // did, which would otherwise call onCustomViewHidden twice and report false again.
        if (customView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        if (customViewCallback != null) {
            // This tells WebView the custom view is gone, so the page leaves its fullscreen state.
            customViewCallback.onCustomViewHidden();
        }
        // Both fields are cleared after the callback, so a later onBackPressed returns false.
        customView = null;
        customViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // With a null loadingView, the default WebChromeClient progress view is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * True when a fullscreen video was showing and back closed it; false leaves back to the page.
     */
    public boolean onBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
