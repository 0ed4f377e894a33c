package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.R;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.YantikMainActivity;
import com.dormeria.yantik.base.YantikPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import backend.BackendServer;
import backend.ChatEndpoints;
import backend.Store;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat jobs: conversation list, opening a chat, private chat, system notices, picker and emoji. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * The manifest names no versionName, which the socket's AuthReq needs (protobuf takes no null);
     * an installed app has one.
     */
    @Before
    public void installedVersion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
    }

    /**
     * Animations off, as the device setting does: the chat's floating hearts would otherwise run
     * frames forever on a clock that stands still.
     */
    @Before
    public void animationsOff() throws Exception {
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @Test
    public void conversationListShowsSyncedChatsInOrderWithUnreadAndOpensOne() throws Exception {
        String tag = tag();
        Peer bob = peer("bob" + tag);
        Peer cid = peer("cid" + tag);
        long me = Screens.signIn("amy" + tag);
        long bobBox = bob.createChatbox(me);
        bob.text(bobBox, "hi from bob");
        bob.text(bobBox, "are you there");
        long cidBox = cid.createChatbox(me);
        cid.text(cidBox, "cid says hello");
        ChatEndpoints.post(TestBackend.get(), me, "Welcome aboard");

        Activity main = main();
        main.findViewById(R.id.msg_bar).performClick();
        RecyclerView list = main.findViewById(R.id.dialogue_list_recycler);
        Screens.until(() -> row(list, "cid" + tag) >= 0 && row(list, "bob" + tag) >= 0
                && "Welcome aboard".equals(text(list.getChildAt(0), R.id.text)));

        // the system notices row is pinned on top, then the chats newest first
        View notices = list.getChildAt(0);
        assertEquals(main.getString(R.string.app_name), text(notices, R.id.name));
        assertEquals("1", text(notices, R.id.unread_number));
        assertTrue(row(list, "cid" + tag) < row(list, "bob" + tag));
        View bobRow = list.getLayoutManager().findViewByPosition(row(list, "bob" + tag));
        assertEquals("are you there", text(bobRow, R.id.text));
        assertEquals("2", text(bobRow, R.id.unread_number));
        assertEquals(Integer.valueOf(2), TestBackend.get().store.unread.get(me + ":" + bobBox));

        bobRow.findViewById(R.id.touch_cover).performClick();
        Activity chat = Screens.next();
        assertEquals(bobBox, chat.getIntent().getLongExtra("get_chatbox_key", 0));
        Screens.until(() -> shows(chat, "hi from bob") && shows(chat, "are you there"));
        // opening it reads it, on the server too
        Screens.until(() -> TestBackend.get().store.unread.get(me + ":" + bobBox) == null);
        bob.close();
        cid.close();
    }

    // ---- helpers

    private static String tag() {
        return Long.toString(System.nanoTime(), 36);
    }

    /** A user signed in elsewhere, whose client is a socket of its own. */
    private static Peer peer(String name) throws Exception {
        long uid = Screens.signIn(name);
        return new Peer(uid, YantikPreferences.getSession());
    }

    /** The main screen, once its socket is authenticated. */
    private static Activity main() {
        Activity main = Robolectric.buildActivity(YantikMainActivity.class).setup().get();
        Screens.until(() -> YantikApplication.getInstance().getSessionMode() == 2);
        return main;
    }

    /** Whether a visible text view on the screen shows the text (lists laid out first). */
    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            lay((RecyclerView) view);
        }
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

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The adapter position of the row whose name is the given one, or -1. */
    private static int row(RecyclerView list, String name) {
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(text(child, R.id.name))) {
                return list.getChildAdapterPosition(child);
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? null : view.getText().toString();
    }

    /** The other user's client: its own socket to the stand-in, authenticated with its session. */
    private static final class Peer {
        final long uid;
        private final Socket socket;
        private final BlockingQueue<AuvMessage.Message> replies = new LinkedBlockingQueue<>();
        private int seqno = 1;

        Peer(long uid, String session) throws Exception {
            this.uid = uid;
            Store store = TestBackend.get().store;
            JsonObject address = JsonParser.parseString(store.socketAddress).getAsJsonObject();
            socket = new Socket(address.get("host").getAsString(), address.get("port").getAsInt());
            Thread reader = new Thread(() -> {
                try {
                    for (AuvMessage.Message m; (m = AuvMessage.Message.parseDelimitedFrom(socket.getInputStream())) != null; ) {
                        replies.add(m);
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            reader.setDaemon(true);
            reader.start();
            Map<String, String> values = new HashMap<>();
            values.put("session", session);
            values.put("version", "1");
            values.put("device_id", "peer" + uid);
            values.put("model", "peer");
            values.put("os", "android");
            values.put("timestamp", String.valueOf(System.currentTimeMillis()));
            values.put("p_ver", "1");
            values.put("lang", "en");
            values.put("package_name", "peer");
            AuvAuth.AuthReq auth = AuvAuth.AuthReq.newBuilder().setSession(session).setVersion("1")
                    .setDeviceId(values.get("device_id")).setModel("peer").setOs("android")
                    .setTimestamp(values.get("timestamp")).setPVer(1).setLang("en").setPackageName("peer")
                    .setSig(BackendServer.sign(values, store.secrets.get(uid))).build();
            assertEquals(0, request(0, 4, auth, AuvAuth.AuthRsp.class).getCode());
        }

        synchronized <T extends Message> T request(int cate, int type, Message body, Class<T> reply) throws Exception {
            int seq = ++seqno;
            AuvMessage.Message.newBuilder().setMessageCate(cate).setMessageType(type).setSeqno(seq)
                    .setMessageObject(Any.pack(body)).build().writeDelimitedTo(socket.getOutputStream());
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                AuvMessage.Message m = replies.poll(100, TimeUnit.MILLISECONDS);
                if (m != null && m.getSeqno() == seq) {
                    return m.getMessageObject().unpack(reply);
                }
            }
            throw new AssertionError("no reply to " + cate + "/" + type);
        }

        long createChatbox(long other) throws Exception {
            return request(1, 300, AuvChatbox.CreateChatboxReq.newBuilder().addMemberIds(other).build(),
                    AuvChatbox.CreateChatboxRsp.class).getChatbox().getId();
        }

        AuvSnap.CreateSnapRsp snap(AuvSnap.CreateSnapReq.Builder req) throws Exception {
            return request(1, 400, req.setLocalId(System.nanoTime()).build(), AuvSnap.CreateSnapRsp.class);
        }

        long text(long box, String text) throws Exception {
            return snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                    .setSnapType(ImObject.Snap.SnapType.TXT_SNAP).setTextContent(text)).getSnapId();
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
