/*
 * Drives the app's call features under Robolectric against the in-process backend. The tests set
 * coins, prices and profile flags directly in the backend's Store and read call states, charges,
 * ratings and bills back from it. The app's user is signed in by signInApp over its socket. Each
 * counterpart is a Peer with its own session that invites, steps and awaits calls and pushes. Each
 * screen the app starts is built by nextController and kept in opened. tearDown ends confirmed
 * calls, closes the screens newest first, closes the peers and empties the event bus. Where timers
 * matter, a TestScheduler replaces RxJava's computation scheduler and is advanced by hand.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.auvchat.proto.club9.Club9Call;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.club9.Club9Object;
import com.dormeria.base.BaseApplication;
import com.dormeria.http.model.CommonLoginData;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.util.AppUtils;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.StartApp;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikPageRouter;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.YantikActivity;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.OnlineStatus;
import com.dormeria.yantik.data.User;
import com.dormeria.yantik.push.NotificationServiceExtension;
import com.dormeria.yantik.push.PushMessageHandler;
import com.dormeria.yantik.socket.OnlinePollManager;
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity;
import com.dormeria.yantik.ui.call.YantikPhoneCallNotifyActivity;
import com.dormeria.yantik.ui.call.YantikRatingsActivity;
import com.dormeria.yantik.ui.call.match.YantikMatchActivity;
import com.dormeria.yantik.ui.call.view.PhoneCallView;
import com.dormeria.yantik.ui.profile.TransactionsActivity;
import com.dormeria.yantik.ui.promotion.YantikPromotionalCallActivity;
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity;
import com.google.gson.JsonObject;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;

import org.json.JSONObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import backend.CallHandlers;
import backend.Store;

/** The call jobs: outgoing and incoming calls, matching, gifts, ratings, online status, notices, pushes. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Controllers of every activity built here, in opening order. close removes its entry, and
     * tearDown closes whatever is left.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Peers made by peer(); tearDown sends BYE on their confirmed calls and closes them.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * The store of the one server TestBackend keeps. Each user is signed in under a name with a
     * random UUID added, so this test's uids and rows do not meet those of an earlier test.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.get().store;
        // the call screens' ringing pulses repeat forever: frames run only as until() lets time pass
        ShadowChoreographer.setPaused(true);
        // Audio and camera permissions are granted before any call screen opens, so every screen
        // finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // a call left going would keep its screen's timer asking for the screen back
        for (Peer peer : peers) {
            // calls() matches a call whether the peer placed it or is its callee. Only calls still
            // CONFIRMED get a BYE.
            for (Club9Object.ChatCall call : calls(peer.uid)) {
                if (call.getStatus() == Club9Object.ChatCall.Status.CONFIRMED) {
                    peer.step(call, Club9Call.ChatCallReq.Opt.BYE);
                }
            }
        }
        // A condition that is always true still runs one round: the looper is idled and its clock
        // moves 100 ms. The BYEs just sent can reach the screens before those are closed.
        until(() -> true);
        // Counts down because close removes each controller from opened as it goes; walking
        // forward would skip entries. The newest screen closes before the ones under it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            close(opened.get(i));
        }
        for (Peer peer : peers) {
            try {
                peer.close();
            } catch (IOException e) {
                // closed already
            }
        }
        // leave then closes the app's own socket and empties the default event bus, which lives
        // longer than this test.
        Screens.leave();
        // The paused Choreographer and the scheduler handler are static settings. A later test
        // would inherit them if they were not reset here.
        ShadowChoreographer.setPaused(false);
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void outgoingVideoCall() {
        Peer callee = peer("out-callee");
        profile(callee.uid, "chat_price", 60);
        // With no_disturb 1 the first attempt must be refused before any call exists on the
        // server.
        profile(callee.uid, "no_disturb", 1);
        long caller = signInApp("out-caller", 200);
        Activity list = open(YantikActivity.class);
        User user = listedUser(callee.uid);

        // the callee does not want to be disturbed: the call screen says so and closes
        YantikPageRouter.startPhoneCall(list, user, 2);
        // Kept as a controller so the refused screen can be closed here, before the second attempt
        // opens another.
        ActivityController<? extends Activity> refused = nextController();
        until(() -> refused.get().isFinishing());
        assertEquals(list.getString(R.string.yantik_string_can_not_start_is_calling), ShadowToast.getTextOfLatestToast());
        assertTrue(calls(caller).isEmpty());
        close(refused);

        // Clearing the flag on the server is enough: the same listed user object is used for the
        // real call.
        profile(callee.uid, "no_disturb", 0);
        YantikPageRouter.startPhoneCall(list, user, 2);
        Activity screen = next();
        PhoneCallView view = find(screen.getWindow().getDecorView(), PhoneCallView.class);
        Club9Object.ChatCall call = connect(callee, caller, view);

        assertEquals(View.VISIBLE, view.findViewById(R.id.video_connect_time).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.hang_up).getVisibility());
        assertEquals(Club9Object.ChatCall.Status.CONFIRMED, store.calls.get(call.getId()).getStatus());
        // Worked: the caller's 200 coins minus one charge of the callee's price 60 leaves 140, and
        // those 60 are the callee's earnings.
        assertEquals(140L, (long) store.coins.get(caller));
        assertEquals(60L, (long) store.earnings.get(callee.uid));

        // hanging up a connected call asks first
        view.findViewById(R.id.hang_up).performClick();
        // Hang up opens a confirm dialog; only its ok button sends the BYE.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        // Waits first for the server's record, then for the callee's socket to see the BYE. By
        // then the screen must be finishing.
        until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.BYE);
        callee.awaitCall(c -> c.getId() == call.getId() && c.getStatus() == Club9Object.ChatCall.Status.BYE);
        assertTrue(screen.isFinishing());
        // The cost stays at the single 60 and neither balance moves, so hanging up brought no
        // further charge.
        assertEquals(60, store.calls.get(call.getId()).getCost());
        assertEquals(140L, (long) store.coins.get(caller));
        assertEquals(60L, (long) store.earnings.get(callee.uid));
        // the ratings screen that follows can be closed unrated
        Activity ratings = next();
        assertEquals(YantikRatingsActivity.class, ratings.getClass());
        ratings.findViewById(R.id.close).performClick();
        assertTrue(ratings.isFinishing());
        // Ratings are keyed by call id and rater uid, joined by a colon; closing the screen
        // unrated stores none.
        assertTrue(!store.ratings.containsKey(call.getId() + ":" + caller));
        // the charge is in the caller's transactions and in the callee's earnings
        Activity transactions = open(TransactionsActivity.class);
        // Both texts must be shown at the same moment: the callee's nick in the entry title, and
        // the 60 shown as minus with two decimals.
        until(() -> Screens.shownText(transactions.getWindow().getDecorView(), "Call with " + nick(callee.uid)) != null
                && Screens.shownText(transactions.getWindow().getDecorView(), "-60.00") != null);
        // The callee's first bill names the caller.
        assertEquals("Call with " + nick(caller), store.bills.get(callee.uid).get(0).get("info").getAsString());

        // a call left ringing ends once its 47 s are up (on this clock): the caller cancels it, the screen closes
        TestScheduler clock = new TestScheduler();
        // From here RxJava's computation timers fire only as this clock is advanced. tearDown
        // clears the handler again.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        YantikPageRouter.startPhoneCall(list, user, 2);
        Activity unanswered = next();
        // The new call is told apart from the finished one by its id. RING from the callee leaves
        // the caller's screen waiting on an answer.
        Club9Object.ChatCall rung = callee.awaitCall(c -> c.getFrom() == caller && c.getId() != call.getId());
        callee.step(rung, Club9Call.ChatCallReq.Opt.RING);
        // Each round moves the clock one virtual second and idles the main looper. The loop ends
        // once the app's timeout has cancelled the call on the server and the screen is finishing,
        // well within the 300 rounds until allows.
        until(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return store.calls.get(rung.getId()).getStatus() == Club9Object.ChatCall.Status.CANCELED && unanswered.isFinishing();
        });
        assertEquals(list.getString(R.string.yantik_string_oncall_timeout60), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callKeptAlive() {
        Peer callee = peer("alive-callee");
        profile(callee.uid, "chat_price", 10);
        long caller = signInApp("alive-caller", 100);
        Activity screen = callFromList(callee.uid);
        PhoneCallView view = find(screen.getWindow().getDecorView(), PhoneCallView.class);
        // the call screen counts its seconds on this clock, and asks the server every 10 s
        TestScheduler clock = new TestScheduler();
        // Installed before connect, so the call screen's second counter and its requests to the
        // server run on this clock from the start.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Club9Object.ChatCall call = connect(callee, caller, view);
        // Each virtual second is followed by real waiting in which the looper catches up. Seconds
        // 10, 20 … 70, seven in all, add 300 ms more, leaving room for the network reply to the
        // request made then.
        for (int second = 1; second <= 75; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            long replied = System.currentTimeMillis() + (second % 10 == 0 ? 300 : 0);
            until(() -> System.currentTimeMillis() >= replied);
        }
        // After 75 advanced seconds the label reads the format of 76, so the shown count runs one
        // ahead of the seconds advanced.
        assertEquals(AppUtils.formatClockSeconds(76), ((TextView) view.findViewById(R.id.video_connect_time)).getText().toString());
        assertTrue(!screen.isFinishing());
        // After those 75 s the server still holds the call as CONFIRMED.
        assertEquals(Club9Object.ChatCall.Status.CONFIRMED, store.calls.get(call.getId()).getStatus());
    }

    @Test
    public void inducedCall() throws IOException {
        // the host's video, uploaded as any video is
        long host = Screens.signIn("induce-host-" + UUID.randomUUID());
        // Screens.signIn left the host's session in preferences, so the clip is uploaded as the
        // host's video. signInApp then replaces that session with the app user's.
        long video = Screens.uploadClip("induce.wav");
        long me = signInApp("induce-me", 0);
        open(YantikActivity.class);

        // the server calls the user with the host's video: the promotional call screen rings
        Club9Object.ChatCall call = CallHandlers.induce(TestBackend.get(), host, me, video);
        Activity ring = next();
        assertEquals(YantikPromotionalCallActivity.class, ring.getClass());
        // The host's name is filled in after the screen opens, so the test waits for it.
        until(() -> nick(host).contentEquals(((TextView) ring.findViewById(R.id.user_name)).getText()));

        // answered, the video plays as the call; when it has played to its end the call ends
        ring.findViewById(R.id.answer).performClick();
        Activity screen = next();
        assertEquals(YantikPhoneCallActivity.class, screen.getClass());
        assertTrue(ring.isFinishing());
        until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.BYE);
        List<Club9Call.ChatCallReq.Opt> reported = new ArrayList<>();
        // Every step the app reports for this call is kept per user as an AiCallReq. Each must
        // carry this call's id, and the list must read exactly PICK_UP and then BYE.
        for (Club9Call.AiCallReq req : store.aiCalls.get(me)) {
            assertEquals(call.getId(), req.getId());
            reported.add(req.getOpt());
        }
        assertEquals(List.of(Club9Call.ChatCallReq.Opt.PICK_UP, Club9Call.ChatCallReq.Opt.BYE), reported);
        until(screen::isFinishing);
        // nextIntentClass only reads the started intent; the recharge prompt is not built.
        assertEquals(YantikPromptRechargeActivity.class, nextIntentClass());
    }

    @Test
    public void incomingCall() {
        Peer caller = peer("in-caller");
        store.coins.put(caller.uid, 100L);
        Peer other = peer("in-other");
        store.coins.put(other.uid, 100L);
        long me = signInApp("in-callee", 0);
        profile(me, "chat_price", 20);
        open(YantikActivity.class);

        Club9Object.ChatCall first = caller.invite(me);
        // Kept as a controller so the ringing screen can be closed right after it is rejected.
        ActivityController<? extends Activity> ringing = nextController();
        Activity ring = ringing.get();
        assertEquals(YantikPhoneCallNotifyActivity.class, ring.getClass());
        assertEquals(nick(caller.uid), ((TextView) ring.findViewById(R.id.notify_title)).getText().toString());
        // The call turns RINGING on the server only after the app, with its screen up, reports it.
        until(() -> store.calls.get(first.getId()).getStatus() == Club9Object.ChatCall.Status.RINGING);

        // another call while this one rings is answered busy
        Club9Object.ChatCall second = other.invite(me);
        // The second caller hears BUSY_HERE through its own socket.
        other.awaitCall(c -> c.getId() == second.getId() && c.getStatus() == Club9Object.ChatCall.Status.BUSY_HERE);

        ring.findViewById(R.id.btn_cancel).performClick();
        // btn_cancel rejects the call: the caller hears REJECTED and the screen finishes.
        caller.awaitCall(c -> c.getId() == first.getId() && c.getStatus() == Club9Object.ChatCall.Status.REJECTED);
        assertTrue(ring.isFinishing());
        close(ringing);

        Club9Object.ChatCall third = caller.invite(me);
        Activity ring2 = next();
        // btn_ok answers: the caller hears PICK_UP and then confirms the call itself.
        ring2.findViewById(R.id.btn_ok).performClick();
        Activity screen = next();
        assertEquals(YantikPhoneCallActivity.class, screen.getClass());
        caller.awaitCall(c -> c.getId() == third.getId() && c.getStatus() == Club9Object.ChatCall.Status.PICK_UP);
        caller.step(third, Club9Call.ChatCallReq.Opt.CONFIRMED);
        PhoneCallView view = find(screen.getWindow().getDecorView(), PhoneCallView.class);
        // Stands in for the video engine's callback that the caller's video has started, with the
        // same arguments connect() passes.
        view.onRemoteVideoStateChanged((int) caller.uid, 1, 0, 0);
        until(() -> view.findViewById(R.id.hang_up).getVisibility() == View.VISIBLE);
        // Worked: the caller's 100 coins minus the callee's price of 20 leaves 80, and those 20
        // are the callee's earnings.
        assertEquals(80L, (long) store.coins.get(caller.uid));
        assertEquals(20L, (long) store.earnings.get(me));

        caller.step(third, Club9Call.ChatCallReq.Opt.BYE);
        until(screen::isFinishing);
        // The screen closes with the toast that the other side hung up.
        assertEquals(screen.getString(R.string.yantik_string_the_other_hang_up), ShadowToast.getTextOfLatestToast());
        assertEquals(Club9Object.ChatCall.Status.BYE, store.calls.get(third.getId()).getStatus());
    }

    @Test
    public void incomingCallInBackground() {
        Peer caller = peer("bg-caller");
        store.coins.put(caller.uid, 100L);
        long me = signInApp("bg-callee", 0);
        // no screen of the app is open: a call is told by a notification
        assertTrue(!BaseApplication.isForeground());
        Club9Object.ChatCall call = caller.invite(me);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // The call notice is looked up under notification id 10001 until it appears.
        until(() -> (shown[0] = shadowOf(manager).getNotification(10001)) != null);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.yantik_string_someone_is_calling), shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // While the app only shows the notice, the call stays TRYING on the server.
        assertEquals(Club9Object.ChatCall.Status.TRYING, store.calls.get(call.getId()).getStatus());

        // its tap opens the app, which rings the call in front
        Intent tapped = shadowOf(shown[0].contentIntent).getSavedIntent();
        assertEquals(YantikMainActivity.class, StartApp.activityClass(tapped));
        // Built from the tapped intent and tracked in opened. This main screen then starts the
        // ringing screen.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(YantikMainActivity.class, tapped).setup();
        opened.add(main);
        Activity ring = next();
        assertEquals(YantikPhoneCallNotifyActivity.class, ring.getClass());
        assertEquals(nick(caller.uid), ((TextView) ring.findViewById(R.id.notify_title)).getText().toString());
        until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.RINGING);

        // The caller's CANCEL alone closes the ringing screen.
        caller.step(call, Club9Call.ChatCallReq.Opt.CANCEL);
        until(ring::isFinishing);
    }

    @Test
    public void randomMatch() throws Exception {
        Peer other = peer("match-other");
        long me = signInApp("match-me", 100);
        profile(other.uid, "chat_price", 10);
        Activity home = open(YantikActivity.class);

        // closing the match screen takes the user out of the waiting line
        YantikMatchActivity.Companion.launch(home);
        // Wait until the app's match request has put the user in the server's matching map;
        // closing the screen must take the user out again.
        ActivityController<? extends Activity> left = nextController();
        until(() -> store.matching.containsKey(me));
        left.get().findViewById(R.id.close).performClick();
        assertTrue(left.get().isFinishing());
        close(left);
        until(() -> !store.matching.containsKey(me));

        YantikMatchActivity.Companion.launch(home);
        Activity match = next();
        until(() -> store.matching.containsKey(me));
        // The other peer sends its own match request (command 2061, gender 0) and is told 0 are
        // waiting. Push 2063 then names the app's user as the match and carries the call made for
        // the two.
        Club9Call.ChatCallMatchRsp waiting = other.request(3, 2061, Club9Call.ChatCallMatchReq.newBuilder().setGender(0).build(),
                Club9Call.ChatCallMatchRsp.class);
        assertEquals(0, waiting.getWaitCount());
        Club9Call.ChatCallMatchPSH matched = other.awaitPush(2063, Club9Call.ChatCallMatchPSH.class, psh -> true);
        assertEquals(me, matched.getMatchUser().getUid());
        Club9Object.ChatCall call = matched.getCall();
        until(() -> ((TextView) match.findViewById(R.id.match_user_name)).getText().toString().equals(nick(other.uid)));

        // the other side's match screen answers the call it was given
        other.step(call, Club9Call.ChatCallReq.Opt.RING);
        other.step(call, Club9Call.ChatCallReq.Opt.PICK_UP);
        until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.CONFIRMED);
        PhoneCallView view = find(match.getWindow().getDecorView(), PhoneCallView.class);
        // Once the call is confirmed and the remote video has started, the waiting layout must be
        // hidden.
        view.onRemoteVideoStateChanged((int) other.uid, 1, 0, 0);
        until(() -> match.findViewById(R.id.match_layout).getVisibility() == View.GONE);
        assertTrue(store.matching.isEmpty() || !store.matching.containsKey(me));
        // Worked: the app user's 100 coins minus the other's price of 10 leaves 90.
        assertEquals(90L, (long) store.coins.get(me));

        other.step(call, Club9Call.ChatCallReq.Opt.BYE);
        until(match::isFinishing);
        assertEquals(Club9Object.ChatCall.Status.BYE, store.calls.get(call.getId()).getStatus());
    }

    @Test
    public void giftsInCall() throws Exception {
        Peer callee = peer("gift-callee");
        profile(callee.uid, "chat_price", 60);
        long caller = signInApp("gift-caller", 150);
        Activity screen = callFromList(callee.uid);
        PhoneCallView view = find(screen.getWindow().getDecorView(), PhoneCallView.class);
        // After connecting, the caller's 150 coins minus the price of 60 leaves 90, the balance
        // the gift panel is expected to show.
        Club9Object.ChatCall call = connect(callee, caller, view);

        view.findViewById(R.id.chat_gift).performClick();
        View panel = screen.getWindow().getDecorView();
        // Waits until the gift grid has a Kiss cell and the panel shows the 90-coin balance.
        until(() -> cell(panel, "Kiss") != null
                && Screens.shownText(panel, screen.getString(R.string.yantik_string_x_shan_coin, "90")) != null);
        cell(panel, "Kiss").findViewById(R.id.send_gift).performClick();
        // Worked: the caller's 90 falls to 60, so a Kiss costs 30. The callee's earnings rise from
        // the call's 60 to 75, so 15 of those 30 reach the callee.
        until(() -> store.coins.get(caller) == 60L && store.earnings.get(callee.uid) == 75L);
        // The callee gets push 2057 for this call id, naming the gift and the sender.
        Club9Call.ChatCallGiftPSH got = callee.awaitPush(2057, Club9Call.ChatCallGiftPSH.class, psh -> psh.getCallId() == call.getId());
        assertEquals("Kiss", got.getGift().getName());
        assertEquals(caller, got.getFromUid());
        until(() -> Screens.shownText(panel, screen.getString(R.string.yantik_string_x_shan_coin, "60")) != null);

        // a gift dearer than the coins left is not sent: the screen offers a recharge panel, which
        // shows the balance it fetched
        cell(panel, "Crown").findViewById(R.id.send_gift).performClick();
        // The Crown costs more than the 60 left, so a reminder dialog opens and the coins stay at
        // 60.
        Dialog dear = ShadowDialog.getLatestDialog();
        assertNotNull(dear.findViewById(R.id.yu_e_remind_desc));
        assertEquals(60L, (long) store.coins.get(caller));
        dear.findViewById(R.id.ok).performClick();
        // The recharge panel opened from ok must show the balance of 60 it fetched.
        until(() -> Screens.shownText(panel, screen.getString(R.string.yantik_string_yu_e_x, "60")) != null);

        // the callee's gift, paid from coins of its own (its earnings are apart), plays on the caller's screen
        store.coins.put(callee.uid, 20L);
        // The callee sends two Roses to the caller over its own socket, with request type 3 and
        // command 2056.
        callee.request(3, 2056, Club9Call.SendChatCallGiftReq.newBuilder().setCallId(call.getId())
                .setGiftId(giftId("Rose")).setQuantity(2).setToUid(caller).build(), com.auvchat.proto.base.AuvCommon.CommonRsp.class);
        // The caller's screen shows the sender's nick and the count x2.
        until(() -> Screens.shownText(view, nick(callee.uid)) != null && Screens.shownText(view, "x2") != null);
        // The caller's earnings read 10 afterwards, and a bill naming the sender is added to the
        // caller's bills.
        assertEquals(10L, (long) store.earnings.get(caller));
        assertTrue(store.bills.get(caller).stream().anyMatch(bill -> bill.get("info").getAsString().equals("Rose from " + nick(callee.uid))));

        callee.step(call, Club9Call.ChatCallReq.Opt.BYE);
        until(screen::isFinishing);
    }

    @Test
    public void ratingAfterCall() {
        Peer callee = peer("rate-callee");
        profile(callee.uid, "chat_price", 30);
        long caller = signInApp("rate-caller", 100);
        Activity screen = callFromList(callee.uid);
        PhoneCallView view = find(screen.getWindow().getDecorView(), PhoneCallView.class);
        Club9Object.ChatCall call = connect(callee, caller, view);
        view.findViewById(R.id.hang_up).performClick();
        // Confirms the hang-up in the dialog; the ratings screen follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        Activity ratings = next();
        assertEquals(YantikRatingsActivity.class, ratings.getClass());
        assertEquals(nick(callee.uid), ((TextView) ratings.findViewById(R.id.user_nickname)).getText().toString());
        // Opens the rating panel; its views are looked up from the decor view, the panel being
        // shown over the screen.
        ratings.findViewById(R.id.ratings).performClick();
        View panel = ratings.getWindow().getDecorView();
        // no stars given: the server refuses and the screen stays
        panel.findViewById(R.id.commit).performClick();
        // With no stars, the server refuses with the text "bad rating"; the screen stays and
        // stores nothing.
        until(() -> ShadowToast.showedToast("bad rating"));
        assertTrue(!ratings.isFinishing());
        assertTrue(!store.ratings.containsKey(call.getId() + ":" + caller));

        RatingBar bar = panel.findViewById(R.id.ratingBar);
        // Calls the listener as a user's touch would (fromUser true), giving 4 stars.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        Screens.shownText(panel, "Funny").performClick();
        Screens.shownText(panel, "Nice").performClick();
        panel.findViewById(R.id.commit).performClick();
        until(() -> store.ratings.containsKey(call.getId() + ":" + caller) && ratings.isFinishing());
        Club9Call.RateChatCallReq rating = store.ratings.get(call.getId() + ":" + caller);
        assertEquals(4, rating.getRating());
        // The tag ids are compared as a sorted set, so their order and any duplicates don't affect
        // the check.
        assertEquals(List.of(1, 2), new ArrayList<>(new java.util.TreeSet<>(rating.getTagIdsList())));
    }

    @Test
    public void serverNotices() {
        Peer caller = peer("tip-caller");
        // The caller's 50 coins are never charged, as the call is cancelled before it is answered.
        store.coins.put(caller.uid, 50L);
        long me = signInApp("tip-callee", 0);
        Activity home = open(YantikActivity.class);

        // a call the caller gives up before it is answered: the ringing screen closes and every
        // screen shows the server's tip of the missed call
        Club9Object.ChatCall call = caller.invite(me);
        Activity ring = next();
        until(() -> store.calls.get(call.getId()).getStatus() == Club9Object.ChatCall.Status.RINGING);
        caller.step(call, Club9Call.ChatCallReq.Opt.CANCEL);
        until(ring::isFinishing);
        assertEquals(home.getString(R.string.yantik_string_call_canceled), ShadowToast.getTextOfLatestToast());
        String tip = "Missed call from " + nick(caller.uid);
        // The missed-call tip must appear on the home screen, which is still open under the closed
        // ringing screen.
        until(() -> Screens.shownText(home.getWindow().getDecorView(), tip) != null);
        assertEquals(Club9Object.ChatCall.Status.CANCELED, store.calls.get(call.getId()).getStatus());
    }

    @Test
    public void pushNotification() throws Exception {
        // Only an HTTP sign-in is made here; no socket is connected.
        Screens.signIn("push-" + UUID.randomUUID());
        String url = AppConfig.chatUrl() + "?c=4321&s=77";
        OSNotification notice = new OSNotification(0, "New message", "Hello", new JSONObject().put("url", url));
        // The notification extension handles the push as OneSignal would hand it over.
        new NotificationServiceExtension().remoteNotificationReceived(RuntimeEnvironment.getApplication(),
                new OSNotificationReceivedEvent(notice));
        // shown under a fresh id, kept with its chat box so that opening the chat takes it away
        assertTrue(notice.getAndroidNotificationId() != 0);
        // The id is stored under a key built from the chat box id 4321 taken from the link's c
        // parameter.
        assertEquals(String.valueOf(notice.getAndroidNotificationId()), YantikPreferences.getPushNotificationIds("2_4321"));

        // its click opens the main screen on that chat box
        PushMessageHandler.Companion.scheduleClickHandling(url, notice.getTitle());
        // The main screen is started with launch code 2 and the chat id 4321 from the link.
        Intent main = nextIntent();
        assertEquals(YantikMainActivity.class, StartApp.activityClass(main));
        assertEquals(2, main.getIntExtra("main_launch_code", 0));
        assertEquals(4321L, main.getLongExtra("main_launch_chat_id", 0));

        // a click on a push with no link opens nothing
        PushMessageHandler.Companion.scheduleClickHandling("", "Empty");
        // Click handling is scheduled, so 1.5 s of real time pass and the looper runs before the
        // check that nothing was started.
        Thread.sleep(1500);
        until(() -> true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onlineStatusInChat() {
        Peer buddy = peer("online-buddy");
        Peer other = peer("online-other");
        long me = signInApp("online-me", 0);
        Activity home = open(YantikActivity.class);
        YantikPageRouter.openChatWithUser(home, buddy.uid, AuvChatbox.CreateChatboxReq.SourceType.FROM_UNKNOWN);
        Activity chat = next();
        TextView status = chat.findViewById(R.id.online_status);
        // The header shows the buddy as online once the first poll has answered.
        until(() -> status.getVisibility() == View.VISIBLE && chat.getString(R.string.yantik_string_online).contentEquals(status.getText()));

        // the buddy takes a call: the header polls the server again and shows him busy
        Club9Object.ChatCall call = other.invite(buddy.uid);
        buddy.step(call, Club9Call.ChatCallReq.Opt.PICK_UP);
        other.step(call, Club9Call.ChatCallReq.Opt.CONFIRMED);
        until(() -> chat.getString(R.string.yantik_string_busy).contentEquals(status.getText()));
        assertTrue(YantikApplication.getInstance().getOnlineStatus(buddy.uid).isOn_call());
    }

    // ---- helpers ----

    /**
     * Lets the callee ring, pick up and show its video, and the caller's screen confirm: answers
     * the call as the server keeps it once it is confirmed.
     */
    private Club9Object.ChatCall connect(Peer callee, long caller, PhoneCallView view) {
        // The app's invite as the callee's socket sees it, while still TRYING.
        Club9Object.ChatCall invited = callee.awaitCall(c -> c.getFrom() == caller && c.getStatus() == Club9Object.ChatCall.Status.TRYING);
        callee.step(invited, Club9Call.ChatCallReq.Opt.RING);
        callee.step(invited, Club9Call.ChatCallReq.Opt.PICK_UP);
        // The server marks the call CONFIRMED only after the caller's screen confirms the PICK_UP.
        until(() -> store.calls.get(invited.getId()).getStatus() == Club9Object.ChatCall.Status.CONFIRMED);
        // the callee's video reaches the caller's engine
        view.onRemoteVideoStateChanged((int) callee.uid, 1, 0, 0);
        until(() -> view.findViewById(R.id.hang_up).getVisibility() == View.VISIBLE);
        // Read back from the store, so the caller gets the call as confirmed rather than the
        // TRYING copy that was awaited.
        return store.calls.get(invited.getId());
    }

    /**
     * Screens.until, with the main looper's clock going on meanwhile: the screens lay out, draw
     * their frames and run their timers as time passes.
     */
    private static void until(java.util.function.BooleanSupplier done) {
        // Each round Screens.until idles the looper, tests the condition and, if it is false,
        // sleeps 100 ms of real time. The condition here first moves the looper clock 100 ms, so
        // posted delays, paused frames and main-thread timers run. Over 300 rounds that allows
        // about 30 s of real time and 30 s of looper time.
        Screens.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private String nick(long uid) {
        return store.user(uid).get("nick_name").getAsString();
    }

    private long giftId(String name) {
        // Returns the id of the first gift in the store with that name; throws AssertionError if
        // there is none.
        for (JsonObject gift : store.gifts.values()) {
            if (gift.get("name").getAsString().equals(name)) {
                return gift.get("id").getAsLong();
            }
        }
        throw new AssertionError("no gift " + name);
    }

    /** The gift panel's cell that shows the gift. */
    private static View cell(View root, String giftName) {
        TextView name = Screens.shownText(root, giftName);
        // Answers null while the name is not shown yet, so that until can go on waiting.
        if (name == null) {
            return null;
        }
        View cell = name;
        // findViewById also searches below the view, so the walk upward stops at the first
        // ancestor that holds a send_gift button, the cell itself.
        while (cell.findViewById(R.id.send_gift) == null) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    private List<Club9Object.ChatCall> calls(long uid) {
        List<Club9Object.ChatCall> calls = new ArrayList<>();
        for (Club9Object.ChatCall call : store.calls.values()) {
            // A call belongs to the uid if the uid placed it or the store records the uid as its
            // callee.
            if (call.getFrom() == uid || store.callees.get(call.getId()) == uid) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** Calls the user from a list, as its call button does: answers the call screen. */
    private Activity callFromList(long uid) {
        // The call starts from an open list screen, which is also tracked in opened.
        Activity list = open(YantikActivity.class);
        YantikPageRouter.startPhoneCall(list, listedUser(uid), 2);
        return next();
    }

    /** The user as a list shows it: the profile from the server, the online status from polling. */
    private User listedUser(long uid) {
        CommonRsp<CommonLoginData> rsp = YantikApplication.getInstance().getApiService().getUserInfoById(uid).blockingFirst();
        User user = new User(rsp.getData().getUser());
        // The uid is added to the polling; its status comes back later, hence the wait.
        OnlinePollManager.Companion.getInstance().addOnlineId(uid);
        until(() -> YantikApplication.getInstance().getOnlineStatus(uid) != null);
        OnlineStatus status = YantikApplication.getInstance().getOnlineStatus(uid);
        user.setOnlineStatus(status);
        return user;
    }

    /** Sets a value of the user's profile on the server (extend.profile). */
    private void profile(long uid, String key, int value) {
        // The extend and profile objects are created in the stored user when missing, then the key
        // is set inside them.
        JsonObject user = store.user(uid);
        if (!user.has("extend")) {
            user.add("extend", new JsonObject());
        }
        JsonObject extend = user.getAsJsonObject("extend");
        if (!extend.has("profile")) {
            extend.add("profile", new JsonObject());
        }
        extend.getAsJsonObject("profile").addProperty(key, value);
    }

    /** The other side, signed in and connected as its own socket client would be. */
    private Peer peer(String name) {
        // signIn leaves this peer's session in preferences, and it is read at once for the peer's
        // own connection. In every test here the peers come before signInApp, so the app's session
        // is the last one written.
        long uid = Screens.signIn(name + "-" + UUID.randomUUID());
        try {
            Peer peer = new Peer(uid, YantikPreferences.getSession());
            peers.add(peer);
            return peer;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the app's user in with the coins given, and lets the app connect its socket. */
    private long signInApp(String name, long coins) {
        long uid = Screens.signIn(name + "-" + UUID.randomUUID());
        // Coins are set in the store after sign-in, once the uid is known.
        store.coins.put(uid, coins);
        YantikApplication.getInstance().connectSocket();
        // Returns only once the app reports session mode 2 after connectSocket.
        until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        return uid;
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start and resume; the controller is tracked for
        // closing.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    private Activity next() {
        return nextController().get();
    }

    /** The next activity the app started, built and resumed; closed after the test. */
    private ActivityController<? extends Activity> nextController() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start
        // in order.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(StartApp.activityClass(next[0]), next[0]).setup();
        opened.add(controller);
        return controller;
    }

    private Class<? extends Activity> nextIntentClass() {
        return StartApp.activityClass(nextIntent());
    }

    /** The next activity the app started, not built. */
    private Intent nextIntent() {
        Intent[] next = new Intent[1];
        // Same wait as nextController, but the started activity is not built.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private void close(ActivityController<? extends Activity> controller) {
        // A controller no longer in opened, or already destroyed, is skipped, so a second close of
        // the same controller does nothing.
        if (!opened.remove(controller) || controller.get().isDestroyed()) {
            return;
        }
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // a screen that cannot close cleanly still leaves the event bus
            if (YantikApplication.getEventBus().isRegistered(controller.get())) {
                YantikApplication.getEventBus().unregister(controller.get());
            }
        }
        // Idles the main looper so that work posted during pause, stop and destroy runs before the
        // next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, in child order: it returns the first view of the type, including the root
     * itself, or null. Unlike Screens.shownText it ignores visibility.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
