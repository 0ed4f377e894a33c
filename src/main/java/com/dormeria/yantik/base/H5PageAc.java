/*
 * Web page activity built on VideoEnableWebViewAc with a JS bridge. onCreate styles the toolbar,
 * installs a BridgeWebViewClient that routes navigation through handleUrlOverride, sends downloads
 * to an external viewer, registers the "native_close" handler, and subscribes to the event bus
 * until onDestroy. After each page finishes, updateCloseVisibility enables the right button and
 * calls the page's "show_native_android" handler. Tapping the right button asks the page for
 * "share_info", which is parsed into shareInfo2. Links using the bridge schema go to the bridge
 * client, "intent:" links resolve to an app or a fallback, non-http(s) links and
 * "umobile-redirect" links leave the app, and the rest load in the page.
 */
package com.dormeria.yantik.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import com.dormeria.html.webview.VideoEnableWebViewAc;
import com.dormeria.util.StatusBarUtil;
import com.dormeria.yantik.R;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.data.ChatCall;
import com.dormeria.yantik.data.H5ShareInfo;
import com.dormeria.yantik.data.event.YantikEventAppBackToMainPage;
import com.dormeria.yantik.data.event.YantikEventH5Close;
import com.dormeria.yantik.data.event.YantikEventWebClosed;
import com.dormeria.yantik.ui.call.CallHelper;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.time.JsonUtils;
import app.time.ReflectUtils;

public class H5PageAc extends VideoEnableWebViewAc {
    /**
     * Static, so every instance shares it. Its default is replaced in onCreate by BridgeUtil's
     * YY_OVERRIDE_SCHEMA when reflection returns a String.
     */
    private static String overrideSchema = "yy://";

    /**
     * Latest share data sent by the page. It stays null until the page answers a "share_info" call
     * with non-empty JSON.
     */
    private H5ShareInfo shareInfo2;

    /**
     * Only these schemes may load inside the WebView. The match is exact, and a null scheme is not
     * contained, so such urls are sent outside the app.
     */
    private List<String> allowedSchemes = Arrays
            .asList("http", "https");

    private void onLeftClick(View v) {
        finish();
    }

    /**
     * Although bound to the close-styled right button, this asks the page for share data instead
     * of closing.
     */
    private void onCloseClick(View v) {
        shareCurrentPage();
    }

