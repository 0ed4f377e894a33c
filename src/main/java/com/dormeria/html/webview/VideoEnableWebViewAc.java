/*
 * Shows a web page in a BridgeWebView with a title bar, back and close buttons, a load-progress
 * bar and fullscreen video support. onCreate finds the views and reads the URL and title from the
 * launching intent. It then installs a FullscreenWebChromeClient whose fullscreen toggles drive
 * setFullscreen. Next, setupWebView creates the main-looper WeakUiHandler, registers it with the
 * JS bridge and loads the URL. Page titles reach the title bar as handler messages rather than
 * direct view calls. A back press goes first to the chrome client, then to web history, then to
 * the default activity handling.
 */
package com.dormeria.html.webview;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bridge.BridgeHandlerRegistry;

import com.dormeria.base.ui.BaseActivity;
import com.dormeria.html.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.ref.WeakReference;

/**
 * 浏览器activity
 */
public class VideoEnableWebViewAc extends BaseActivity {

    protected TextView titleView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected View closeView;
    protected ProgressBar progressBar;
    protected BridgeWebView webView;
    protected String url;
    protected String title;
    protected FullscreenWebChromeClient fullscreenClient;
    /**
     * Created in setupWebView and handed to the bridge registry; onDestroy sets it to null, which
     * is why the title callback checks it before posting.
     */
    protected WeakUiHandler uiHandler;

    /**
     * Must run after titleView is assigned, because a non-empty title is written to it at once;
     * without the extra, url stays null and setupWebView loads nothing.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("webview_url_common_key");
            title = getIntent().getStringExtra("webview_url_common_title");

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    /**
     * The onWebViewReady hook runs before the handler exists and before the first load, so an
     * override can configure webView ahead of loading; the handler is built before register so the
     * bridge never receives null.
     */
    private void setupWebView() {
        onWebViewReady();
        uiHandler = new WeakUiHandler(this);
        BridgeHandlerRegistry.register(webView, uiHandler);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * The back arrow shares the hardware back logic instead of just finishing.
     */
    private void onLeftClick(View view) {
        onBackPressed();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Entering ORs the fullscreen and keep-screen-on flags into the window attributes; leaving
     * clears the same two flags with AND-NOT, restores system UI visibility, and reloads the page.
     */
    private void setFullscreen(boolean enabled) {
        if (enabled) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= 14) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /**
     * The close button is shown only while web history allows going back.
     */
    public void updateCloseVisibility(String title) {
        closeView.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive, and
     * runs on the main looper so view updates happen on the UI thread.
     */
    public static class WeakUiHandler extends Handler {

        private WeakReference<VideoEnableWebViewAc> activityRef;

        public WeakUiHandler(VideoEnableWebViewAc activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<VideoEnableWebViewAc>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEnableWebViewAc activity = activityRef.get();
            // Messages arriving after the activity is collected or finishing are dropped.
            if (activityRef == null || activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                // What 1100 carries a page title in obj; empty titles leave the current text
                // unchanged.
                case 1100: // 网页标题
                    String title = (String) msg.obj;
                    if (activity.titleView != null && !TextUtils.isEmpty(title)) {
                        activity.titleView.setText(title);
                    }
                    break;
                // What 1103 acts only when obj is a String; any other payload is ignored.
                case 1103: { // 刷新关闭按钮可见性
                    Object o = msg.obj;
                    if (o instanceof String) {
                        activity.updateCloseVisibility((String) o);
                    }
                }
                break;
            }
        }
    }

    /**
     * 在 API 21 和 22 上不应用覆盖配置
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * Empty by default; subclasses override it to adjust webView before the URL loads.
     */
    protected void onWebViewReady() {

    }

    @Override
    public void onBackPressed() {
        // Checked in order: the chrome client may consume the press, after which the page reloads;
        // otherwise history is walked; otherwise the activity handles back. Example: with history
        // A then B, back loads A, canGoBack turns false, and close is hidden.
        if (fullscreenClient.onBackPressed()) {
            webView.reload();
            if (!webView.canGoBack()) {
                closeView.setVisibility(View.GONE);
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
            if (!webView.canGoBack()) {
                closeView.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_enable_webview);
        // The decoded session extra is read before readIntentExtras, whose result it does not
        // feed; readIntentExtras needs titleView for a non-empty title, so it is found first.
        getDecodedExtra("webview_url_session");
        titleView = (TextView) findViewById(R.id.title);
        readIntentExtras();
        leftButton = (ImageView) findViewById(R.id.left);
        rightButton = (ImageView) findViewById(R.id.right);
        closeView = findViewById(R.id.close);
        progressBar = findViewById(R.id.progressBar);
        leftButton.setOnClickListener(view -> onLeftClick(view));
        findViewById(R.id.close).setOnClickListener(view -> onCloseClick(view));
        webView = (BridgeWebView) findViewById(R.id.webView);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated with no parent; the chrome client decides where it is attached.
        View loadingVideoView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        fullscreenClient = new FullscreenWebChromeClient(nonVideoLayout, videoLayout, loadingVideoView,
                webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; any other value, e.g. 40, shows the bar at 40.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!TextUtils.isEmpty(s)) {
                    if (null != uiHandler) {
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 1100;
                        msg.obj = s;
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        };
        // Every fullscreen toggle from the chrome client flips the window flags through
        // setFullscreen.
        fullscreenClient.setOnToggledFullscreen(
                (fullscreen) -> setFullscreen(fullscreen)
        );
        webView.setWebChromeClient(fullscreenClient);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending title and close messages are removed before the handler reference is cleared.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        // Teardown of the WebView is wrapped so a failure is printed instead of crashing the
        // destroy path.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
