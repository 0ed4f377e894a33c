/*
 * Drives the app's profile screens end to end under Robolectric against the test backend, whose
 * Store is seeded directly and then read to check what each action wrote. Each test signs in users
 * through Screens.signIn, which returns a user id; the user signed in last is the one the app acts
 * as. A test then opens a screen, clicks views by id or by visible text, and waits with
 * Screens.until or framesUntil until both the store and the view tree show the result. Every text
 * check and click by text goes through one search, find, which walks only visible views, depth
 * first.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import com.dormeria.base.ui.view.IosSwitchView;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.ui.profile.YantikGiftReceivedActivity;
import com.dormeria.yantik.ui.profile.YantikLoginPasswordActivity;
import com.dormeria.yantik.ui.profile.YantikProfileDetailActivity;
import com.dormeria.yantik.ui.profile.YantikUserRelationActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.time.LocalDate;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The backend's Store, written to seed users, gifts, feeds and coins before a screen loads and
     * read afterwards to check results; each test uses user names of its own, which keeps its
     * records apart from other tests' records.
     */
    private final Store store = TestBackend.get().store;

    @Test
    public void otherUsersProfileShowsAndFollowsThenUnfollows() {
        // other is signed in first only to create the account; me, signed in last, is the user who
        // follows and unfollows.
        long other = Screens.signIn("prof-detail-other");
        long me = Screens.signIn("prof-detail-me");
        Activity detail = openProfile(other);
        // Waiting for the other user's name first makes sure the profile has loaded before the
        // follow button's label is checked.
        Screens.until(() -> text(detail, "prof-detail-other"));
        Screens.until(() -> text(detail, "Follow"));

        // The first click follows: the store's follow set for me must gain other before the label
        // is expected to read Following.
        click(detail, R.id.followed_layout);
        // getOrDefault with an empty Set.of covers the time before me has any follow set at all.
        Screens.until(() -> store.follows.getOrDefault(me, Set.of()).contains(other));
        Screens.until(() -> text(detail, "Following"));

        // A second click on the same layout unfollows, but only through a confirming dialog, whose
        // positive button confirm presses.
        click(detail, R.id.followed_layout);
        confirm();
        // get needs no default here, because the follow above already put a set for me into the
        // map.
        Screens.until(() -> !store.follows.get(me).contains(other));
        Screens.until(() -> text(detail, "Follow"));
    }

    @Test
    public void blockFromTheMoreMenuClosesTheProfile() {
        long other = Screens.signIn("prof-block-other");
        long me = Screens.signIn("prof-block-me");
        // Seeds the follow directly in the store; ConcurrentHashMap.newKeySet gives a set that can
        // be added to, unlike the immutable Set.of used as the default in reads.
        store.follows.computeIfAbsent(me, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(other);
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-block-other"));

        // The toolbar's edit view opens a menu dialog; Block is chosen there and a second dialog's
        // positive button confirms it.
        click(detail, R.id.toolbar_edit);
        clickInDialog("Block");
        confirm();
        Screens.until(() -> store.blacks.getOrDefault(me, Set.of()).contains(other));
        // Blocking also drops the follow seeded above, and the profile screen finishes once the
        // block is stored.
        assertFalse(store.follows.get(me).contains(other));
        Screens.until(detail::isFinishing);
    }

    @Test
    public void reportWithOwnReasonThenBlocks() {
        long other = Screens.signIn("prof-report-other");
        long me = Screens.signIn("prof-report-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-report-other"));

        // Report opens a list of reasons; Other leads to a dialog for a reason the user types.
        click(detail, R.id.toolbar_edit);
        clickInDialog("Report");
        clickInDialog("Other");
        Dialog reason = ShadowDialog.getLatestDialog();
        // Pressing OK while the input is still empty must leave the reason dialog showing, which
        // the next line checks before any text goes in.
        reason.findViewById(R.id.ok_btn).performClick();
        assertTrue("an empty reason keeps the dialog open", reason.isShowing());
        ((EditText) reason.findViewById(R.id.input)).setText("asks for money");
        reason.findViewById(R.id.ok_btn).performClick();

        // The stored report must carry the reporter, the target, type 4 for the Other choice and
        // the typed reason; after reporting, the user is also blocked and the screen closes.
        Screens.until(() -> store.reports.stream().anyMatch(r -> r.get("uid").getAsLong() == me
            && r.get("target_uid").getAsLong() == other && r.get("type").getAsInt() == 4
            && r.get("reason").getAsString().equals("asks for money")));
        Screens.until(() -> store.blacks.getOrDefault(me, Set.of()).contains(other));
        Screens.until(detail::isFinishing);
    }

    /** A tall screen, so that the tabs' pages get room below the profile's header. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void giftsTabListsTheGiftsReceived() {
        long other = Screens.signIn("prof-gifts-other");
        // Rose arrives twice under the same id 71, with counts 3 and 2, so the tab is expected to
        // merge them: 3 + 2 shows as x5, and the list holds 2 items, Rose and Crown, rather than
        // 3.
        store.receiveGift(other, 71, "Rose", "", 3);
        store.receiveGift(other, 72, "Crown", "", 1);
        store.receiveGift(other, 71, "Rose", "", 2);
        Screens.signIn("prof-gifts-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-gifts-other"));

        // The tab is found by its label anywhere in the window, not by id.
        clickText(detail.getWindow().getDecorView(), "Gifts");
        // framesUntil rather than Screens.until, because the pager's page and its list appear only
        // after frames have run.
        framesUntil(() -> text(detail, "x5"));
        RecyclerView gifts = detail.findViewById(R.id.gift_recyclerview);
        assertEquals(2, gifts.getAdapter().getItemCount());
        // both gifts shown side by side, without scrolling
        assertEquals(2, gifts.getChildCount());
    }

    @Test
    public void ownProfileTabSetsNoDisturbShowsVisitorsAndOffersSupport() {
        long me = Screens.signIn("prof-tab-me");
        // a new user, whom nobody has visited yet
        Activity first = openProfileTab();
        framesUntil(() -> text(first, "prof-tab-me"));
        // Turning on do-not-disturb asks for a confirmation first.
        click(first, R.id.disturb_switch);
        confirm();
        // profileOf returns an empty object until extend.profile exists, so has is checked before
        // get on each poll.
        framesUntil(() -> profileOf(me).has("no_disturb") && profileOf(me).get("no_disturb").getAsInt() == 1);
        // Both the switch's own state and the app's cached user must show the setting.
        framesUntil(() -> ((IosSwitchView) first.findViewById(R.id.disturb_switch)).isOpened()
            && YantikApplication.getInstance().getUser().isNoDisturb());

        // Each of two other users loads me's discover detail while signed in; code 0 means
        // success, and the later +2 shows that each call counted as a visit.
        for (String name : new String[] {"prof-tab-v1", "prof-tab-v2"}) {
            Screens.signIn(name);
            assertEquals(0, YantikApplication.getInstance().getUserApi().getDiscoverDetail(me).blockingFirst().getCode());
        }
        // Signing back in as me and building a fresh main screen lets the tab load the two visits,
        // shown as +2 with two heads in visitor_group.
        Screens.signIn("prof-tab-me");
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "prof-tab-me") && text(main, "+2"));
        ViewGroup visitors = main.findViewById(R.id.visitor_group);
        framesUntil(() -> visitors.getChildCount() == 2);

        // the support dialog's rows: the server's WhatsApp contact opens as a link, the FAQ in AIHelp
        click(main, R.id.whatsapp_layout);
        // The contact row must start a view of a WhatsApp send link whose phone is the store's
        // contact_number extension, with more query parameters after the &.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), view -> view.getId() == R.id.contact_us).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()
            .startsWith("https://api.whatsapp.com/send?phone=" + store.extensions.get("contact_number") + "&"));
        // The support dialog is opened again for the FAQ row, whose effect is checked only through
        // a log line tagged AIHelp that starts with FAQ sections.
        click(main, R.id.whatsapp_layout);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), view -> view.getId() == R.id.faq_view).performClick();
        assertTrue(ShadowLog.getLogsForTag("AIHelp").stream().anyMatch(log -> log.msg.startsWith("FAQ sections")));
    }

    @Test
    public void editProfileBirthdayGenderAndCountry() {
        long me = Screens.signIn("prof-edit-me");
        // Gender is seeded as 0, so that choosing Female, saved as 2, is a real change.
        store.user(me).addProperty("gender", 0);
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "prof-edit-me"));
        click(main, R.id.edit_view);
        Activity edit = Screens.next();
        // The edit screen is ready once the app's cached user has the seeded gender and the name
        // shows.
        framesUntil(() -> YantikApplication.getInstance().getUser().getGender() == 0 && text(edit, "prof-edit-me"));

        click(edit, R.id.age_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog, depth first, is taken as the year wheel.
        NumberPicker year = (NumberPicker) find(picker.getWindow().getDecorView(), view -> view instanceof NumberPicker);
        int born = LocalDate.now().getYear() - 25;
        // NumberPicker.setValue does not call the change listener, so the listener is invoked by
        // hand with the new value born; born + 7 only supplies a differing old value.
        year.setValue(born);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, born + 7, born);
        clickText(picker.getWindow().getDecorView(), "Submit");
        // The expected birthday is LocalDate.minusYears(25) in ISO form: only the year moves back
        // 25, and month and day stay today's, so the picker is expected to keep those.
        framesUntil(() -> store.user(me).get("birthday").getAsString().equals(LocalDate.now().minusYears(25).toString()));
        // The screen then shows the age, 25.
        framesUntil(() -> text(edit, "25"));
        // a birthday before 1970, which the picker offers, is saved as well
        click(edit, R.id.age_layout);
        picker = ShadowDialog.getLatestDialog();
        year = (NumberPicker) find(picker.getWindow().getDecorView(), view -> view instanceof NumberPicker);
        // The same steps again, 59 years back; the old value handed to the listener is unchanged
        // from the first pass.
        int older = LocalDate.now().getYear() - 59;
        year.setValue(older);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, born + 7, older);
        clickText(picker.getWindow().getDecorView(), "Submit");
        framesUntil(() -> store.user(me).get("birthday").getAsString().equals(LocalDate.now().minusYears(59).toString()));

        // The gender panel's female choice and confirm button are found by id on the edit screen
        // itself; Female is saved as gender 2.
        click(edit, R.id.gender_layout);
        click(edit, R.id.female_group);
        click(edit, R.id.confirm_btn);
        framesUntil(() -> store.user(me).get("gender").getAsInt() == 2);
        framesUntil(() -> text(edit, "Female"));

        click(edit, R.id.country_layout);
        // The region screen is a new activity; its list holds the 8 regions the backend returns.
        Activity regions = Screens.next();
        framesUntil(() -> text(regions, "Brazil"));
        RecyclerView regionList = regions.findViewById(R.id.region_list);
        assertEquals(8, regionList.getAdapter().getItemCount());
        // several countries shown at once, the letter bar beside them
        assertTrue(regionList.getChildCount() > 1);
        // The letter bar's left edge at or past the list's right edge means it sits beside the
        // list, not over it.
        assertTrue(regions.findViewById(R.id.region_bar).getLeft() >= regionList.getRight());
        // Clicking Brazil finishes the region screen with a result, but Robolectric does not hand
        // results between these activities by itself.
        clickRow(regions, "Brazil");
        assertTrue(regions.isFinishing());
        // So the result code and intent are passed to the edit screen through receiveResult,
        // together with the intent it started for a result.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
            shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        // Brazil is saved in the profile as country_region_id 3.
        framesUntil(() -> profileOf(me).has("country_region_id") && profileOf(me).get("country_region_id").getAsLong() == 3);
        framesUntil(() -> text(edit, "Brazil"));
    }

    @Test
    public void editProfilePictureFromTheLibrary() throws Exception {
        long me = Screens.signIn("prof-pic-me");
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "prof-pic-me"));
        // the profile tab's own head (the home tab's rows have heads too)
        for (androidx.fragment.app.Fragment tab : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.dormeria.yantik.ui.home.fragment.ProfileFragment) {
                assertTrue(tab.requireView().findViewById(R.id.head_view).performClick());
            }
        }
        Activity edit = Screens.next();

        // the user lets the app read pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.head);
        clickInDialog("Choose from library");
        // A temp file with a few bytes is the picture that the library's picker hands back.
        File picture = File.createTempFile("picture", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        Files.write(picture.toPath(), bytes);
        // The picker's result lists two paths, the real file and one that does not exist; only one
        // media item is expected in the store afterwards.
        Intent picked = new Intent().putStringArrayListExtra("select_result",
            new ArrayList<>(List.of(picture.getPath(), "/no/such/second.png")));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The latest dialog just after the result is the upload's progress dialog; the test waits
        // for it to close.
        Dialog uploading = ShadowDialog.getLatestDialog();
        framesUntil(() -> !uploading.isShowing());

        // The store's media for me is awaited only after back is clicked on the edit screen.
        click(edit, R.id.back);
        framesUntil(() -> store.media.containsKey(me));
        List<com.google.gson.JsonObject> media = store.media.get(me);
        // Exactly one media item, of type 1, whose file URL has become the user's avatar_url on
        // the server and then in the app's cached user.
        assertEquals(1, media.size());
        long id = media.get(0).get("id").getAsLong();
        assertEquals(1, media.get(0).get("type").getAsInt());
        assertEquals(store.fileUrl(id), store.user(me).get("avatar_url").getAsString());
        framesUntil(edit::isFinishing);
        framesUntil(() -> store.fileUrl(id).equals(YantikApplication.getInstance().getUser().getAvatar_url()));
    }

    @Test
    public void editNicknameAndSignature() {
        long me = Screens.signIn("prof-intro-me");
        Activity edit = openEditProfile("prof-intro-me");

        click(edit, R.id.nickname_layout);
        // Opening the nickname editor fills its input with the current name.
        Activity unchanged = Screens.next();
        assertEquals("prof-intro-me", ((EditText) unchanged.findViewById(R.id.input_view)).getText().toString());
        // Saving an unchanged name finishes the screen; the dialog check passes when no dialog was
        // ever shown or the latest one has already closed.
        click(unchanged, R.id.toolbar_save);
        assertTrue(unchanged.isFinishing());
        assertTrue("nothing to save", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        click(edit, R.id.nickname_layout);
        Activity nickname = Screens.next();
        ((EditText) nickname.findViewById(R.id.input_view)).setText("   ");
        click(nickname, R.id.toolbar_save);
        assertFalse("a blank name is not taken", nickname.isFinishing());
        ((EditText) nickname.findViewById(R.id.input_view)).setText("Prof Intro Renamed");
        click(nickname, R.id.toolbar_save);
        // The new name must be saved and the editor finished before the edit screen is expected to
        // show it.
        framesUntil(() -> "Prof Intro Renamed".equals(store.user(me).get("nick_name").getAsString()) && nickname.isFinishing());
        framesUntil(() -> text(edit, "Prof Intro Renamed"));

        click(edit, R.id.signature_layout);
        Activity signature = Screens.next();
        ((EditText) signature.findViewById(R.id.input_view)).setText("Likes long walks");
        click(signature, R.id.toolbar_save);
        // signature may be absent before the save, so has is checked before the value is read.
        framesUntil(() -> store.user(me).has("signature") && signature.isFinishing());
        assertEquals("Likes long walks", store.user(me).get("signature").getAsString());
        framesUntil(() -> text(edit, "Likes long walks"));
    }

    @Test
    public void settingsLogoutReturnsToLogin() {
        Screens.signIn("prof-logout-me");
        // The session token kept in preferences must be a key of the store's sessions before
        // logout.
        String session = YantikPreferences.getSession();
        assertTrue(store.sessions.containsKey(session));
        Activity settings = openSettings("prof-logout-me");

        click(settings, R.id.log_out_layout);
        confirm();
        // Logging out removes the session from the store, opens the login screen, finishes
        // settings and leaves an empty string as the stored session.
        framesUntil(() -> !store.sessions.containsKey(session));
        Activity login = Screens.next();
        assertEquals("YantikLoginActivity", login.getClass().getSimpleName());
        assertTrue(settings.isFinishing());
        assertEquals("", YantikPreferences.getSession());
    }

    @Test
    public void settingsOpenPrivacyAndTermsPages() {
        Screens.signIn("prof-pages-me");
        Activity settings = openSettings("prof-pages-me");

        // Each row starts a web view screen and hands it a URL from AppConfig; both rows start the
        // same component and differ only in that extra.
        click(settings, R.id.privacy_layout);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppConfig.getPrivacyURL(), privacy.getStringExtra("webview_url_common_key"));
        click(settings, R.id.terms_layout);
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppConfig.getEulaURL(), terms.getStringExtra("webview_url_common_key"));
        assertEquals(privacy.getComponent(), terms.getComponent());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void blockListShowsTheBlockedAndUnblocks() {
        long first = Screens.signIn("prof-blocklist-a");
        long second = Screens.signIn("prof-blocklist-b");
        long me = Screens.signIn("prof-blocklist-me");
        // a and b are signed in first only so that they exist; me then blocks both through the
        // API, where code 0 means success.
        for (long uid : new long[] {first, second}) {
            assertEquals(0, YantikApplication.getInstance().getUserApi().addBlack(uid).blockingFirst().getCode());
        }
        Activity settings = openSettings("prof-blocklist-me");
        click(settings, R.id.black_list_layout);
        Activity blocks = Screens.next();
        framesUntil(() -> text(blocks, "prof-blocklist-a") && text(blocks, "prof-blocklist-b"));

        // rowOf climbs from the name's text view to its list row, whose unblock button is clicked.
        rowOf(blocks, "prof-blocklist-a").findViewById(R.id.unblock).performClick();
        framesUntil(() -> !store.blacks.get(me).contains(first));
        // Only the clicked user is unblocked; the other block stays in the store and on screen.
        assertTrue(store.blacks.get(me).contains(second));
        framesUntil(() -> !text(blocks, "prof-blocklist-a") && text(blocks, "prof-blocklist-b"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void visitorsPastTheFirstAreHiddenWithoutVip() {
        long me = Screens.signIn("prof-visits-me");
        long[] visitors = new long[2];
        // v0 visits first and v1 second, each by loading me's discover detail while signed in as
        // the visitor.
        for (int i = 0; i < 2; i++) {
            visitors[i] = Screens.signIn("prof-visits-v" + i);
            assertEquals(0, YantikApplication.getInstance().getUserApi().getDiscoverDetail(me).blockingFirst().getCode());
        }
        Screens.signIn("prof-visits-me");
        Activity main = openProfileTab();
        framesUntil(() -> text(main, "+2"));
        click(main, R.id.visitor_layout);
        Activity list = Screens.next();
        RecyclerView rows = list.findViewById(R.id.visitor_list);
        // Both rows must be bound and laid out; the h1600dp screen gives room for the two of them.
        framesUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        assertEquals(2, store.guests.get(me).size());

        // the latest visitor comes first and shows; the one after is hidden behind membership
        assertTrue(text(list, "prof-visits-v1"));
        // The hidden row's name is not a shown text view, and the cover over it is visible.
        assertFalse(text(list, "prof-visits-v0"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.cover_bg).getVisibility());
        // Row 0, the latest visitor, opens the profile screen for v1 through the profile_user_id
        // extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YantikProfileDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(visitors[1], profile.getLongExtra("profile_user_id", 0));
        // Row 1 starts the membership screen instead; the regex removes everything up to the last
        // dot of the short class name.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent membership = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("GetMemberShipDialogActivity", membership.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** Nothing in the app opens this screen yet; it is started with the extras it reads. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void followingAndFollowersLists() throws Exception {
        long fan = Screens.signIn("prof-rel-fan");
        long me = Screens.signIn("prof-rel-me");
        long a = Screens.signIn("prof-rel-a");
        long b = Screens.signIn("prof-rel-b");
        // b's session is read right after b signs in, before later sign-ins replace it, and is
        // kept open in a Peer until the call button has been tried.
        Peer online = new Peer(b, YantikPreferences.getSession());
        // fan follows me, so me has one follower.
        Screens.signIn("prof-rel-fan");
        assertEquals(0, YantikApplication.getInstance().getUserApi().followUser(me).blockingFirst().getCode());
        Screens.signIn("prof-rel-me");
        // me follows a and b; getFollow of 1 in each reply marks the follow as made.
        for (long uid : new long[] {a, b}) {
            assertEquals(1, YantikApplication.getInstance().getUserApi().followUser(uid).blockingFirst().getData().getFollow());
        }

        // sourceType 0 lists the users whom uid follows; sourceType 1, below, lists its followers.
        Activity following = Robolectric.buildActivity(YantikUserRelationActivity.class,
            new Intent().putExtra("uid", me).putExtra("sourceType", 0)).setup().get();
        framesUntil(() -> text(following, "prof-rel-a") && text(following, "prof-rel-b"));
        assertFalse(text(following, "prof-rel-fan"));
        // Clicking b's row opens b's profile through the profile_user_id extra.
        clickRow(following, "prof-rel-b");
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(b, profile.getLongExtra("profile_user_id", 0));
        // the row's call button calls the one who is online
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.CAMERA);
        // The call button must have a click listener that ran; the started call screen gets b as
        // its user.
        assertTrue(rowOf(following, "prof-rel-b").findViewById(R.id.call_btn).performClick());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(b, ((com.dormeria.yantik.data.User) call.getParcelableExtra("user")).getUid());
        // b's Peer is closed once the call has been started.
        online.close();

        Activity followers = Robolectric.buildActivity(YantikUserRelationActivity.class,
            new Intent().putExtra("uid", me).putExtra("sourceType", 1)).setup().get();
        framesUntil(() -> text(followers, "prof-rel-fan"));
        assertFalse(text(followers, "prof-rel-a"));
        // Before the follow-back, me still follows exactly a and b.
        assertEquals(Set.of(a, b), store.follows.get(me));

        // In the followers list the fan's row reads Follow; clicking it follows back, and clicking
        // Following afterwards unfollows after a confirmation.
        clickRow(followers, "Follow");
        framesUntil(() -> store.follows.get(me).contains(fan) && text(followers, "Following"));
        clickRow(followers, "Following");
        confirm();
        framesUntil(() -> !store.follows.get(me).contains(fan) && text(followers, "Follow"));
    }

    /** Nothing in the app opens this screen yet; it is started with the extras it reads. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void giftsReceivedGrid() {
        long other = Screens.signIn("prof-received-other");
        // Three different gifts with counts 2, 1 and 4, each expected to show with an x in front
        // of its count.
        store.receiveGift(other, 81, "Kiss", "", 2);
        store.receiveGift(other, 82, "Car", "", 1);
        store.receiveGift(other, 83, "Ring", "", 4);
        Screens.signIn("prof-received-me");

        Activity gifts = Robolectric.buildActivity(YantikGiftReceivedActivity.class,
            new Intent().putExtra("uid", other)).setup().get();
        framesUntil(() -> text(gifts, "x2") && text(gifts, "x1") && text(gifts, "x4"));
    }

    /** Nothing in the app opens this screen yet; it is started with the captcha it reads. */
    @Test
    public void passwordResetWithTheTextedCaptcha() {
        long me = Screens.signIn("prof-pwd-me");
        // A mobile built from a fixed prefix and me's id is unique to this user; the app's user is
        // refetched so the reset screen can read the number.
        store.user(me).addProperty("mobile", "5550100" + me);
        YantikApplication.getInstance().fetchUserProfile();
        framesUntil(() -> ("5550100" + me).equals(YantikApplication.getInstance().getUser().getMobile()));
        // The store's captcha for that number matches the captcha extra given to the screen.
        store.captchas.put("5550100" + me, "4821");

        Activity reset = Robolectric.buildActivity(YantikLoginPasswordActivity.class,
            new Intent().putExtra("captcha", "4821")).setup().get();
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("sesame-17");
        ((EditText) reset.findViewById(R.id.edit_new_password_again)).setText("sesame-71");
        // Passwords that differ give a toast and keep the screen open.
        click(reset, R.id.password_btn_next);
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.edit_new_password_again)).setText("sesame-17");
        click(reset, R.id.password_btn_next);
        // The matching password is stored for me, the screen finishes, and the captcha is used up.
        framesUntil(() -> "sesame-17".equals(store.passwords.get(me)) && reset.isFinishing());
        assertFalse(store.captchas.containsKey("5550100" + me));
    }

    @Test
    public void voiceIntroRecordedAndSaved() throws Exception {
        long me = Screens.signIn("prof-voice-me");
        Activity edit = openEditProfile("prof-voice-me");
        click(edit, R.id.voice_layout);
        Activity voice = Screens.next();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        View button = voice.findViewById(R.id.recoder_layout);

        // A press released at once is refused as too short, and the record button stays shown.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("Recoder is too short", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());

        // While the button is held, bytes are written to the recorder's output path, found through
        // recordingPath.
        touch(button, MotionEvent.ACTION_DOWN);
        // the microphone fills the file that the recorder writes to
        byte[] sound = {'v', 'o', 'i', 'c', 'e', 1, 2, 3};
        Files.write(new File(recordingPath(voice)).toPath(), sound);
        // framesUntil loops until System.currentTimeMillis is more than 3600 ms past the press,
        // running frames meanwhile, and only then is the button released.
        long pressed = System.currentTimeMillis();
        framesUntil(() -> System.currentTimeMillis() - pressed > 3600);
        touch(button, MotionEvent.ACTION_UP);
        // A recording long enough shows the player.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.player_layout).getVisibility());

        click(voice, R.id.toolbar_save);
        // The saved voice sits under extend.profile.voice; its id gives the file URL that the
        // app's cached user must also hold.
        framesUntil(() -> profileOf(me).has("voice") && voice.isFinishing());
        long id = profileOf(me).getAsJsonObject("voice").get("id").getAsLong();
        assertEquals(store.fileUrl(id), YantikApplication.getInstance().getUser().getVoice().getVoice_url());
        // The file is fetched over HTTP from its store URL with OkHttp and must equal the bytes
        // written above.
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(store.fileUrl(id)).build())
            .execute().body().bytes();
        assertTrue(java.util.Arrays.equals(sound, served));
    }

    @Test
    public void chatAndCallButtonsOfAnotherUsersProfile() throws Exception {
        // animations off, as the device setting does: the chat's floating hearts run frames forever
        java.lang.reflect.Method scale = android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class);
        scale.invoke(null, 0f);
        long other = Screens.signIn("prof-talk-other");
        // other's session stays open in a Peer while me signs in.
        Peer otherClient = new Peer(other, YantikPreferences.getSession());
        long me = Screens.signIn("prof-talk-me");
        // A main activity is built so that the app's socket connects; session mode 2 is awaited
        // before the profile opens.
        Robolectric.buildActivity(YantikMainActivity.class).setup();
        // the app's socket signs in
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-talk-other"));

        click(detail, R.id.chat_to);
        Activity chat = Screens.next();
        // The chat is started with a chatbox key; the store's chatbox lists me first, then other.
        long box = chat.getIntent().getLongExtra("get_chatbox_key", 0);
        assertEquals(List.of(me, other), store.chatboxes.get(box).getMembersList().stream()
            .map(u -> u.getUid()).collect(java.util.stream.Collectors.toList()));
        framesUntil(() -> text(chat, "prof-talk-other"));

        // the user lets the app use the microphone and camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS, android.Manifest.permission.CAMERA);
        click(detail, R.id.video_layout);
        // The started intent is polled into a one-element array, because a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        Screens.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("YantikPhoneCallActivity", started[0].getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(other, ((com.dormeria.yantik.data.User) started[0].getParcelableExtra("user")).getUid());
        // The call starts as outgoing, with other as the user called.
        assertTrue(started[0].getBooleanExtra("isMeCalling", false));
        // the ringing pulse repeats forever: its frames run only as framesUntil lets time pass
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The call screen is built from the started intent, then torn down through pause, stop and
        // destroy before the choreographer runs freely again.
        org.robolectric.android.controller.ActivityController<?> call = Robolectric.buildActivity(
            com.dormeria.yantik.ui.call.YantikPhoneCallActivity.class, started[0]).setup();
        framesUntil(() -> text(call.get(), "prof-talk-other"));
        call.pause().stop().destroy();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);

        // Disconnecting the app's socket, closing other's Peer and restoring the animation scale
        // end what this test set up.
        com.dormeria.yantik.socket.SocketClient client = YantikApplication.getInstance().getSocketClient();
        client.disconnect();
        Screens.until(() -> !client.isConnected());
        otherClient.close();
        scale.invoke(null, 1f);
    }

    /** A tall screen, so that the moments page gets room below the profile's header. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void momentsTabListsOnlyThatUsersItems() {
        long other = Screens.signIn("prof-moments-other");
        long third = Screens.signIn("prof-moments-third");
        // Items are seeded for two authors, with other's in between the third user's; the profile
        // must list only other's two.
        moment(other, "prof-moments first");
        moment(third, "prof-moments not hers");
        moment(other, "prof-moments second");
        Screens.signIn("prof-moments-me");
        Activity detail = openProfile(other);
        Screens.until(() -> text(detail, "prof-moments-other"));

        framesUntil(() -> text(detail, "prof-moments second") && text(detail, "prof-moments first"));
        assertFalse(text(detail, "prof-moments not hers"));
        // The moments list is the first shown RecyclerView whose adapter is a FeedAdapter.
        RecyclerView moments = (RecyclerView) find(detail.getWindow().getDecorView(),
            view -> view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.dormeria.yantik.ui.feed.adapter.FeedAdapter);
        com.dormeria.yantik.ui.feed.adapter.FeedAdapter items = (com.dormeria.yantik.ui.feed.adapter.FeedAdapter) moments.getAdapter();
        assertEquals(2, items.getItemCount());
        // The later item, with the higher id, comes first, while the store still holds all three
        // items.
        assertEquals("prof-moments second", items.getFeedItems().get(0).getText());
        assertEquals(3, store.feeds.values().stream().filter(f -> f.get("text").getAsString().startsWith("prof-moments")).count());
    }

    @Test
    public void ownProfileTabShowsTheCoinAccountAndOpensTheBalance() {
        long me = Screens.signIn("prof-coins-me");
        // 123456 coins is past 99999, so the tab reads 10W+.
        store.coins.put(me, 123456L);
        Activity main = openProfileTab();
        // an amount past 99999 shows short
        framesUntil(() -> "10W+".contentEquals(((TextView) main.findViewById(R.id.balance_count)).getText()));

        click(main, R.id.balance_layout);
        Activity balance = Screens.next();
        // The balance screen gets the amount as a float extra and shows it with two decimals;
        // opening it leaves the store's coins unchanged.
        assertEquals(123456f, balance.getIntent().getFloatExtra("balance_user_account", 0), 0f);
        framesUntil(() -> text(balance, "123456.00"));
        assertEquals(123456L, (long) store.coins.get(me));
    }

    /** A free feed item of the author's with one picture, as the server keeps it. */
    private void moment(long author, String text) {
        // Ids come from the store's counter, so the feed, its image and its file each get a fresh
        // id; the image URL reuses the feed's id.
        long id = store.ids.incrementAndGet();
        com.google.gson.JsonObject image = new com.google.gson.JsonObject();
        image.addProperty("id", store.ids.incrementAndGet());
        image.addProperty("img_url", "https://img.test/" + id + ".jpg");
        com.google.gson.JsonObject file = new com.google.gson.JsonObject();
        file.addProperty("id", store.ids.incrementAndGet());
        // Type 1 and price 0 describe the single free file, which wraps the image.
        file.addProperty("type", 1);
        file.addProperty("price", 0);
        file.add("image", image);
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        files.add(file);
        com.google.gson.JsonObject feed = new com.google.gson.JsonObject();
        feed.addProperty("id", id);
        feed.addProperty("uid", author);
        feed.addProperty("text", text);
        feed.add("files", files);
        store.feeds.put(id, feed);
    }

    private com.google.gson.JsonObject profileOf(long uid) {
        // Reads extend.profile from a user record, and returns an empty object when either level
        // is missing, so callers can test with has without null checks.
        com.google.gson.JsonObject user = store.user(uid);
        return user.has("extend") && user.getAsJsonObject("extend").has("profile")
            ? user.getAsJsonObject("extend").getAsJsonObject("profile") : new com.google.gson.JsonObject();
    }

    private static void touch(View view, int action) {
        // Down and up are given the same point and zero times; idling the main looper then runs
        // whatever the touch posted before the next check.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the screen's recorder is writing (the device's microphone would fill it). */
    private static String recordingPath(Activity voice) throws ReflectiveOperationException {
        // Two reflective hops: the activity's recorder field, then that object's own recorder
        // field, which holds the MediaRecorder whose shadow reports the output path.
        java.lang.reflect.Field field = voice.getClass().getDeclaredField("recorder");
        field.setAccessible(true);
        Object recorder = field.get(voice);
        java.lang.reflect.Field media = recorder.getClass().getDeclaredField("recorder");
        media.setAccessible(true);
        return shadowOf((android.media.MediaRecorder) media.get(recorder)).getOutputPath();
    }

    private static Activity openEditProfile(String name) {
        // The edit screen is returned only after it shows the user's name.
        Activity main = openProfileTab();
        framesUntil(() -> text(main, name));
        click(main, R.id.edit_view);
        Activity edit = Screens.next();
        framesUntil(() -> text(edit, name));
        return edit;
    }

    private static Activity openSettings(String name) {
        // The main screen must show the name before the settings row is clicked.
        Activity main = openProfileTab();
        framesUntil(() -> text(main, name));
        click(main, R.id.setting_layout);
        return Screens.next();
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        // Climbs parents until the direct child of a RecyclerView; the text must be shown, since
        // find otherwise returns null and the walk fails with an exception.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The home screen with its profile tab chosen. */
    private static Activity openProfileTab() {
        // The profile_bar click must have a listener, or click fails the test.
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        click(main, R.id.profile_bar);
        return main;
    }

    /** Like Screens.until, letting the screen's frames (layout of lists and pagers) run too. */
    private static void framesUntil(java.util.function.BooleanSupplier done) {
        // Each check first advances the main looper by 20 ms, so posted frames and delayed work
        // run between checks.
        Screens.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The profile screen for a user, as the lists, chats and calls open it. */
    private static Activity openProfile(long uid) {
        // A plain host activity gives a context to start the profile screen from, which is then
        // taken from Screens.next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YantikProfileDetailActivity.Companion.start(host, uid);
        return Screens.next();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The resource's entry name is the failure message; the assertion fails when the view is
        // missing or has no click listener.
        assertTrue(activity.getResources().getResourceEntryName(id), view != null && view.performClick());
    }

    private static void confirm() {
        // The latest dialog must be an appcompat AlertDialog, or the cast fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void clickText(View root, String text) {
        View item = find(root, text);
        assertTrue(text, item != null && item.performClick());
    }

    /** Clicks the list row that shows the text. */
    private static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the first ancestor that has a click listener, stopping when
        // no View parent is left.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue(text, view != null && view.performClick());
    }

    private static void clickInDialog(String text) {
        // Searches only the window of the dialog shown last.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Whether a shown view of the activity reads exactly this text. */
    private static boolean text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View root, String text) {
        // contentEquals compares the whole CharSequence, so a view whose text only contains the
        // wanted text does not match.
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first shown view under the root that matches. */
    private static View find(View view, Predicate<View> match) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children are matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in index order, and the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