    /**
     * Lists the activities that can handle the intent as a default action and returns true if any
     * belongs to apkPackage; an empty list gives false.
     */
    public static boolean hasActivityInPackage(Context context,
                                               Intent intent, String apkPackage) {
        List<ResolveInfo> installApps = context.getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : installApps) {
            if (info.activityInfo.packageName.equals(apkPackage)) {
                return true;

            }
        }
        return false;
    }

    /**
     * invoke is true here, so a new non-empty payload always replaces the stored share info.
     */
    private void onShareInfoReceived(String data) {
        updateShareInfo(true, data);
    }

    private void onNativeAndroidShow(String data) {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Bridge callbacks are not guaranteed to run on the main thread, so handling is posted to the
     * UI thread.
     */
    private void dispatchNativeShow(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onNativeAndroidShow(data);
            }
        });
    }

    /**
     * An empty url is ignored. Otherwise this page finishes first and the download url goes to a
     * browsable ACTION_VIEW intent for another app to handle.
     */
    private void openDownloadUrl(String url, String userAgent, String contentDisposition,
                                 String mimetype, long contentLength) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        finish();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The event is posted on the caller's thread before finish is queued on the UI thread, so
     * subscribers see it before this page closes.
     */
    private void onNativeClose(String data, CallBackFunction callback) {
        YantikEventH5Close eventData = JsonUtils.fromJsonString(data, YantikEventH5Close.class);
        YantikApplication.getEventBus().post(eventData);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void shareCurrentPage() {
        registerShareHandler();
    }

    /**
     * Returns true when the url has been taken out of the WebView. false lets the bridge client
     * load it in-page.
     */
    private boolean handleUrlOverride(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            if ("intent".equals(uri.getScheme())) {
                // intent: links open the target app, or fall back to the given fallback url
                try {
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector makes the parsed intent resolve only by
                        // action, data and category, like an ordinary browser link, rather than
                        // naming a target activity.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfo == null) {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (!TextUtils.isEmpty(fallbackUrl)) {
                                if (fallbackUrl.startsWith("market://")) {
                                    H5PageAc.openMarketUrl(this, fallbackUrl, false);
                                } else {
                                    webView.loadUrl(fallbackUrl);
                                }
                                return true;
                            }
                        } else {
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e1) {
                }
            }

            // For example, "tel:123" has scheme "tel", which is not in the list, so it is handed
            // to an external app and the WebView does not load it.
            if (!allowedSchemes.contains(uri.getScheme())) {
                openUrlInBrowser(this, url, true);
                return true;
            }

            // Only reached for http and https urls; these redirect links leave the WebView even
            // though their scheme is allowed.
            if (url.contains("umobile-redirect")) {
                openUrlExternally(this, url);
                return true;
            }
        }
        return false;
    }

    /**
     * The intent is pinned to "com.android.vending" when fromBrand is set or when that package can
     * handle it. Any launch failure falls back to a plain browser view, and a failure there is
     * swallowed too.
     */
    public static void openMarketUrl(Context context, final String urlText, boolean fromBrand) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlText));
            if (fromBrand || H5PageAc.hasActivityInPackage(context, intent, "com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                H5PageAc.openUrlInBrowser(context, urlText, true);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Null context or empty url returns early. It always adds NEW_TASK and ignores launch
     * failures.
     */
    private static void openUrlExternally(Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri link = Uri.parse(url);
            intent.setData(link);
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The NEW_TASK flag is optional here, so Activity callers can keep the launch in their own
     * task; failures are swallowed.
     */
    public static void openUrlInBrowser(Context context, final String url, boolean addFlagNewTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (addFlagNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Runs after every finished page load. The right button is enabled, then
     * registerNativeAndroidListener hides it again and calls the page's handler.
     */
    @Override
    public void updateCloseVisibility(String url) {
        super.updateCloseVisibility(url);
        rightButton.setEnabled(true);
        registerNativeAndroidListener();
    }




    @Override
    protected void onWebViewReady() {
        super.onWebViewReady();
    }

    /**
     * Sends a fixed payload to the page's "share_info" handler and routes the reply to
     * onShareInfoReceived.
     */
    protected void registerShareHandler() {
        webView.callHandler("share_info", "eee", data -> onShareInfoReceived(data));
    }

    protected void registerNativeAndroidListener() {
        rightButton.setVisibility(View.INVISIBLE);
        webView.callHandler("show_native_android", "", data -> dispatchNativeShow(data));
    }

    /**
     * On API 21 and 22 the override configuration is not applied at all; every other level defers
     * to super.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * invoke false fills shareInfo2 only while it is still null. Empty data never clears or
     * replaces existing info.
     */
    protected void updateShareInfo(boolean invoke,String data) {
        if (invoke || shareInfo2 == null) {
            if (!TextUtils.isEmpty(data)) {
                shareInfo2 = JsonUtils.fromJsonString(data, H5ShareInfo.class);
            }
        }
    }

    /**
     * Registered once from onCreate. The page calls "native_close" to post a close event and
     * finish this activity.
     */
    protected void registerNativeCloseListener() {
        webView.registerHandler("native_close", (data, callback) -> onNativeClose(data, callback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because webView, the buttons and closeView all come from
        // the base class.
        super.onCreate(savedInstanceState);
        findViewById(R.id.root_view).setBackgroundResource(R.color.colorPrimary);
        closeView.setBackgroundResource(0);
        leftButton.setBackground(null);
        leftButton.setImageResource(R.drawable.yantik_drawable_ic_page_back);
        leftButton.setOnClickListener(v -> this.onLeftClick(v));
        // The right button starts hidden and disabled and is enabled only after the first page
        // finishes loading.
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setOnClickListener(v -> this.onCloseClick(v));
        rightButton.setEnabled(false);

        webView.setDefaultHandler(new DefaultHandler());

        String userAgentString = webView.getSettings().getUserAgentString();

        // Read by reflection so that bridge urls are matched with the library's own schema; if the
        // field is not a String, the current value stays.
        Object obj = ReflectUtils.getStaticFieldValue(BridgeUtil.class.getName(), "YY_OVERRIDE_SCHEMA");
        if (obj instanceof String) {
            overrideSchema = (String) obj;
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Notifies the base class's uiHandler before the toolbar is updated for the
                // finished url.
                Message msg = uiHandler.obtainMessage();
                msg.what = 1101;
                uiHandler.sendMessage(msg);

                updateCloseVisibility(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // bridge schema urls are handled by the bridge client itself
                if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http") && url.startsWith(overrideSchema)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Urls that handleUrlOverride does not take fall back to the bridge client's
                // default handling.
                boolean handled = handleUrlOverride(view, url);
                if (handled) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength);
        });

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources on API 21 and
            // newer.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The cast fails if the WebView's parent is not a RelativeLayout; in that case the error
        // is swallowed and the top margin is left unchanged.
        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            lp.topMargin = 0;
            webView.setLayoutParams(lp);
        } catch (Throwable e) {
        }

        webView.getSettings().setUseWideViewPort(true);

        StatusBarUtil.setImmersive(this);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        registerNativeCloseListener();
        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between the two.
        YantikApplication.getEventBus().register(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        YantikApplication.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventAppBackToMainPage eventData) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YantikEventWebClosed eventData) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatCall call) {
        // Incoming calls are handled only while this activity is resumed; otherwise the event is
        // ignored here.
        if (resumed) {
            CallHelper.handleCall(call, this);
        }
    }
}
