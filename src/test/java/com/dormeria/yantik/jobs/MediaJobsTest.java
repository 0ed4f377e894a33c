/*
 * Robolectric tests that drive the app's media paths end to end against the store of TestBackend:
 * taking a photo for the head picture or for a chat, web pages opened from the terms line and from
 * banners, video playback in a chat, a profile and the feed, and profile pictures locked without
 * VIP. Each test signs users in through Screens, builds activities with Robolectric, works their
 * views through the helpers at the bottom, and checks both the screen and what the store now
 * holds. The store, the event bus, ChatBoxCache and the JZ player outlive a single test, so each
 * test makes unique user names from a nanoTime tag and puts back or releases shared things in
 * finally blocks. started() both reads and empties the application's queue of started activities,
 * so each call also resets what the next call sees.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.ImObject;
import com.dormeria.video.GeneralVideoPlayer;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.H5PageAc;
import com.dormeria.yantik.base.UploadApi;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.UserMediaJsonType;
import com.dormeria.yantik.data.event.YantikEventH5Close;
import com.dormeria.yantik.ui.YantikPreviewActivity;
import com.dormeria.yantik.ui.chat.YantikPrivateChatActivity;
import com.dormeria.yantik.ui.login.YantikLoginActivity;
import com.dormeria.yantik.ui.media.YantikMediaCaptureActivity;
import com.dormeria.yantik.ui.media.video.VideoPreViewActivity;
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;
import com.dormeria.yantik.ui.profile.YantikSchemeActivity;
import com.facebook.drawee.view.DraweeView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.piasy.biv.view.BigImageView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cache.ChatBoxCache;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Robolectric runner runs each test method in an emulated Android environment, with a main
 * looper whose clock moves only when the test moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Edit profile → head → "take photo": refused permission opens nothing; granted, the capture
     * screen takes a photo (tap), saves a copy, confirms, and hands the file to its caller, which
     * uploads it as the new head picture.
     */
    @Test
    public void capturePhotoForHeadPicture() {
        // A base-36 nanoTime suffix makes the user name new on every run, since the store keeps
        // users across tests; for example nanoTime 1295 becomes "zz".
        Screens.signIn("media-cam" + Long.toString(System.nanoTime(), 36));
        Store store = TestBackend.get().store;
        // setup() takes the activity through create, start and resume, so its views exist and are
        // attached.
        Activity edit = Robolectric.buildActivity(YantikEditProfileActivity.class).setup().get();

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        // The first request is refused, so the step must open no screen. The empty list from
        // started() proves the capture screen never started.
        answerPermissions(edit, false);
        assertEquals("[]", started().toString());

        edit.findViewById(R.id.head).performClick();
        clickItem(getString(R.string.yantik_string_take_photo));
        // On the second try the permissions are granted in the shadow application before the
        // answer is delivered, so any later permission check the screen makes agrees with the
        // answer.
        answerPermissions(edit, true);
        Activity capture = Screens.next();
        assertTrue(capture instanceof YantikMediaCaptureActivity);

        tap(capture.findViewById(R.id.start_btn));
        // result_below becoming visible marks the shot as finished. result_video staying GONE
        // shows the result is a still picture, not a clip.
        Screens.until(() -> capture.findViewById(R.id.result_below).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, capture.findViewById(R.id.result_video).getVisibility());
        capture.findViewById(R.id.save).performClick();
        // Waits for the toast text from the base module's strings, which is how the screen reports
        // that the copy was saved.
        Screens.until(() -> getString(com.dormeria.base.R.string.save_img_success).equals(ShadowToast.getTextOfLatestToast()));

        // The file ids present before confirming, so the upload that follows can be found as the
        // one new key.
        Set<Long> before = new HashSet<>(store.files.keySet());
        capture.findViewById(R.id.confirm).performClick();
        Screens.until(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        // The capture screen's result contract is a file path under SELECTED_FILE_PATH_PARAM and a
        // type of 1 under SELECTED_TYPE_PARAM, with a non-empty .jpg file on disk.
        String path = result.getStringExtra("SELECTED_FILE_PATH_PARAM");
        assertEquals(1, result.getIntExtra("SELECTED_TYPE_PARAM", 0));
        assertTrue(path.endsWith(".jpg") && new File(path).length() > 0);

        // The result is handed back against the intent that edit started for a result, so it
        // arrives with that request's code, as it would on a device.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Screens.until(() -> store.files.size() > before.size());
        // The new id is the first key that was not there before; get() cannot fail here because
        // the wait above ensures the map has grown.
        long id = store.files.keySet().stream().filter(k -> !before.contains(k)).findFirst().get();
        // fetch gives content type and byte count, so the uploaded copy must have exactly the
        // local file's length, for example "image/jpeg 20480" for a 20480-byte photo.
        assertEquals("image/jpeg " + new File(path).length(), fetch(store.fileUrl(id)));
        // The Drawee controller's string form carries the URL it loads, so this waits until the
        // head view shows the uploaded file.
        Screens.until(() -> String.valueOf(((DraweeView<?>) edit.findViewById(R.id.head)).getController()).contains(store.fileUrl(id)));
    }

    /**
     * In a private chat the picker's camera tile opens the capture screen; the photo taken there
     * comes back through the picker to the chat, which sends it: the stand-in holds it as the
     * chat's picture message, the other user gets it, and the chat shows it.
     */
    @Test
    public void capturedPhotoIsSentInTheChat() throws Exception {
        // animations off, as the device setting does, or the chat's floating hearts run frames
        // forever on a still clock
        Application app = RuntimeEnvironment.getApplication();
        // setDurationScale is not public API, so it is called through reflection; a scale of 0
        // makes every ValueAnimator end at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // Granted up front, so neither the picker nor the capture screen stops to ask during this
        // test.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        long dan = Screens.signIn("media-dan" + tag);
        // The peer uses dan's session, read before the next signIn replaces it; try-with-resources
        // closes the peer when the test ends, even on failure.
        try (Peer peer = new Peer(dan, YantikPreferences.getSession())) {
            long me = Screens.signIn("media-eve" + tag);
            long box = peer.createChatbox(me);
            // A first text from dan gives the chat a message to wait for, which shows the chat has
            // loaded.
            peer.text(box, "a photo please");
            Robolectric.buildActivity(YantikMainActivity.class).setup();
            // The chat screen is built with the box id, so it is opened only once the app's
            // session mode reads 2 and ChatBoxCache holds that box.
            Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2 && ChatBoxCache.getInstance().getChatBoxById(box) != null);
            Activity chat = Robolectric.buildActivity(YantikPrivateChatActivity.class,
                new Intent().putExtra("get_chatbox_key", box)).setup().get();
            // laidOut is called on every check because the message list binds rows only when laid
            // out.
            Screens.until(() -> find(laidOut(chat), "a photo please") != null);

            chat.findViewById(R.id.chat_tool_gallery).performClick();
            Intent pick = shadowOf(app).peekNextStartedActivity();
            Activity picker = Screens.next();
            RecyclerView grid = find(picker.getWindow().getDecorView(), RecyclerView.class);
            Screens.until(() -> {
                laidOut(picker);
                // With no pictures on the device, the grid holds one item, the camera tile, and
                // its view exists only once the grid has laid it out.
                return grid.getAdapter().getItemCount() == 1 && grid.getLayoutManager().findViewByPosition(0) != null;
            });
            grid.getLayoutManager().findViewByPosition(0).performClick();
            Intent shoot = shadowOf(app).peekNextStartedActivity();
            Activity capture = Screens.next();
            assertTrue(capture instanceof YantikMediaCaptureActivity);
            tap(capture.findViewById(R.id.start_btn));
            Screens.until(() -> capture.findViewById(R.id.result_below).getVisibility() == View.VISIBLE);
            capture.findViewById(R.id.confirm).performClick();
            Screens.until(capture::isFinishing);
            String path = shadowOf(capture).getResultIntent().getStringExtra("SELECTED_FILE_PATH_PARAM");
            // The result travels back one screen at a time: capture to picker here, picker to chat
            // below, each matched to the intent that started it.
            shadowOf(picker).receiveResult(shoot, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            Screens.until(picker::isFinishing);
            // The picker finishes with a one-item list holding exactly the captured file's path.
            assertEquals(List.of(path), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
            shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            // The store holds the chat's picture message once the upload and the send have both
            // completed; the wait checks box, sender and snap type.
            Screens.until(() -> store.snaps.values().stream().anyMatch(snap -> snap.getChatboxId() == box
                && snap.getOwner().getUid() == me && snap.getSnapType() == ImObject.Snap.SnapType.IMG_SNAP));
            ImObject.Snap sent = store.snaps.values().stream().filter(snap -> snap.getChatboxId() == box
                && snap.getSnapType() == ImObject.Snap.SnapType.IMG_SNAP).findFirst().get();
            // The image behind the message has the captured file's byte count.
            assertEquals("image/jpeg " + new File(path).length(), fetch(store.fileUrl(sent.getImgId())));
            // The peer's own sync sees a snap with the same image URL, so the other user received
            // it.
            assertTrue(peer.syncSnaps().stream().anyMatch(snap -> snap.getImgUrl().equals(sent.getImgUrl())));
            Screens.until(() -> find(laidOut(chat), v -> v.getId() == R.id.chat_image) != null);
        } finally {
            // Runs whether the test passes or fails.
            Screens.leave();
        }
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
        // Empties the queue of whatever the login screen started while being built, so later
        // checks count only new starts.
        started();
        TextView terms = login.findViewById(R.id.termsline_text);
        Spanned text = (Spanned) terms.getText();
        int at = text.toString().indexOf("User Agreement");
        // Calls the onClick of the clickable span over the first character of "User Agreement"
        // directly, with the text view as the clicked widget.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
        Activity page = Screens.next();
        assertTrue(page instanceof H5PageAc);
        BridgeWebView web = page.findViewById(R.id.webView);
        // The web view was only asked to load the URL; Robolectric fetches nothing, so load()
        // below fetches the page and plays its events.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppConfig.getEulaURL(), url);

        // getOrDefault gives 0 for a page never served; load must add exactly one view.
        int views = store.pageViews.getOrDefault("h5/eula", 0);
        String html = load(web, url);
        assertEquals(views + 1, (int) store.pageViews.get("h5/eula"));
        // The title comes from the page's set_title message, which load() sends.
        assertEquals("Terms of Service", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // (?s) lets .* cross line ends, so the whole page is replaced by the href of the element
        // with id support; for example ...id="support" href="X"... becomes "X". With no match,
        // replaceAll returns the page unchanged.
        String support = html.replaceAll("(?s).*id=\"support\" href=\"([^\"]*)\".*", "$1");
        // true means the app handled the link itself. With nothing to take a mail link, it loads
        // the privacy page instead and starts nothing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, support));
        assertEquals(AppConfig.getPrivacyURL(), shadowOf(web).getLastLoadedUrl());
        assertEquals("[]", started().toString());

        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SENDTO);
        mailFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mailFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        mailFilter.addDataScheme("mailto");
        // Registers an activity in the shadow package manager and gives it a filter for SENDTO
        // with the mailto scheme, so the same link now resolves to an app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailFilter);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, support));
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, handedOn.getAction());
        // The mail address is built from the host of the backend's base URL.
        assertEquals("mailto:support@" + URI.create(store.baseUrl).getHost(), handedOn.getDataString());

        Closes closes = new Closes();
        // The event bus is app-wide, so the listener is unregistered in finally, or it would keep
        // collecting in later tests.
        YantikApplication.getEventBus().register(closes);
        try {
            // The bridge message names the handler and carries its data as a string holding
            // escaped JSON with code 0.
            pageSends(web, "{\"handlerName\":\"native_close\",\"data\":\"{\\\"code\\\":0}\"}");
            Screens.until(page::isFinishing);
            // Exactly one close event, so closing posts it once.
            assertEquals(1, closes.seen.size());
        } finally {
            YantikApplication.getEventBus().unregister(closes);
        }

        // a page opened with a title shows that title at once
        Intent titled = new Intent(RuntimeEnvironment.getApplication(), H5PageAc.class)
                .putExtra("webview_url_common_key", AppConfig.getEulaURL())
                .putExtra("webview_url_common_title", "Terms");
        // With url and title given as extras, the title shows at setup, before any page has
        // loaded.
        Activity named = Robolectric.buildActivity(H5PageAc.class, titled).setup().get();
        assertEquals("Terms", ((TextView) named.findViewById(R.id.title)).getText().toString());
    }

    /**
     * The people list of the user's region shows two banners; the first opens its event page,
     * which loads from the stand-in; its store link is handed on to the store, its rules link opens
     * in the page, which then shows its close button; back goes back to the event page, and back
     * again leaves it; opened again, the rules page's link back to the app closes it.
     */
    @Test
    public void bannerOpensItsEventPage() {
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        String region = "EV" + tag;
        // Three users share one new region code, so the region's people list has others to show.
        for (String name : new String[] {"media-eva", "media-ela", "media-eli"}) {
            long uid = Screens.signIn(name + tag);
            JsonObject user = store.user(uid);
            // The record is the one the backend serves, so extend and profile are changed under
            // its lock.
            synchronized (user) {
                // extend and profile are created when missing and added back under their keys,
                // which replaces any existing ones.
                JsonObject extend = user.has("extend") ? user.getAsJsonObject("extend") : new JsonObject();
                JsonObject profile = extend.has("profile") ? extend.getAsJsonObject("profile") : new JsonObject();
                profile.addProperty("region_code", region);
                extend.add("profile", profile);
                user.add("extend", extend);
            }
        }
        // Signs in once more as the last user, now that all three records carry the region code.
        Screens.signIn("media-eli" + tag);
        // the regions and banners are the server's for everyone: as they were once the test is done
        List<JsonObject> regions = new ArrayList<>(store.regions);
        String banners = store.configs.get("BANNER_LIST");
        try {
            store.regions.clear();
            // The only region is the new one, with vip_only 0.
            store.regions.add(new Gson().fromJson("{\"region_code\":\"" + region + "\",\"name\":\"Events\",\"vip_only\":0}", JsonObject.class));
            String event = store.baseUrl + "h5/event";
            // Two banners: the first opens the event page served by the backend, the second the
            // privacy page.
            store.configs.put("BANNER_LIST", "[{\"image_url\":\"https://img.test/" + tag + "-1.png\",\"type\":0,\"scheme_url\":\"" + event + "\"},"
                + "{\"image_url\":\"https://img.test/" + tag + "-2.png\",\"type\":0,\"scheme_url\":\"" + AppConfig.getPrivacyURL() + "\"}]");

            Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
            View[] banner = new View[1];
            // A one-element array lets the lambda hand the found view out. The banner is a
            // CardView placed directly in a ViewPager whose global visible rect is non-empty, that
            // is, a banner page actually on screen.
            Screens.until(() -> (banner[0] = find(main.getWindow().getDecorView(), v -> v instanceof androidx.cardview.widget.CardView
                && v.getParent() instanceof ViewPager && v.getGlobalVisibleRect(new android.graphics.Rect()))) != null);
            // Empties the queue of starts made while the main screen set up.
            started();
            banner[0].performClick();
            Activity page = Screens.next();
            assertTrue(page instanceof H5PageAc);
            BridgeWebView web = page.findViewById(R.id.webView);
            assertEquals(event, shadowOf(web).getLastLoadedUrl());
            int views = store.pageViews.getOrDefault("h5/event", 0);
            // Robolectric keeps no history by itself, so each loaded page is pushed. After the
            // rules page is pushed at 318 the history has two entries, and back has somewhere to
            // go.
            shadowOf(web).pushEntryToHistory(event);
            String html = load(web, event);
            assertEquals(views + 1, (int) store.pageViews.get("h5/event"));
            TextView title = page.findViewById(R.id.title);
            View close = page.findViewById(R.id.close);
            assertEquals("Weekend Event", title.getText().toString());
            // On the first page of the history the close button is hidden.
            assertEquals(View.GONE, close.getVisibility());

            String update = html.replaceAll("(?s).*id=\"update\" href=\"([^\"]*)\".*", "$1");
            // The update link is handed out as a VIEW intent with the same URL, rather than loaded
            // in the page.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, update));
            Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
            assertEquals(update, handedOn.getDataString());

            String rules = html.replaceAll("(?s).*id=\"rules\" href=\"([^\"]*)\".*", "$1");
            assertEquals(store.baseUrl + "h5/event/rules", rules);
            // false means the web view loads the rules link itself, as a page of the same site.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rules));
            shadowOf(web).pushEntryToHistory(rules);
            load(web, rules);
            assertEquals("Event Rules", title.getText().toString());
            // With a page behind it in the history, the close button shows.
            assertEquals(View.VISIBLE, close.getVisibility());

            page.onBackPressed();
            // The first back goes back in the web view once, hides close again, and leaves the
            // screen open; the second back finishes it.
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertEquals(View.GONE, close.getVisibility());
            assertFalse(page.isFinishing());
            page.onBackPressed();
            assertTrue(page.isFinishing());
            // Neither back started another screen.
            assertEquals("[]", started().toString());

            banner[0].performClick();
            Activity again = Screens.next();
            BridgeWebView web2 = again.findViewById(R.id.webView);
            // The second page goes straight to the rules page and reads its done link.
            String done = load(web2, rules).replaceAll("(?s).*id=\"done\" href=\"([^\"]*)\".*", "$1");
            assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, done));
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The done link resolves through the manifest to YantikSchemeActivity.
            assertEquals(YantikSchemeActivity.class.getName(), again.getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // Running the scheme screen with that link is what makes the open page finish.
            Robolectric.buildActivity(YantikSchemeActivity.class, link).setup();
            Screens.until(again::isFinishing);
        } finally {
            // Puts the shared region list and banner config back as they were, even when the test
            // fails.
            store.regions.clear();
            store.regions.addAll(regions);
            if (banners == null) {
                store.configs.remove("BANNER_LIST");
            } else {
                store.configs.put("BANNER_LIST", banners);
            }
        }
    }

    /**
     * Another user sends a video in a private chat; its cover in the chat opens the full-screen
     * player, which plays the file from the stand-in's URL.
     */
    @Test
    public void chatVideoPlaysFromTheStandIn() throws Exception {
        // animations off, as the device setting does, or the chat's floating hearts run frames
        // forever on a still clock
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        long bob = Screens.signIn("media-bob" + tag);
        // Uploaded while signed in as bob, so the video belongs to the sender.
        long video = Screens.uploadClip("clip.wav");
        try (Peer peer = new Peer(bob, YantikPreferences.getSession())) {
            long me = Screens.signIn("media-amy" + tag);
            long box = peer.createChatbox(me);
            // Code 0 is the success reply to the video snap request.
            assertEquals(0, peer.snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                .setSnapType(ImObject.Snap.SnapType.VIDEO_SNAP).setVideoId(video)).getCode());

            Robolectric.buildActivity(YantikMainActivity.class).setup();
            Screens.until(() -> ChatBoxCache.getInstance().getChatBoxById(box) != null);
            Activity chat = Robolectric.buildActivity(YantikPrivateChatActivity.class,
                new Intent().putExtra("get_chatbox_key", box)).setup().get();
            View[] cover = new View[1];
            // The cover exists only once the chat's list has bound the video message, so the
            // screen is laid out on each check.
            Screens.until(() -> (cover[0] = laidOut(chat).findViewById(R.id.chat_video_cover)) != null);
            cover[0].performClick();
            Activity player = Screens.next();
            assertTrue(player instanceof VideoPreViewActivity);
            Player exo = ((PlayerView) player.findViewById(R.id.media_player_view)).getPlayer();
            // The play URL is the one the store gave the video message, and the player must be set
            // to exactly that URI.
            String playUrl = store.snaps.values().stream().filter(snap -> snap.getVideoId() == video).findFirst().get().getPlayUrl();
            assertEquals(playUrl, exo.getCurrentMediaItem().localConfiguration.uri.toString());
            // the player's own thread waits on the clock, which stands still unless moved on
            Screens.until(() -> {
                // Each check moves the main clock on 100 ms. The loop ends on ready, ended or an
                // error, so an error shows as the failed assertion below rather than as a wait
                // that never ends.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return exo.getPlaybackState() == Player.STATE_READY || exo.getPlaybackState() == Player.STATE_ENDED
                    || exo.getPlayerError() != null;
            });
            assertNull(exo.getPlayerError());
            // The clip lasts 1000 ms and the player has buffered all of it, and it is set to play
            // once ready.
            assertEquals(1000, exo.getDuration());
            assertEquals(1000, exo.getBufferedPosition());
            assertTrue(exo.getPlayWhenReady());
        } finally {
            Screens.leave();
        }
    }

    /**
     * Another user's profile shows her three pictures; the first opens the preview at "1/3", whose
     * pages load from the stand-in; without VIP a locked page (swiped to, or tapped in the profile
     * head) opens the membership dialog; once the account is VIP and the app has reloaded the
     * user, the preview's locks are gone.
     */
    @Test
    public void profilePicturesPreviewLockedWithoutVip() throws Exception {
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        Application app = RuntimeEnvironment.getApplication();
        long kim = Screens.signIn("media-kim" + tag);
        List<UserMediaJsonType> pictures = new ArrayList<>();
        // Three pictures of one colour each; widths 40, 41 and 42 pixels, by list size, give three
        // different files.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            File png = new File(app.getCacheDir(), "pic" + color + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                Bitmap bitmap = Bitmap.createBitmap(40 + pictures.size(), 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(new UserMediaJsonType(UploadApi.uploadImage(png.getPath()).blockingLast().getInfo().getId(), 1));
        }
        // Saved as kim, who is signed in at this point.
        assertEquals(0, YantikApplication.getInstance().getUserApi().editPicVideos(new Gson().toJson(pictures)).blockingFirst().getCode());

        long me = Screens.signIn("media-lee" + tag);
        Activity profile = Robolectric.buildActivity(YantikProfileDetailActivity.class,
            new Intent().putExtra("profile_user_id", kim)).setup().get();
        ViewGroup indicators = profile.findViewById(R.id.indicator_container);
        // Three indicators means all three media of the profile have loaded.
        Screens.until(() -> indicators.getChildCount() == 3);
        // Opening the profile records lee as a guest of kim, with one visit.
        assertEquals(1, store.guests.get(kim).get(me).get("access_count").getAsInt());
        // Empties the queue so the asserts below count only starts made by paging and tapping.
        started();

        ViewPager2 head = profile.findViewById(R.id.appbar_viewpager);
        headItem(profile, head, 0).performClick();
        Activity preview = Screens.next();
        assertTrue(preview instanceof YantikPreviewActivity);
        TextView title = preview.findViewById(R.id.title_view);
        assertEquals("1/3", title.getText().toString());
        ViewPager pages = preview.findViewById(R.id.viewpager);
        // The first page's image file has the same byte count as the PNG the backend serves for
        // the first picture.
        File first = new File(((BigImageView) pages.getChildAt(0)).getCurrentImageFile().getPath());
        assertEquals(fetch(store.fileUrl(pictures.get(0).getId())), "image/png " + first.length());

        pages.setCurrentItem(1);
        // An always-true condition: the call is made for what Screens.until does before its first
        // check, not to wait on anything.
        Screens.until(() -> true);
        assertEquals("2/3", title.getText().toString());
        // Paging to a locked picture starts the membership dialog; started() gives started screens
        // by simple class name.
        assertEquals("[GetMemberShipDialogActivity]", started().toString());

        headItem(profile, head, 2).performClick();
        Screens.until(() -> true);
        // Tapping the locked third picture in the profile head does the same.
        assertEquals("[GetMemberShipDialogActivity]", started().toString());

        // Makes lee VIP in the store, under the record's lock, with an expiry 86400000 ms, that is
        // 24 hours, from now.
        JsonObject account = store.user(me);
        synchronized (account) {
            JsonObject extend = account.has("extend") ? account.getAsJsonObject("extend") : new JsonObject();
            JsonObject vip = extend.has("profile") ? extend.getAsJsonObject("profile") : new JsonObject();
            vip.addProperty("is_vip", 1);
            vip.addProperty("vip_expire_time", System.currentTimeMillis() + 86400000L);
            extend.add("profile", vip);
            account.add("extend", extend);
        }
        // The app holds its own copy of the user, so it must fetch the profile again before the
        // change counts.
        YantikApplication.getInstance().fetchUserProfile();
        Screens.until(() -> YantikApplication.getInstance().getUser().isVip());
        pages.setCurrentItem(2);
        Screens.until(() -> true);
        assertEquals("3/3", title.getText().toString());
        // Now the third page opens with no dialog.
        assertEquals("[]", started().toString());
    }

    /**
     * Another user's profile starts with her video and then a picture; the video opens the
     * preview, whose play button starts the JZ player on the stand-in's URL: once the screen has
     * drawn the player's texture (which Android does and Robolectric does not), the media player
     * loads the clip from the stand-in and plays it to its end, and the play button is back.
     */
    @Test
    public void profileVideoPlaysInThePreview() throws Exception {
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        Application app = RuntimeEnvironment.getApplication();
        long zoe = Screens.signIn("media-zoe" + tag);
        File png = new File(app.getCacheDir(), "still.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long video = Screens.uploadClip("clip.mp4");
        long picture = UploadApi.uploadImage(png.getPath()).blockingLast().getInfo().getId();
        // Video first (type 2) and picture second (type 1), so the profile head starts with the
        // video.
        List<UserMediaJsonType> media = List.of(new UserMediaJsonType(video, 2), new UserMediaJsonType(picture, 1));
        assertEquals(0, YantikApplication.getInstance().getUserApi().editPicVideos(new Gson().toJson(media)).blockingFirst().getCode());
        String videoUrl = store.media.get(zoe).get(0).getAsJsonObject("video").get("video_url").getAsString();
        // The store keeps the video's URL as the uploaded file's URL.
        assertEquals(store.fileUrl(video), videoUrl);

        // the device's decoder: opens what the media player was given, reads the clip's length, and
        // tells when the first frame is drawn (JZ waits for that before it plays)
        List<String> opened = new ArrayList<>();
        // Robolectric's MediaPlayer asks this provider about each data source it is given. The URL
        // is read from the source's dataSource field through reflection and kept in opened.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
            opened.add(url);
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                // Reads the whole clip and uses little-endian 32-bit fields from its header; the
                // length in ms is the int at 40 times 1000 over the int at 28, in long arithmetic
                // before the cast, so equal values give the 1000 ms asserted below.
                java.nio.ByteBuffer head = java.nio.ByteBuffer.wrap(in.readAllBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info =
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (head.getInt(40) * 1000L / head.getInt(28)), 0);
                // Reports video rendering start 1 ms in, the signal JZ waits for before playing.
                info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return info;
            } catch (IOException e) {
                // A source that cannot be read gets no info.
                return null;
            }
        });

        // Signs in as the viewer, so zoe's profile is seen by another user.
        Screens.signIn("media-max" + tag);
        Activity profile = Robolectric.buildActivity(YantikProfileDetailActivity.class,
            new Intent().putExtra("profile_user_id", zoe)).setup().get();
        ViewGroup indicators = profile.findViewById(R.id.indicator_container);
        Screens.until(() -> indicators.getChildCount() == 2);
        started();
        headItem(profile, profile.findViewById(R.id.appbar_viewpager), 0).performClick();
        Activity preview = Screens.next();
        assertTrue(preview instanceof YantikPreviewActivity);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.title_view)).getText().toString());
        // The preview's first page holds the JZ player and its own play button.
        ViewGroup page = (ViewGroup) ((ViewPager) preview.findViewById(R.id.viewpager)).getChildAt(0);
        GeneralVideoPlayer player = page.findViewById(R.id.video_player);
        View play = page.findViewById(R.id.video_play);
        assertEquals(View.VISIBLE, play.getVisibility());

        try {
            play.performClick();
            assertEquals(View.GONE, play.getVisibility());
            // Right after the click the player is preparing and the play button is gone.
            assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
            TextureView texture = find(player, TextureView.class);
            laidOut(preview);
            // Laid out first, so the texture view has a real size. The call then passes a new
            // SurfaceTexture to the listener, as a device does once the texture is drawn.
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), texture.getWidth(), texture.getHeight());
            // the media player's thread waits on the clock, which stands still unless moved on
            Screens.until(() -> {
                // Moves the clock 10 ms at a time until the player leaves preparing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return player.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING;
            });
            assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
            // The media player opened exactly one source, the profile's video URL.
            assertEquals(List.of(videoUrl), opened);
            assertEquals(1000, JZMediaManager.getDuration());
            assertTrue(JZMediaManager.isPlaying());

            Screens.until(() -> {
                // Then 100 ms at a time until the 1000 ms clip has run out and playing ends.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return player.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING;
            });
            assertEquals(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.currentState);
            assertEquals(View.VISIBLE, play.getVisibility());
        } finally {
            // the player's shared state outlives the screen: released as the app's PlaybackManager does
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * The feed shows a moment of another user with a free video and a picture; tapping the video
     * opens the moment's preview on it, whose player plays the clip from the stand-in's URL (through
     * the video cache) to its end, and then shows its play button again.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void feedVideoPlaysInTheMomentsPreview() throws Exception {
        String tag = Long.toString(System.nanoTime(), 36);
        Store store = TestBackend.get().store;
        long ana = Screens.signIn("media-ana" + tag);
        long video = Screens.uploadClip("moment.mp4");
        // moments are put on the server by their authors' tools, not through the app
        JsonObject feed = new Gson().fromJson("{\"id\":" + store.ids.incrementAndGet() + ",\"uid\":" + ana
            + ",\"text\":\"sea " + tag + "\",\"files\":[{\"id\":" + store.ids.incrementAndGet() + ",\"type\":2,\"price\":0,"
            + "\"video\":{\"id\":" + video + ",\"video_url\":\"" + store.fileUrl(video) + "\",\"cover_url\":\"https://img.test/" + tag + ".jpg\"}},"
            + "{\"id\":" + store.ids.incrementAndGet() + ",\"type\":1,\"price\":0,\"image\":{\"img_url\":\"https://img.test/" + tag + "-2.jpg\"}}]}",
            JsonObject.class);
        // Put straight into the store's feeds, keyed by the feed's id.
        store.feeds.put(feed.get("id").getAsLong(), feed);

        Screens.signIn("media-bea" + tag);
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        // Switches the main screen to the feed.
        main.findViewById(R.id.feed_bar).performClick();
        View[] cell = new View[1];
        Screens.until(() -> {
            View title = find(laidOut(main), "sea " + tag);
            // Walks up from the moment's text view to the ancestor that sits directly in a
            // RecyclerView, that is, the feed row. It stops once a row is found or the parent is
            // no longer a View; if the text is not found, the loop does not run.
            for (View v = title; v != null && cell[0] == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof RecyclerView) {
                    cell[0] = v;
                }
            }
            return cell[0] != null;
        });
        ViewPager2 medias = find(cell[0], ViewPager2.class);
        // The row's media pager holds both files of the moment.
        assertEquals(2, medias.getAdapter().getItemCount());
        View[] cover = new View[1];
        Screens.until(() -> {
            laidOut(main);
            // A ViewPager2's only child is its RecyclerView, which gives the view holder for
            // position 0, the video.
            RecyclerView.ViewHolder holder = ((RecyclerView) medias.getChildAt(0)).findViewHolderForAdapterPosition(0);
            return (cover[0] = holder == null ? null : holder.itemView) != null;
        });
        cover[0].performClick();

        View[] page = new View[1];
        Screens.until(() -> {
            // The preview list appears in the main screen's own window, not in a new activity, and
            // is searched for after each layout.
            ViewPager2 preview = laidOut(main).findViewById(R.id.preview_medias_list);
            RecyclerView.ViewHolder holder = preview == null ? null : ((RecyclerView) preview.getChildAt(0)).findViewHolderForAdapterPosition(0);
            return (page[0] = holder == null ? null : holder.itemView) != null;
        });
        Player exo = ((PlayerView) page[0].findViewById(R.id.media_player_view)).getPlayer();
        View play = page[0].findViewById(R.id.video_flag);
        // video_flag is the play button, hidden while the clip plays.
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(store.fileUrl(video), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        // the player's own thread waits on the clock, which stands still unless moved on
        Screens.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Stops on the end of the clip or an error, so an error fails the assertion below
            // instead of hanging the wait.
            return exo.getPlaybackState() == Player.STATE_ENDED || exo.getPlayerError() != null;
        });
        assertNull(exo.getPlayerError());
        assertEquals(1000, exo.getDuration());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    /** The profile head's page at this position, laid out, as the user pages to it. */
    private static View headItem(Activity activity, ViewPager2 head, int position) {
        // false jumps to the page without a smooth scroll.
        head.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) head.getChildAt(0);
        View[] item = new View[1];
        // The page's view holder exists only once the pager has laid it out, so the screen is laid
        // out on each check.
        Screens.until(() -> {
            laidOut(activity);
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
            return (item[0] = holder == null ? null : holder.itemView) != null;
        });
        return item[0];
    }

    /** The screen laid out at a phone's size, so that lists bind their rows. */
    private static View laidOut(Activity activity) {
        // Measured and laid out at exactly 1080 by 2200 pixels, in that order. Returning the decor
        // view lets callers search it at once.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        return root;
    }

    /** Keeps the close events that pages post. */
    public static class Closes {
        /**
         * Each close event received, in order; the test counts them.
         */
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
        // Reads the whole page as UTF-8. IOException is rethrown unchecked, so callers need no
        // throws clause and a failed fetch fails the test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The text between the title tags, by the same whole-page regex as the link lookups.
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        // Page finished, then progress 100, the two events a loaded page gives the clients.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // The page's own script sends set_title with this title; the message sent below is that
        // call, with the title put into the JSON as it stands.
        assertTrue(html.contains("callHandler('set_title', '" + title + "')"));
        pageSends(web, "{\"handlerName\":\"set_title\",\"data\":\"" + title + "\"}");
        return html;
    }

    /** A message from the page's script to the app, through the bridge's javascript interface. */
    private static void pageSends(BridgeWebView web, String json) {
        // The bridge's object registered with the web view under the name
        // WebViewJavascriptBridgeNative.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        try {
            java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
            // setAccessible lets the call go through even when the object's class is not public.
            send.setAccessible(true);
            send.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Gives the app's handling of the message a chance to run before the caller checks.
        Screens.until(() -> true);
    }

    /** Answers the permission request the activity made, as the user does in the system's dialog. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // The request is taken from the activity's queue of started intents, which also removes it
        // before started() is called.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // One result per requested name, all granted or all denied.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the answer as the result of that request, with the names and results under the
        // extras the request used.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        Screens.until(() -> true);
    }

    /** The actions or classes of the activities started since the last look, and forgets them. */
    private static java.util.List<String> started() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Takes starts until the queue is empty, so an empty queue gives an empty list, shown as
        // "[]".
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Greedy ".*\\." cuts up to the last dot, so "a.b.GetMemberShipDialogActivity" becomes
            // "GetMemberShipDialogActivity"; intents without a component are listed by action.
            names.add(next.getComponent() != null ? next.getComponent().getClassName().replaceAll(".*\\.", "") : next.getAction());
        }
        return names;
    }

    /** What the stand-in serves at this URL: its content type and length. */
    private static String fetch(String url) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                // Content type, a space and byte count, for example "image/png 153".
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
        // The dialog shown last; if no item carries the text, find gives null and the click fails
        // with a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = find(dialog.getWindow().getDecorView(), text);
        item.performClick();
    }

    /** The first shown view in the tree that passes the test. */
    private static View find(View view, java.util.function.Predicate<View> test) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first with the parent tested first, so a matching parent wins over its children.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of this class in the tree. */
    private static <T extends View> T find(View view, Class<T> kind) {
        // When nothing matches, the cast of null gives null.
        return kind.cast(find(view, kind::isInstance));
    }

    /** The first shown text view in the tree with exactly this text. */
    private static View find(View view, String text) {
        // contentEquals compares the text as characters, so spanned text matches plain text.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** A short press: down and up within 50 ms at one place. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        // Both events share one down time and the point (10, 10) in the view's coordinates; the up
        // is timed 50 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
