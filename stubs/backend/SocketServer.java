/*
 * Part of the backend stand-in (see BackendServer): its TCP socket. Each frame is a varint32 length
 * and an AuvMessage.Message; one thread per connection. A reply carries the request's category,
 * type and seqno; pushes carry seqnos of their own, counted down from -1 so that they never meet
 * the client's (2 and up), which it matches replies by. Handlers are routed by "cate/type", like
 * the HTTP paths: the connection ones here, chat boxes and snaps in ChatHandlers.
 */
package backend;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.im.AuvSync;
import com.google.gson.JsonObject;
import com.google.protobuf.Any;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketServer {
    public interface Handler {
        /** The reply's object, or null for no reply. */
        Message handle(Connection conn, Any body) throws Exception;
    }

    /** A handler and the reply type a refusal is answered with (its code and msg set). */
    private static class Route {
        final Message reply;
        final Handler handler;

        Route(Message reply, Handler handler) {
            this.reply = reply;
            this.handler = handler;
        }
    }

    public class Connection implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private final AtomicInteger pushSeqno = new AtomicInteger();
        /** The authenticated user; 0 before Auth or after a GuideAuth. */
        volatile long uid;
        /** The session it authenticated with. */
        volatile String session;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public long me() {
            if (uid == 0) {
                throw new BackendServer.ApiError(BackendServer.SESSION_INVALID, "not authenticated");
            }
            return uid;
        }

        @Override
        public void run() {
            try (InputStream in = socket.getInputStream()) {
                for (AuvMessage.Message msg; (msg = AuvMessage.Message.parseDelimitedFrom(in)) != null; ) {
                    dispatch(this, msg);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                online(this, 0);
                connections.remove(this);
                close();
            }
        }

        synchronized void send(AuvMessage.Message msg) {
            try {
                msg.writeDelimitedTo(out);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        public void push(int cate, int type, Message object) {
            send(frame(cate, type, pushSeqno.decrementAndGet(), object));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    private final BackendServer backend;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    /** uid → its authenticated connections, for pushes. */
    private final Map<Long, Set<Connection>> online = new ConcurrentHashMap<>();
    private ServerSocket server;

    SocketServer(BackendServer backend) {
        this.backend = backend;
        this.store = backend.store;
        route(0, AuvMessage.Message.Type.HEARTBEAT.getNumber(), null, (conn, body) -> {
            // the ping: a bare 0/0 under the heartbeat's seqno 0
            conn.send(AuvMessage.Message.newBuilder().setMessageCate(0).setMessageType(0).build());
            return null;
        });
        // the client's CommonACK of a push needs no answer
        route(0, 2, null, (conn, body) -> null);
        route(0, 4, AuvCommon.CommonRsp.getDefaultInstance(), this::auth);
        route(1, 700, AuvCommon.CommonRsp.getDefaultInstance(), this::sync);
        route(1, 702, AuvCommon.CommonRsp.getDefaultInstance(), (conn, body) -> {
            body.unpack(AuvSync.SyncKeyConfirmNotify.class);
            conn.me();
            return ok();
        });
        ChatHandlers.register(this, store);
        CallHandlers.register(this, store);
    }

    public void route(int cate, int type, Message reply, Handler handler) {
        routes.put(cate + "/" + type, new Route(reply, handler));
    }

    /** Listens on a free loopback port; answers the address as the config reply hands it on. */
    String start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Connection conn = new Connection(server.accept());
                    connections.add(conn);
                    Thread thread = new Thread(conn, "backend-socket-conn");
                    thread.setDaemon(true);
                    thread.start();
                }
            } catch (IOException e) {
                // stopped
            }
        }, "backend-socket");
        accept.setDaemon(true);
        accept.start();
        JsonObject address = new JsonObject();
        address.addProperty("host", "127.0.0.1");
        address.addProperty("port", server.getLocalPort());
        return address.toString();
    }

    void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // closed already
        }
        for (Connection conn : connections) {
            conn.close();
        }
    }

    private void dispatch(Connection conn, AuvMessage.Message msg) {
        Route route = routes.get(msg.getMessageCate() + "/" + msg.getMessageType());
        if (route == null) {
            return;
        }
        Message reply;
        try {
            reply = route.handler.handle(conn, msg.getMessageObject());
        } catch (BackendServer.ApiError e) {
            reply = refusal(route.reply, e.code, e.getMessage());
        } catch (Exception e) {
            reply = refusal(route.reply, BackendServer.BAD_PARAMS, String.valueOf(e));
        }
        if (reply != null) {
            conn.send(frame(msg.getMessageCate(), msg.getMessageType(), msg.getSeqno(), reply));
        }
    }

    private static Message refusal(Message type, int code, String msg) {
        if (type == null) {
            return null;
        }
        Message.Builder builder = type.newBuilderForType();
        Descriptors.FieldDescriptor codeField = builder.getDescriptorForType().findFieldByName("code");
        Descriptors.FieldDescriptor msgField = builder.getDescriptorForType().findFieldByName("msg");
        if (codeField != null) {
            builder.setField(codeField, code);
        }
        if (msgField != null) {
            builder.setField(msgField, msg);
        }
        return builder.build();
    }

    static AuvMessage.Message frame(int cate, int type, int seqno, Message object) {
        return AuvMessage.Message.newBuilder()
                .setMessageCate(cate)
                .setMessageType(type)
                .setSeqno(seqno)
                .setMessageObject(Any.pack(object))
                .build();
    }

    static AuvCommon.CommonRsp ok() {
        return AuvCommon.CommonRsp.newBuilder().setCode(BackendServer.OK).build();
    }

    /** Pushes SyncNotify{types} to the user's connections but one (the requester's own, or null). */
    public void notifySync(long uid, int types, Connection except) {
        for (Connection conn : online.getOrDefault(uid, Set.of())) {
            if (conn != except) {
                conn.push(1, 701, AuvSync.SyncNotify.newBuilder().setTypes(types).build());
            }
        }
    }

    /**
     * The server ends a session (it expired): forgets it and tells the connections authenticated
     * with it (0/9 SessionInvalidNotify), which are no longer authenticated.
     */
    public void endSession(String session, String msg) {
        store.sessions.remove(session);
        for (Connection conn : connections) {
            if (session.equals(conn.session)) {
                conn.session = null;
                online(conn, 0);
                conn.push(0, 9, AuvAuth.SessionInvalidNotify.newBuilder().setMsg(msg).build());
            }
        }
    }

    /** Whether the user has an authenticated connection. */
    public boolean isOnline(long uid) {
        return !online.getOrDefault(uid, Set.of()).isEmpty();
    }

    /** Pushes the object to every authenticated connection of the user; answers how many took it. */
    public int push(long uid, int cate, int type, Message object) {
        Set<Connection> conns = online.getOrDefault(uid, Set.of());
        for (Connection conn : conns) {
            conn.push(cate, type, object);
        }
        return conns.size();
    }

    private void online(Connection conn, long uid) {
        if (conn.uid != 0) {
            online.getOrDefault(conn.uid, Set.of()).remove(conn);
        }
        conn.uid = uid;
        if (uid != 0) {
            online.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(conn);
        }
    }

    /**
     * 0/4: AuthReq with the session the HTTP login issued, signed with that user's secret;
     * GuideAuthReq (logged out) with a random uuid, signed with the app's default secret.
     */
    private Message auth(Connection conn, Any body) throws Exception {
        Map<String, String> values = new HashMap<>();
        if (body.is(AuvAuth.GuideAuthReq.class)) {
            AuvAuth.GuideAuthReq req = body.unpack(AuvAuth.GuideAuthReq.class);
            values.put("uuid", req.getUuid());
            values.put("version", req.getVersion());
            values.put("device_id", req.getDeviceId());
            values.put("model", req.getModel());
            values.put("os", req.getOs());
            values.put("timestamp", req.getTimestamp());
            values.put("p_ver", String.valueOf(req.getPVer()));
            values.put("lang", req.getLang());
            boolean signed = req.getSig().equals(BackendServer.sign(values, backend.defaultSecret));
            if (signed) {
                online(conn, 0);
            }
            return AuvCommon.CommonRsp.newBuilder()
                    .setCode(signed ? BackendServer.OK : BackendServer.BAD_SIGN)
                    .setMsg(signed ? "" : "sign error")
                    .build();
        }
        AuvAuth.AuthReq req = body.unpack(AuvAuth.AuthReq.class);
        Long uid = store.sessions.get(req.getSession());
        if (uid == null) {
            conn.push(0, 9, AuvAuth.SessionInvalidNotify.newBuilder().setMsg("session invalid").build());
            return AuvAuth.AuthRsp.newBuilder().setCode(BackendServer.SESSION_INVALID).build();
        }
        values.put("session", req.getSession());
        values.put("version", req.getVersion());
        values.put("device_id", req.getDeviceId());
        values.put("model", req.getModel());
        values.put("os", req.getOs());
        values.put("timestamp", req.getTimestamp());
        values.put("p_ver", String.valueOf(req.getPVer()));
        values.put("lang", req.getLang());
        values.put("package_name", req.getPackageName());
        if (!req.getSig().equals(BackendServer.sign(values, store.secrets.get(uid)))) {
            return AuvAuth.AuthRsp.newBuilder().setCode(BackendServer.BAD_SIGN).build();
        }
        online(conn, uid);
        conn.session = req.getSession();
        return AuvAuth.AuthRsp.newBuilder().setCode(BackendServer.OK).build();
    }

    /**
     * 1/700: the user's changes of the type after the client's key, one per object (an add
     * followed by updates stays an add), on base_key = the client's key up to the newest key.
     */
    private Message sync(Connection conn, Any body) throws Exception {
        AuvSync.Sync req = body.unpack(AuvSync.Sync.class);
        List<Store.Change> log = store.changes(conn.me(), req.getType());
        Map<Long, Store.Change> latest = new LinkedHashMap<>();
        for (Store.Change change : log) {
            if (change.key > req.getLastKey()) {
                Store.Change before = latest.get(change.id);
                boolean added = before != null && before.kind == Store.Change.ADD && change.kind == Store.Change.UPDATE;
                latest.put(change.id, added ? new Store.Change(change.key, Store.Change.ADD, change.id, change.object) : change);
            }
        }
        AuvSync.Sync.Builder rsp = AuvSync.Sync.newBuilder()
                .setType(req.getType())
                .setBaseKey(req.getLastKey())
                .setLastKey(log.isEmpty() ? 0 : log.get(log.size() - 1).key);
        for (Store.Change change : latest.values()) {
            if (change.kind == Store.Change.ADD) {
                rsp.addAdd(change.object);
            } else if (change.kind == Store.Change.UPDATE) {
                rsp.addUpdate(change.object);
            } else {
                rsp.addDelete(change.object);
            }
        }
        return rsp.build();
    }
}
