/*
 * A test helper that acts as a second signed-in client against the test backend over a raw socket,
 * using the address the store gives. A daemon reader thread parses each length-delimited message
 * and files it as a reply, keyed by a positive seqno, or as a push. The reader and every caller
 * lock on the Peer instance, which guards both collections. request writes a framed message and
 * waits for its reply; the call, chatbox, snap and sync helpers wrap it with fixed category and
 * type codes. awaitPush instead drives the app's main looper while it scans the pushes.
 */
package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.club9.Club9Call;
import com.auvchat.proto.club9.Club9Object;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.Screens;
import com.dormeria.yantik.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import android.os.Looper;

import backend.BackendServer;
import backend.Store;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Another user's client, signed in over a socket of its own, as the app's socket client would be. */
final class Peer implements AutoCloseable {
    final long uid;
    private final Socket socket;
    /** Replies by the seqno of their request; pushes (negative seqnos) in the order they came. */
    private final Map<Integer, AuvMessage.Message> replies = new HashMap<>();
    private final List<AuvMessage.Message> pushes = new ArrayList<>();
    /**
     * request pre-increments this, so the auth request in the constructor goes out with seqno 2,
     * and every request has a positive seqno.
     */
    private int seqno = 1;

    Peer(long uid, String session) throws Exception {
        this.uid = uid;
        Store store = TestBackend.get().store;
        JsonObject address = JsonParser.parseString(store.socketAddress).getAsJsonObject();
        socket = new Socket(address.get("host").getAsString(), address.get("port").getAsInt());
        Thread reader = new Thread(() -> {
            try {
                // The loop ends when parseDelimitedFrom returns null at end of stream; an
                // IOException, as when close() shuts the socket, ends the thread quietly.
                for (AuvMessage.Message m; (m = AuvMessage.Message.parseDelimitedFrom(socket.getInputStream())) != null; ) {
                    // Inside this lambda `this` is the Peer, so this is the same monitor that
                    // request and await use; notifyAll wakes a request waiting for its reply.
                    synchronized (this) {
                        if (m.getSeqno() > 0) {
                            replies.put(m.getSeqno(), m);
                        } else {
                            pushes.add(m);
                        }
                        notifyAll();
                    }
                }
            } catch (IOException e) {
                // closed
            }
        });
        // As a daemon, the reader never keeps the JVM alive, even if a test forgets to close the
        // peer.
        reader.setDaemon(true);
        reader.start();
        // The sign call takes the auth fields as a string map, so they are repeated here. The
        // timestamp is read once, so the map and AuthReq agree, and p_ver is "1" here but the int
        // 1 in the request. For uid 7 the device id is "peer7".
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
        // The constructor blocks until the category 0, type 4 auth reply comes or the request
        // times out, and a nonzero code fails the test.
        assertEquals(0, request(0, 4, auth, AuvAuth.AuthRsp.class).getCode());
    }

    synchronized <T extends Message> T request(int cate, int type, Message body, Class<T> reply) throws Exception {
        // The increment happens under the monitor, so requests from different threads never share
        // a seqno.
        int seq = ++seqno;
        AuvMessage.Message.newBuilder().setMessageCate(cate).setMessageType(type).setSeqno(seq)
                .setMessageObject(Any.pack(body)).build().writeDelimitedTo(socket.getOutputStream());
        // wait releases the monitor so the reader can store the reply. Waiting in 100 ms slices
        // rechecks the ten-second deadline even without a notify. On timeout it fails with, e.g.,
        // "no reply to 3/2036".
        long end = System.currentTimeMillis() + 10000;
        while (!replies.containsKey(seq) && System.currentTimeMillis() < end) {
            wait(100);
        }
        AuvMessage.Message m = replies.remove(seq);
        if (m == null) {
            throw new AssertionError("no reply to " + cate + "/" + type);
        }
        return m.getMessageObject().unpack(reply);
    }

