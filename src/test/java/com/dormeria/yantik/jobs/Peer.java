package com.dormeria.yantik.jobs;

import static org.junit.Assert.assertEquals;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.im.AuvChatbox;
import com.auvchat.proto.im.AuvSnap;
import com.auvchat.proto.im.AuvSync;
import com.auvchat.proto.im.ImObject;
import com.dormeria.yantik.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Any;
import com.google.protobuf.Message;

import backend.BackendServer;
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

/** Another user's client, signed in over a socket of its own, as the app's socket client would be. */
final class Peer implements AutoCloseable {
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

    /** The snaps this user's client receives on a sync from the start. */
    List<ImObject.Snap> syncSnaps() throws Exception {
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
        socket.close();
    }
}
