package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.StartApp;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.AppConfig;
import com.dormeria.yantik.base.YantikActivity;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.ui.chat.YantikSystemNotificationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import backend.ChatEndpoints;
import backend.NoticeHandlers;
import backend.Store;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notice jobs: server notices on the screen in front, and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    private final Store store = TestBackend.get().store;

    @Test
    public void serverNoticesReachTheScreenInFront() {
        String tag = Long.toString(System.nanoTime(), 36);
        long bob = Screens.signIn("bob" + tag);
        long me = Screens.signIn("amy" + tag);
        store.follows.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(bob);
        store.coins.put(me, 10L);
        popupOption(1301, "Refill 500 coins " + tag);
        YantikActivity.payOptions = null;

        Activity main = shown(new Intent(RuntimeEnvironment.getApplication(), YantikMainActivity.class));
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);

        // A tip for everyone runs across the screen.
        List<View> banners = new java.util.ArrayList<>();
        ((ViewGroup) main.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                banners.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        NoticeHandlers.tip(TestBackend.get(), "", "<b>Lucky</b> won 100 coins " + tag);
        Screens.until(() -> banners.stream().anyMatch(b -> find(b, "Lucky won 100 coins " + tag) != null));
        // It slid across and went.
        Screens.until(() -> banners.get(0).getParent() == null);

        // Two activity notices: the message tab counts them, the app keeps their count.
        NoticeHandlers.activity(TestBackend.get(), me, "Bob liked your moment");
        NoticeHandlers.activity(TestBackend.get(), me, "Bob commented on your moment");
        TextView tips = main.findViewById(R.id.msg_tips);
        Screens.until(() -> tips.getVisibility() == View.VISIBLE && "2".equals(tips.getText().toString()));
        assertEquals(2, YantikApplication.getInstance().getUserPrefs().getInt("activity_has_unread_count", 0));
        assertEquals(List.of("Bob liked your moment", "Bob commented on your moment"), store.sysNotices(me).stream()
                .map(n -> n.get("content").getAsString()).collect(Collectors.toList()));

        // Bob, whom the user follows, posts twice: the app keeps the unread count of the follow feed.
        feed(bob, "sunset");
        feed(bob, "beach");
        Screens.until(() -> YantikApplication.getInstance().getUserPrefs().getInt("feed_follower_has_unreaad_count", 0) == 2);

        // A call costs more coins than the account holds: the recharge prompt offers the popup options.
        assertTrue(NoticeHandlers.covers(TestBackend.get(), me, 5));
        assertFalse(NoticeHandlers.covers(TestBackend.get(), me, 60));
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Refill 500 coins " + tag) != null);
        assertEquals(10L, (long) store.coins.get(me));
    }

    @Test
    public void pushIsShownRecordedAndItsTapOpensTheMainScreenThere() throws Exception {
        long me = Screens.signIn("push" + Long.toString(System.nanoTime(), 36));
        JsonObject notice = ChatEndpoints.post(TestBackend.get(), me, "Your gift arrived");

        // The push service delivers the notice's push, and one whose url is empty.
        int sys = OneSignal.receive(new OSNotification(0, "Yantik", "Your gift arrived",
                new JSONObject().put("url", AppConfig.sysMsgUrl())));
        int bare = OneSignal.receive(new OSNotification(0, "Yantik", "Hello", new JSONObject().put("url", "")));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<String> shown = shadowOf(manager).getAllNotifications().stream()
                .map(n -> n.extras.getString(Notification.EXTRA_TEXT)).collect(Collectors.toList());
        assertTrue(shown.containsAll(List.of("Your gift arrived", "Hello")));
        assertEquals(String.valueOf(sys), YantikPreferences.getPushNotificationIds("4"));
        assertEquals(String.valueOf(bare), YantikPreferences.getPushNotificationIds("0"));

        // Tapping the one without a url opens nothing.
        OneSignal.click(bare);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Tapping the notice's push opens the main screen on the messages, then the notices page.
        OneSignal.click(sys);
        Activity main = started();
        assertEquals(YantikMainActivity.class, main.getClass());
        assertTrue(main.findViewById(R.id.msg_bar).isSelected());
        Activity notices = started();
        assertEquals(YantikSystemNotificationActivity.class, notices.getClass());
        Screens.until(() -> laidOut(notices.getWindow().getDecorView(), "Your gift arrived") != null);
        assertEquals("", YantikPreferences.getPushNotificationIds("4"));
        assertNull(shadowOf(manager).getNotification(sys));
        assertEquals(notice.get("notify_id").getAsLong(), (long) store.sysNoticeRead.get(me));
    }

    /**
     * The next activity the app started, created and resumed but not laid out: the discover list
     * binds users the stand-in keeps without an extend, which it cannot show.
     */
    private static Activity started() {
        Intent[] next = new Intent[1];
        Screens.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return shown(next[0]);
    }

    private static Activity shown(Intent intent) {
        return Robolectric.buildActivity(StartApp.activityClass(intent), intent).create().start().postCreate(null).resume().get();
    }

    private void popupOption(int id, String name) {
        JsonObject option = JsonParser.parseString("{\"pay_mode_prices\":[{\"name\":\"Google Play\",\"pay_mode\":4,"
                + "\"source_mode\":4,\"currency\":\"USD\",\"icon\":\"\",\"price\":4.99}]}").getAsJsonObject();
        option.addProperty("id", id);
        option.addProperty("list", "popup");
        option.addProperty("name", name);
        option.addProperty("value", 500);
        option.addProperty("price", 4.99f);
        option.addProperty("currency", "USD");
        option.addProperty("account_type", 1);
        option.addProperty("group_id", "");
        option.addProperty("google_prod_id", "notice.refill.500");
        option.addProperty("give_vip", "");
        option.addProperty("pay_mode", 4);
        store.payOptions.put(id, option);
    }

    private void feed(long author, String text) {
        JsonObject feed = new JsonObject();
        feed.addProperty("id", store.ids.incrementAndGet());
        feed.addProperty("uid", author);
        feed.addProperty("text", text);
        feed.add("files", new com.google.gson.JsonArray());
        NoticeHandlers.feedPosted(TestBackend.get(), feed);
    }

    /** A text view under the root showing the text, its lists laid out first. */
    private static TextView laidOut(View root, String text) {
        for (RecyclerView list : lists(root)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
        }
        return find(root, text);
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> lists = new java.util.ArrayList<>();
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return lists;
    }


    /** A text view under the view showing the text, shown or not yet. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