    /** Calls the user, as the call screen's invite does. */
    Club9Object.ChatCall invite(long to) {
        return call(Club9Call.ChatCallReq.newBuilder().setMedia(1).setOpt(Club9Call.ChatCallReq.Opt.INVITE).setSubscriberId(to));
    }

    /** One step of the call, as this side's call screen takes it. */
    Club9Object.ChatCall step(Club9Object.ChatCall call, Club9Call.ChatCallReq.Opt opt) {
        return call(Club9Call.ChatCallReq.newBuilder().setId(call.getId()).setChatId(call.getChatId())
                .setMedia(call.getMedia()).setOpt(opt));
    }

    /**
     * Checked exceptions are wrapped, so invite and step need no throws clause. The assertion
     * message carries the server's msg when the code is not 0.
     */
    private Club9Object.ChatCall call(Club9Call.ChatCallReq.Builder req) {
        Club9Call.ChatCallRsp rsp;
        try {
            rsp = request(3, 2036, req.build(), Club9Call.ChatCallRsp.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        assertEquals(rsp.getMsg(), 0, rsp.getCode());
        return rsp.getCall();
    }

    /** Waits for a push of the type whose object matches, while the app goes on answering. */
    <T extends Message> T awaitPush(int type, Class<T> cls, Predicate<T> match) {
        // Pushes are never removed, so a matching push already received satisfies any later wait
        // too. The predicate must tell old pushes from new ones.
        return await(() -> {
            for (AuvMessage.Message m : pushes) {
                if (m.getMessageType() == type) {
                    try {
                        T object = m.getMessageObject().unpack(cls);
                        if (match.test(object)) {
                            return object;
                        }
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        });
    }

    /** Waits for the call as a push (ChatCallPsh) tells it. */
    Club9Object.ChatCall awaitCall(Predicate<Club9Object.ChatCall> match) {
        return awaitPush(2038, Club9Call.ChatCallPsh.class, psh -> match.test(psh.getCall())).getCall();
    }

    /** Runs the app's main looper, its clock going on, until the value is there. */
    private <T> T await(Supplier<T> found) {
        // A lambda cannot assign a local variable, so the value found comes out through this
        // one-slot array.
        Object[] result = new Object[1];
        Screens.until(() -> {
            // Each poll moves the main looper's clock on by 100 ms and runs the tasks that become
            // due, so the app can answer the peer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The lock keeps the reader thread from appending to the ArrayList while it is being
            // scanned.
            synchronized (this) {
                return (result[0] = found.get()) != null;
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    long createChatbox(long other) throws Exception {
        return request(1, 300, AuvChatbox.CreateChatboxReq.newBuilder().addMemberIds(other).build(),
                AuvChatbox.CreateChatboxRsp.class).getChatbox().getId();
    }

    AuvSnap.CreateSnapRsp snap(AuvSnap.CreateSnapReq.Builder req) throws Exception {
        // A nanoTime local id gives each snap request its own client-side id.
        return request(1, 400, req.setLocalId(System.nanoTime()).build(), AuvSnap.CreateSnapRsp.class);
    }

    long text(long box, String text) throws Exception {
        return snap(AuvSnap.CreateSnapReq.newBuilder().setChatboxId(box)
                .setSnapType(ImObject.Snap.SnapType.TXT_SNAP).setTextContent(text)).getSnapId();
    }

    /** The snaps this user's client receives on a sync from the start. */
    List<ImObject.Snap> syncSnaps() throws Exception {
        // The sync reply's add list holds Any values, each unpacked as a Snap; unpack throws if
        // one holds another type.
        AuvSync.Sync sync = request(1, 700, AuvSync.Sync.newBuilder().setType(AuvSync.SyncType.SNAP).build(),
                AuvSync.Sync.class);
        List<ImObject.Snap> snaps = new ArrayList<>();
        for (Any any : sync.getAddList()) {
            snaps.add(any.unpack(ImObject.Snap.class));
        }
        return snaps;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's blocked read throw, which ends that thread.
        socket.close();
    }
}
