/*
 * Drives the app's login flows under Robolectric and checks them against the in-process backend,
 * reading its Store maps for accounts, sessions, secrets, bans and user records. Most tests start
 * at the splash screen, tap views, and answer the sign-in screens that were started for a result
 * through answer(). They then assert which screen opened and what YantikPreferences and the
 * application kept. loginSns and Screens.signIn set up a session without the login screen. Each
 * login button is tapped only after the terms line, because before that the app refuses with a
 * toast.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.YantikSplashActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.push.PushMessageHandler;
import com.dormeria.yantik.ui.chat.YantikSystemNotificationActivity;
import com.dormeria.yantik.ui.login.YantikFillProfileActivity;
import com.dormeria.yantik.ui.login.YantikLoginActivity;
import com.dormeria.yantik.ui.profile.dialog.ContactOptionsDialog;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import backend.Store;
import dialog.ConfirmDialog;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The login jobs: the start, the logins, the profile fill-in and the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Every test reads this Store object to see what the server side recorded. Accounts are keyed
     * as "device:<id>" or "sns:<type>:<key>", sessions map a session string to a uid, and secrets
     * and bans are keyed by uid.
     */
    private final Store store = TestBackend.get().store;

    /** The start: login screen without a session, main screen with one, fill-in for an unfilled profile. */
    @Test
    public void startRoutesBySessionAndProfile() {
        // With the banner config gone, the home list must load without banners and without an
        // error toast; the check for that is at the end of this test.
        store.configs.remove("BANNER_LIST");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        assertTrue(Screens.next() instanceof YantikLoginActivity);

        // loginSns saves a session but leaves the profile as the server made it, with an empty
        // nickname, so the splash screen routes to the fill-in screen.
        loginSns("start-unfilled");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        assertTrue(Screens.next() instanceof YantikFillProfileActivity);

        long uid = Screens.signIn("start-filled");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        YantikMainActivity main = (YantikMainActivity) Screens.next();
        assertEquals(Long.valueOf(uid), store.sessions.get(YantikPreferences.getSession()));
        ViewPager2 pager = main.findViewById(R.id.main_view_pager);
        // The pager has four pages. The profile bar selects index 3 and the feed bar index 1;
        // below, the chat link lands on 2 and the online link on 0.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.profile_bar).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.profile_bar).isSelected());
        main.findViewById(R.id.feed_bar).performClick();
        assertEquals(1, pager.getCurrentItem());

        // A tapped push opens the main screen with the launch code of its link.
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.chatUrl(), "chats");
        YantikMainActivity chats = (YantikMainActivity) Screens.next();
        assertEquals(2, ((ViewPager2) chats.findViewById(R.id.main_view_pager)).getCurrentItem());
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.sysMsgUrl(), "notices");
        assertTrue(Screens.next() instanceof YantikMainActivity);
        assertTrue(Screens.next() instanceof YantikSystemNotificationActivity);
        PushMessageHandler.Companion.scheduleClickHandling(AppConfig.anchorOnlineUrl(), "online");
        assertEquals(0, ((ViewPager2) Screens.next().findViewById(R.id.main_view_pager)).getCurrentItem());
        // no banners put in: the home list gets none, and no error
        assertFalse(ShadowToast.showedToast("no such config"));
    }

    /** Quick login: nothing before the terms box is ticked; then login/device with this device's id, saved, routed. */
    @Test
    public void quickLoginAfterTermsSavesAndRoutes() {
        String device = "quick-login-device";
        // The store keys device accounts by ANDROID_ID, so this value fixes the account key
        // "device:quick-login-device" read below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        YantikLoginActivity login = startLogin();
        login.findViewById(R.id.quick_login_view).performClick();
        assertEquals("Please agree to the terms first", ShadowToast.getTextOfLatestToast());
        // With the terms unticked, the tap must neither call the server nor create an account.
        assertFalse(store.accounts.containsKey("device:" + device));

        login.findViewById(R.id.termsline_view).performClick();
        login.findViewById(R.id.quick_login_view).performClick();
        assertTrue(Screens.next() instanceof YantikFillProfileActivity);
        // After routing, the login screen finishes, so back does not return to it.
        assertTrue(login.isFinishing());
        long uid = store.accounts.get("device:" + device);
        assertSignedIn(uid);
    }

    /** Google login: the sign-in's id token goes to login/sns as account type 5; a new user fills the profile in. */
    @Test
    public void googleLoginSendsIdTokenAsType5() {
        YantikLoginActivity login = startLogin();
        login.findViewById(R.id.termsline_view).performClick();
        login.findViewById(R.id.google_login_view).performClick();
        // answer() fails unless the Google sign-in intent was the one started. The token is valid
        // for one hour, and the store keys the account by type 5 and the token's subject.
        answer(login, "com.google.android.gms.auth.GOOGLE_SIGN_IN", new Intent().putExtra("idToken", idToken("google-login", 3600)));
        assertTrue(Screens.next() instanceof YantikFillProfileActivity);
        assertSignedIn(store.accounts.get("sns:5:google-login"));
    }

    /** Facebook login: an expired stored token sends the user to Facebook; its token goes as type 6; a known user goes on to the main screen. */
    @Test
    public void facebookLoginSendsTokenAsType6() {
        long uid = Screens.signIn("facebook-login");
        // Logging out opens the login screen while the account made by signIn stays on the server.
        YantikApplication.getInstance().logout();
        YantikLoginActivity login = (YantikLoginActivity) Screens.next();
        // This token expired a second ago, so the tap must start the Facebook login screen rather
        // than use the stored token.
        AccessToken.setCurrentAccessToken(new AccessToken("token-old", System.currentTimeMillis() - 1000));
        login.findViewById(R.id.termsline_view).performClick();
        login.findViewById(R.id.facebook_login_view).performClick();
        answer(login, "com.facebook.login.LOGIN", new Intent().putExtra("access_token", "token-facebook-login"));
        assertTrue(Screens.next() instanceof YantikMainActivity);
        // The token the Facebook screen returned maps to the uid signIn made, so the login reached
        // the existing user rather than creating one. The expired token was never sent, as the
        // next line checks.
        assertEquals(Long.valueOf(uid), store.accounts.get("sns:6:token-facebook-login"));
        assertFalse(store.accounts.containsKey("sns:6:token-old"));
        assertSignedIn(uid);
    }

    /** A refused login: a banned account gets the blocking dialog with the server's message; another refusal a toast. */
    @Test
    public void refusedLoginShowsDialogOrToast() {
        long uid = Screens.signIn("refused-login");
        // The ban message is stored per uid, and the refusal dialog must show it word for word.
        store.bans.put(uid, "This account is suspended");
        YantikApplication.getInstance().logout();
        YantikLoginActivity login = (YantikLoginActivity) Screens.next();
        // The session count taken before the refused login must be the same after it, proving no
        // session was issued.
        int sessions = sessionsOf(uid);
        // A token expiring at Long.MAX_VALUE is still current, so the tap goes straight to the
        // server with it, and no sign-in screen is answered here.
        AccessToken.setCurrentAccessToken(new AccessToken("token-refused-login", Long.MAX_VALUE));
        login.findViewById(R.id.termsline_view).performClick();
        login.findViewById(R.id.facebook_login_view).performClick();
        // The refusal arrives asynchronously, so the test waits for the dialog before reading it.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This account is suspended", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(sessions, sessionsOf(uid));
        // An empty string here means no session was saved.
        assertEquals("", YantikPreferences.getSession());

        login.findViewById(R.id.google_login_view).performClick();
        // This id token expired sixty seconds ago, so the server refuses it with the "id token
        // expired" toast.
        answer(login, "com.google.android.gms.auth.GOOGLE_SIGN_IN", new Intent().putExtra("idToken", idToken("refused-google", -60)));
        Screens.until(() -> "id token expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.accounts.containsKey("sns:5:refused-google"));
        // answer() already took the sign-in intents off the started list, so this only sees a
        // screen opened after the refusal.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Fill profile: gender and the birthday from the time picker, then an avatar picked and uploaded and
     * a nickname; user_info/fill keeps them, the session is reloaded and the main screen opens.
     */
    @Test
    public void fillProfileSavesGenderBirthdayAvatarNickname() throws Exception {
        long uid = loginSns("fill-profile");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        YantikFillProfileActivity fill = (YantikFillProfileActivity) Screens.next();
        fill.findViewById(R.id.female_group).performClick();
        // Tapping next with only a gender set must not bring up the contact dialog.
        fill.findViewById(R.id.next).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ContactOptionsDialog);

        fill.findViewById(R.id.birthday_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar opened = Calendar.getInstance();
        opened.add(Calendar.YEAR, -18);
        // The picker opens eighteen years back from today. Submitting it unchanged must show that
        // date as four-digit year, month and day joined by hyphens.
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(opened.getTime());
        clickText(picker.getWindow().getDecorView(), fill.getString(R.string.yantik_string_submit));
        assertEquals(birthday, ((TextView) fill.findViewById(R.id.birthday_text)).getText().toString());
        fill.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Runs the work that the dialog's ok button posted to the main looper before the next step
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();

        EditText nickname = fill.findViewById(R.id.input_view);
        nickname.setText("Mira");
        fill.findViewById(R.id.next).performClick();
        // Next with a nickname but no avatar must not save: the server still holds the empty
        // nickname.
        assertEquals("", store.user(uid).get("nick_name").getAsString());

        // With the storage permission granted, tapping the camera opens the source chooser instead
        // of a permission request.
        shadowOf(fill.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fill.findViewById(R.id.head_carmera).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fill.getString(R.string.yantik_string_select_from_library));
        File photo = File.createTempFile("avatar", ".png");
        byte[] bytes = "avatar-bytes".getBytes(StandardCharsets.UTF_8);
        // The known bytes are later compared with what the avatar URL serves, proving the upload
        // carried the file.
        Files.write(photo.toPath(), bytes);
        ShadowActivity.IntentForResult request = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        // The same start is also recorded as a plain started activity; taking it off here keeps
        // later checks from seeing it.
        shadowOf(fill).getNextStartedActivity();
        shadowOf(fill).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath()))));
        // The next button turns selected only once the avatar upload has finished, so the wait is
        // needed before the final tap.
        Screens.until(() -> fill.findViewById(R.id.next).isSelected());
        fill.findViewById(R.id.next).performClick();

        assertTrue(Screens.next() instanceof YantikMainActivity);
        JsonObject user = store.user(uid);
        assertEquals("Mira", user.get("nick_name").getAsString());
        // Tapping the female group must save gender 2.
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals(birthday, user.get("birthday").getAsString());
        // The saved avatar_url must be openable, and it must serve exactly the bytes that were
        // picked.
        try (InputStream avatar = new URL(user.get("avatar_url").getAsString()).openStream()) {
            assertArrayEquals(bytes, avatar.readAllBytes());
        }
        // The reloaded session must carry the new nickname and avatar into the app's own user.
        User me = YantikApplication.getInstance().getUser();
        assertEquals("Mira", me.getNick_name());
        assertEquals(user.get("avatar_url").getAsString(), me.getAvatar_url());
    }

    /** Session invalid over HTTP: the server ended the session; a call answered with code 20 brings the relogin dialog, then login. */
    @Test
    public void sessionInvalidOverHttpRelogsIn() {
        Screens.signIn("session-http");
        String session = YantikPreferences.getSession();
        // The session is ended before the splash screen runs, so the main screen's first calls hit
        // the ended session over HTTP.
        TestBackend.get().socket.endSession(session, "session expired");
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        YantikMainActivity main = (YantikMainActivity) Screens.next();
        relogin(main, session);
    }

    /** Session invalid over the socket: SessionInvalidNotify on the live connection brings the relogin dialog, then login. */
    @Test
    public void sessionInvalidOverSocketRelogsIn() {
        Screens.signIn("session-socket");
        String session = YantikPreferences.getSession();
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        YantikMainActivity main = (YantikMainActivity) Screens.next();
        // The test waits for session mode 2 before ending the session, unlike the HTTP test, which
        // ends it before the main screen opens.
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        TestBackend.get().socket.endSession(session, "session expired");
        relogin(main, session);
    }

    /** The relogin dialog on the screen in front; its button signs out and opens the login screen. */
    private void relogin(Activity screen, String session) {
        // The dialog appears asynchronously, and it must be showing, not merely created.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.yantik_string_relogin),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.next() instanceof YantikLoginActivity);
        // The screen that held the dialog must finish, the local session must be cleared, and the
        // server must no longer know the session.
        assertTrue(screen.isFinishing());
        assertEquals("", YantikPreferences.getSession());
        assertFalse(store.sessions.containsKey(session));
    }

    /**
     * The cast fails with ClassCastException if a session is saved, because the splash screen then
     * routes elsewhere.
     */
    private static YantikLoginActivity startLogin() {
        Robolectric.buildActivity(YantikSplashActivity.class).setup();
        return (YantikLoginActivity) Screens.next();
    }

    /** Answers the sign-in screen that the login screen started for a result, as the signed-in service would. */
    private static void answer(Activity activity, String action, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Checking the action makes each login test prove which sign-in service the button
        // started.
        assertEquals(action, request.intent.getAction());
        // Consumes the plain-start record of the same intent, as the fill-in test does, so that
        // later getNextStartedActivity checks start clean.
        shadowOf(activity).getNextStartedActivity();
        // Delivers RESULT_OK and the result extras to the activity's onActivityResult, as the
        // sign-in screen would on success.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Clicks the view under the root that shows the text. */
    private static void clickText(View root, String text) {
        // Buttons are TextViews too, so they match. A match ends the search only below that view,
        // while the loop of the parent goes on over the siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** A Google id token (a JWT; its signature is not checked) for the account, expiring in the given seconds. */
    private static String idToken(String account, long expiresIn) {
        // JWT segments use URL-safe base64 without padding. exp is in seconds: at 1,000,000 s
        // since the epoch, 3600 gives 1,003,600, while -60 gives a time already past.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"sub\":\"" + account + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + expiresIn) + "}";
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    /** The app holds the user, the session the server issued to that user and that user's secret. */
    private void assertSignedIn(long uid) {
        // The saved session must map to the uid on the server, the saved secret must be the one
        // the server holds for that uid, and the app's user must be that uid.
        assertEquals(Long.valueOf(uid), store.sessions.get(YantikPreferences.getSession()));
        assertEquals(store.secrets.get(uid), YantikPreferences.getSecretKey());
        assertEquals(uid, YantikApplication.getInstance().getUser().getUid());
    }

    private int sessionsOf(long uid) {
        // u is a Long, and comparing it with the primitive uid unboxes it, so the comparison is by
        // value.
        return (int) store.sessions.values().stream().filter(u -> u == uid).count();
    }

    /** Logs in through the app's SNS call and keeps the session, leaving the profile as the server has it. */
    private static long loginSns(String name) {
        YantikApplication app = YantikApplication.getInstance();
        // blockingFirst waits for the first response on the calling thread, so the session exists
        // before anything is saved. Type 6 with "token-" plus the name gives the account key
        // "sns:6:token-<name>".
        CommonRsp<CommonLoginData> login = app.getUserApi()
                .loginSns(1, 6, "token-" + name, app.buildClientInfo().toJson()).blockingFirst();
        YantikPreferences.saveMyUserInfo(new User(login.getData().getUser()));
        YantikPreferences.setSession(login.getData().getSession());
        YantikPreferences.setSecretKey(login.getData().getSecret());
        // The session is loaded only after the user, session and secret are saved to preferences.
        app.loadUserSession();
        app.resetSession();
        // The uid comes from the login response, so the caller can look the user up in the store.
        return login.getData().getUser().getUid();
    }
}
