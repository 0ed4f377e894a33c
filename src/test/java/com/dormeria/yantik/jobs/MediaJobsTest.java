package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.H5PageAc;
import com.dormeria.yantik.data.event.YantikEventH5Close;
import com.dormeria.yantik.ui.login.YantikLoginActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.ui.media.YantikMediaCaptureActivity;
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Edit profile → head → "take photo": refused permission opens nothing; granted, the capture
     * screen takes a photo (tap), saves a copy, confirms, and hands the file to its caller, which
     * uploads it as the new head picture.
     */
    @Test
    public void capturePhotoForHeadPicture() {
        Screens.signIn("media-capture");
        Store store = TestBackend.get().store;
        Activity edit = Robolectric.buildActivity(YantikEditProfileActivity.class).setup().get();

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        answerPermissions(edit, false);
        assertEquals("[]", started().toString());

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        answerPermissions(edit, true);
        Activity capture = Screens.next();
        assertTrue(capture instanceof YantikMediaCaptureActivity);

        tap(capture.findViewById(R.id.start_btn));
        Screens.until(() -> capture.findViewById(R.id.result_below).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, capture.findViewById(R.id.result_video).getVisibility());
        capture.findViewById(R.id.save).performClick();
        Screens.until(() -> getString(com.dormeria.base.R.string.save_img_success).equals(ShadowToast.getTextOfLatestToast()));

        Set<Long> before = new HashSet<>(store.files.keySet());
        capture.findViewById(R.id.confirm).performClick();
        Screens.until(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        String path = result.getStringExtra("SELECTED_FILE_PATH_PARAM");
        assertEquals(1, result.getIntExtra("SELECTED_TYPE_PARAM", 0));
        assertTrue(path.endsWith(".jpg") && new File(path).length() > 0);

        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Screens.until(() -> store.files.size() > before.size());
        long id = store.files.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
        assertEquals("image/jpeg " + new File(path).length(), fetch(store.fileUrl(id)));
        Screens.until(() -> String.valueOf(((com.facebook.drawee.view.DraweeView<?>) edit.findViewById(R.id.head)).getController()).contains(store.fileUrl(id)));
    }

    /**
     * Login screen → "User Agreement": the terms page loads from the stand-in and sets its title;
     * its support link (intent:) falls back to the privacy page while no mail app is there, and is
     * handed on to the mail app once one is; the page's close button (native_close) closes it.
     */
    @Test
    public void termsPageLoadsHandsOnLinksAndCloses() {
        Store store = TestBackend.get().store;
        Activity login = Robolectric.buildActivity(YantikLoginActivity.class).setup().get();
        started();
        TextView terms = login.findViewById(R.id.termsline_text);
        Spanned text = (Spanned) terms.getText();
        int at = text.toString().indexOf("User Agreement");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
        Activity page = Screens.next();
        assertTrue(page instanceof H5PageAc);
        BridgeWebView web = page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.getEulaURL(), url);

        String html = load(web, url);
        assertEquals(Integer.valueOf(1), store.pageViews.get("h5/eula"));
        assertEquals("Terms of Service", ((TextView) page.findViewById(R.id.title)).getText().toString());

        String support = html.replaceAll("(?s).*id=\"support\" href=\"([^\"]*)\".*", "$1");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, support));
        assertEquals(AppConfig.getPrivacyURL(), shadowOf(web).getLastLoadedUrl());
        assertEquals("[]", started().toString());

        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SENDTO);
        mailFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mailFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        mailFilter.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailFilter);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, support));
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, handedOn.getAction());
        assertEquals("mailto:support@127.0.0.1", handedOn.getDataString());

        Closes closes = new Closes();
        YantikApplication.getEventBus().register(closes);
        try {
            pageSends(web, "{\"handlerName\":\"native_close\",\"data\":\"{\\\"code\\\":0}\"}");
            Screens.until(page::isFinishing);
            assertEquals(1, closes.seen.size());
        } finally {
            YantikApplication.getEventBus().unregister(closes);
        }
    }

    /** Keeps the close events that pages post. */
    public static class Closes {
        final List<YantikEventH5Close> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(YantikEventH5Close close) {
            seen.add(close);
        }
    }

    /**
     * Plays the web engine, which Robolectric lacks: fetches the page from the stand-in, then
     * tells the web view's clients it is loaded and titled, and runs the page's bridge-ready
     * script (set_title).
     */
    private static String load(BridgeWebView web, String url) {
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(html.contains("callHandler('set_title', '" + title + "')"));
        pageSends(web, "{\"handlerName\":\"set_title\",\"data\":\"" + title + "\"}");
        return html;
    }

    /** A message from the page's script to the app, through the bridge's javascript interface. */
    private static void pageSends(BridgeWebView web, String json) {
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        try {
            java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
            send.setAccessible(true);
            send.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screens.until(() -> true);
    }

    /** Answers the permission request the activity made, as the user does in the system's dialog. */
    private static void answerPermissions(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        Screens.until(() -> true);
    }

    /** The actions or classes of the activities started since the last look, and forgets them. */
    private static java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
        }
        return names;
    }

    /** What the stand-in serves at this URL: its content type and length. */
    private static String fetch(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                return connection.getContentType() + " " + in.readAllBytes().length;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks the item with this text in the dialog on top. */
    private static void clickItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = find(dialog.getWindow().getDecorView(), text);
        item.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A short press: down and up within 50 ms at one place. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
