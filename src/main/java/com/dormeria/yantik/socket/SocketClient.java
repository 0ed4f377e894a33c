/*
 * Keeps one TCP connection to an address fetched from the config API, failing over through the
 * returned list, and matches incoming replies to waiting requests by seqno. Each sent packet gets
 * a 10-second DelayQueue entry and, with a seqno of 1 or more and an emitter, a seqno-to-emitter
 * slot; the reply or the expiry, whichever comes first, completes the emitter. A 10-second ticker
 * started on each connection sends heartbeats, expires requests and reconnects when the server
 * goes quiet. Sequence numbers restart per connection, so requests left from the old one are
 * failed then.
 */
package com.dormeria.yantik.socket;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvMessage;
import com.dormeria.base.BaseApplication;
import com.dormeria.http.model.SocketUrl;
import com.dormeria.http.rsp.CommonRsp;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.AsyncUtils;
import com.dormeria.yantik.data.ConfigRsp;
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession;
import com.dormeria.yantik.socket.rsp.SocketRsp;
import com.dormeria.yantik.socket.tcp.TcpFrame;
import com.dormeria.yantik.socket.tcp.TcpPacket;
import com.dormeria.yantik.socket.tcp.TcpClient;
import com.dormeria.yantik.socket.tcp.ConnectionListener;
import com.dormeria.yantik.socket.tcp.TcpTarget;
import com.google.protobuf.InvalidProtocolBufferException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import app.network.ApiCallback;
import app.time.CommonUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.Flowable;

public class SocketClient {
    /**
     * Shared by every instance; after a reset to 1 the first nextSequence call returns 2.
     */
    private static int sequenceNo = 1;
    // 确保同步锁在类初始化时就创建
    private static final Object seqLock = new Object();
    private final Object connectLock = new Object();
    /**
     * Addresses still to try, the head being the one in use; checkConnection fetches config only
     * while this is empty.
     */
    private final List<SocketUrl> socketUrls = new ArrayList<>();

    private final ConcurrentHashMap<Integer, ObservableEmitter<SocketRsp>> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Holds at most one entry per seqno, because PendingRequest equality is by seqno only; poll
     * returns entries only after their deadline.
     */
    private final DelayQueue<PendingRequest> timeoutQueue = new DelayQueue<>();


    private final TcpClient tcpClient;
    private Disposable configSubscription;
    private DisposableSubscriber<Long> heartbeatSubscriber;
    /**
     * Static and shared across instances; both are zeroed on disconnect and close, which turns the
     * quiet-server check off until activity is recorded again.
     */
    private volatile static long lastHeartbeatTime;
    private volatile static long lastActivityTime;
    /**
     * True from connectTo until the connection opens, closes or is dropped; checkConnection does
     * nothing while it is set, and tryNextUrl fails over only while it is set.
     */
    private volatile boolean connecting = false;

    public SocketClient() {
        tcpClient = new TcpClient();
        tcpClient.addListener(new ConnectionListener() {
            @Override
            public void onFailure(Exception exception) {
                onTcpClosed(-1);
            }

            @Override
            public void onClosed() {
                onTcpClosed(1);
            }

            @Override
            public void onPacket(TcpFrame frame) {
                SocketClient.this.onPacket(frame);
            }

            @Override
            public void onOpened(TcpClient t) {
                handleOpened();
            }
        });
    }

    public boolean isConnected() {
        return tcpClient.isConnected();
    }

    public boolean sendPacketDefault(TcpPacket packet, ObservableEmitter<SocketRsp> emitter, boolean checkConn) {
        return sendPacket(packet, emitter, checkConn, 5);
    }

    /**
     * Returns true also when the socket is down and the emitter was only failed; false only when
     * an exception is thrown.
     */
    private boolean sendPacket(TcpPacket packet, ObservableEmitter<SocketRsp> emitter, boolean checkConn, int retryCount) {
        try {
            if (tcpClient == null || !isConnected()) {
                if(emitter != null) {
                    if (CommonUtils.isNetworkAvailable(BaseApplication.getApplication())) {
                        emitter.onError(new SocketRequestException(SocketRequestException.RequestStatus.STATUS_NO_CONNECTION));
                    } else {
                        emitter.onError(new SocketRequestException(SocketRequestException.RequestStatus.STATUS_NETWORK_UNAVALIABLE));
                    }
                }
                // A reconnect is scheduled in either case; it does nothing when the user is logged
                // out.
                checkConnectionLater();
                return true;
            }
            int seqNo = packet.message.getSeqno();
            // Seqno 0 is never tracked, so such a packet gets no reply delivery, though its
            // timeout entry is still queued.
            if (emitter != null && seqNo >= 1) {
                pendingRequests.put(seqNo, emitter);
            }
            PendingRequest timeoutReq = new PendingRequest(seqNo, checkConn,  retryCount, packet);
            // If an entry with this seqno is already waiting, it is kept with its earlier
            // deadline.
            if (!timeoutQueue.contains(timeoutReq)) {
                timeoutQueue.put(timeoutReq);
            }
            // Sent once its emitter and timeout are in place: the reply may come before this
            // method returns.
            tcpClient.sendPacket(packet);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // ===== 序列号 =====

    public static int nextSequence() {
        synchronized (seqLock) {               // 确保原子递增
            // Example: after Integer.MAX_VALUE the next value is 1, so a seqno never turns
            // negative or 0.
            if (sequenceNo < Integer.MAX_VALUE) {
                sequenceNo += 1;              // 先递增
            } else {
                sequenceNo = 1;               // 溢出时重置
            }
            return sequenceNo;
        }
    }


    public static void resetSequence() {
        synchronized (seqLock) {
            sequenceNo = 1;
        }
    }

    // ===== 连接 =====
    public void checkConnectionLater() {
        AsyncUtils.runAsync(this::checkConnection);
    }

    private void checkConnection() {
        // Stops silently when logged out, already connected, mid-connect, while a config request
        // is in flight or while addresses remain.
        if (!YantikApplication.getInstance().isLoggedIn()) {
            return;
        }
        if (tcpClient.isConnected()) {
            return;
        }
        if (connecting) {
            return;
        }
        if (configSubscription == null || configSubscription.isDisposed()) {
            if (!socketUrls.isEmpty()) {
                return;
            }
            configSubscription = YantikApplication.getInstance().getUserApi()
                    .getConfig(YantikApplication.getInstance().buildClientInfo().toJson())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                            new ApiCallback<CommonRsp<ConfigRsp>>() {
                                @Override
                                public void onSuccess(CommonRsp<ConfigRsp> rsp) {
                                    // The old list is dropped whatever the reply; with code 0 the
                                    // config is stored and the first address tried, and an empty
                                    // address list leaves the client unconnected until the next
                                    // check.
                                    socketUrls.clear();
                                    if(rsp.getCode() == 0) {
                                        List<SocketUrl> socket_addresses = rsp.getData().socket_addresses;
                                        YantikApplication.getInstance().setConfig(rsp.getData());
                                        if(AsyncUtils.isNotEmpty(socket_addresses)) {
                                            socketUrls.addAll(socket_addresses);
                                            connectTo(new TcpTarget(socketUrls.get(0)));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    socketUrls.clear();
                                }

                                @Override
                                public void onEnd() {
                                    super.onEnd();
                                    // Clearing the subscription lets the next checkConnection
                                    // start another config request.
                                    AsyncUtils.dispose(configSubscription);
                                    configSubscription = null;
                                }
                            }
                    );
        }
    }


    private void connectTo(TcpTarget target) {
        connecting = true;
        AsyncUtils.runSync(()-> connectNow(target));
    }

    private void connectNow(TcpTarget target) throws Exception {
        synchronized (connectLock) {
            if (isConnected()) {
                return;
            }
            try {
                YantikApplication.getEventBus().post(new SocketConnectionStatus(SocketConnectionStatus.ConnectionState.CONNECTING));
                tcpClient.connectTo(target);
            } catch (Exception e) {
                e.printStackTrace();
                tryNextUrlAsync();
            }
        }
    }

    private void tryNextUrl() throws Exception {
        if (connecting) {
            // Drops the address that just failed. Example: with [A, B], A failing leads to B; B
            // failing empties the list, posts CONNECT_FAILED and disconnects.
            if (socketUrls.size() > 0) {
                socketUrls.remove(0);
            }
            if (socketUrls.isEmpty()) {
                YantikApplication.getEventBus().post(new SocketConnectionStatus(SocketConnectionStatus.ConnectionState.CONNECT_FAILED));
                disconnect();
                AsyncUtils.dispose(heartbeatSubscriber);
            } else {
                connectTo(new TcpTarget(socketUrls.get(0)));
            }
        } else {
            // When a close or disconnect has cleared connecting meanwhile, no further address is
            // tried.
            AsyncUtils.dispose(heartbeatSubscriber);
        }
    }


    private void handleOpened() {
        AsyncUtils.runAsync(this::handleConnected);
    }

    private void handleConnected() throws Exception {
        connecting = false;
        // Emptying the list lets a later checkConnection fetch a new one.
        socketUrls.clear();
        // Requests from the old connection are failed and their timeouts dropped, since their
        // sequence numbers will be handed out again. This comes before CONNECTED is posted, so the
        // authentication that it starts is not among them.
        timeoutQueue.clear();
        for (Integer pendingSeq : pendingRequests.keySet()) {
            ObservableEmitter<SocketRsp> stale = pendingRequests.remove(pendingSeq);
            if (stale != null) {
                stale.onError(new SocketRequestException(SocketRequestException.RequestStatus.STATUS_NO_CONNECTION));
            }
        }
        YantikApplication.getEventBus().post(new SocketConnectionStatus(SocketConnectionStatus.ConnectionState.CONNECTED));
        // The dispatcher's processed seqnos are cleared and the counter restarts, so the new
        // connection does not carry numbers over from the old one.
        MessageDispatcher.Companion.getProcessedSeqnos().clear();
        resetSequence();
        AsyncUtils.dispose(heartbeatSubscriber);
        // The first tick fires at once, so a heartbeat goes out as soon as the connection opens;
        // an earlier ticker is disposed first.
        heartbeatSubscriber = Flowable.interval(0L, 10000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .subscribeWith(createHeartbeatObserver());
    }

    public void disconnect() {
        // Clearing connecting first stops tryNextUrl from moving on to another address.
        connecting = false;
        AsyncUtils.runSync(this::closeTcp);
        lastActivityTime = 0;
        lastHeartbeatTime = 0;
        AsyncUtils.dispose(heartbeatSubscriber);
    }

    public void reconnect() {
        AsyncUtils.runAsync(this::restartConnect);
    }

    private void restartConnect() throws Exception {
        // checkConnection then needs a logged-in user and an empty address list to fetch config
        // and connect again.
        disconnect();
        checkConnection();
    }

    private void onTcpClosed(int code) {
        AsyncUtils.runAsync(this::handleClosed);
    }

    private void handleClosed() throws Exception {
        // Pending requests stay in place; with the ticker stopped they do not expire, and
        // handleConnected fails them on the next connection.
        socketUrls.clear();
        connecting = false;
        YantikApplication.getEventBus().post(new SocketConnectionStatus(SocketConnectionStatus.ConnectionState.DISCONNECTED));
        AsyncUtils.dispose(heartbeatSubscriber);
        closeTcp();
        lastActivityTime = 0;
        lastHeartbeatTime = 0;
    }

    private void updateLastActivity() {
        lastActivityTime = System.currentTimeMillis();
    }

    // ===== 心跳 + 超时 =====
    private void closeTcp() {
        try {
            synchronized (connectLock) {
                tcpClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void tryNextUrlAsync() {
        AsyncUtils.runAsync(this::tryNextUrl);
    }

    private DisposableSubscriber<Long> createHeartbeatObserver() {
        return new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                sendHeartbeatIfDue();
                handleTimeouts();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    private void sendHeartbeatIfDue() {
        long now = System.currentTimeMillis();
        // 9950 rather than 10000 lets a tick that comes slightly early still send. Example: last
        // heartbeat at 0 and a tick at 9990 gives 9990 > 9950, so it sends.
        if (now - lastHeartbeatTime > 9950) {
            SocketApi.sendHeartbeat();
            lastHeartbeatTime = now;
        }
        // Activity is a type-0 message in category 0 or any completion of a tracked request.
        // Example: activity at 0, heartbeats every 10 s; at 60 s the gap is not over 60000, at 70
        // s it is, so the connection is rebuilt.
        if (lastActivityTime > 0 && (lastHeartbeatTime - lastActivityTime) > 60000) {
            reconnect();
        }
    }

    private void handleTimeouts() {
        PendingRequest req;
        // Drains every request whose 10-second deadline has passed by this tick.
        while ((req = timeoutQueue.poll()) != null) {
            int seqNo = req.getSeqNo();
            ObservableEmitter<SocketRsp> emitter = pendingRequests.get(seqNo);

            if (req.needsRetry) {
                // A retrying request is resent with one fewer retry and a fresh deadline; with the
                // default 5 it is sent up to 6 times, 60 seconds or more given the 10-second tick,
                // before it fails and the connection is rebuilt.
                if (req.retryCount > 0) {
                    sendPacket(req.packet, emitter, true, req.retryCount - 1);
                } else {
                    if(emitter != null) {
                        completeRequest(null, SocketRequestException.RequestStatus.STATUS_TIMEOUT, seqNo);
                    }
                    reconnect(); // 触发重连
                }
            }else{
                // Requests without retries just fail; a seqno-0 entry has no emitter and is
                // dropped.
                if (emitter != null) {
                    completeRequest(null, SocketRequestException.RequestStatus.STATUS_TIMEOUT, seqNo);
                }
            }
        }
    }

    // ===== 消息处理 =====
    private void onPacket(TcpFrame frame) {
        // Frames other than TcpPacket and null messages are ignored, and handler exceptions are
        // printed, not rethrown.
        if (!(frame instanceof TcpPacket)) return;
        try {
            AuvMessage.Message message = ((TcpPacket) frame).message;
            if(message == null){
                return;
            }
            handleMessage(message);
        } catch (Exception e) {
            e.printStackTrace
                    ();
        }
    }


    private void dispatchByType(AuvMessage.Message message) {
        switch (message.getMessageType()) {
            case 0:
                handlePing();
                break;
            case 9:
                handleSessionInvalid(message);
                break;
            case 11:
                SocketApi.handleToast(message);
                break;
        }
    }

    private void handlePing() {
        lastActivityTime = System.currentTimeMillis();
    }

    private void handleSessionInvalid(AuvMessage.Message message) {
        try {
            AuvAuth.SessionInvalidNotify notify = message.getMessageObject().unpack(AuvAuth.SessionInvalidNotify.class);
            YantikEventAppOverdueSession event = new YantikEventAppOverdueSession();
            event.message = notify.getMsg();
            YantikApplication.getEventBus().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(AuvMessage.Message message) {
        int seqno = message.getSeqno();
        // A lookup-only PendingRequest removes any timeout entry with this seqno, since equality
        // ignores the deadline.
        timeoutQueue.remove(new PendingRequest(seqno));
        if (message.getMessageCate() == 0) {
            dispatchByType(message);
        } else if (message.getMessageCate() == 1) {
            SocketSyncManager.getInstance().onMessage(message);
        } else {
            MessageDispatcher.getInstance().parseMessage(message);
        }
        // Every incoming message, including those routed above, completes a waiting request with
        // the same seqno; the status is used only when the response is null.
        completeRequest(new SocketRsp(message), SocketRequestException.RequestStatus.STATUS_UNKONWN, seqno);
    }
    private void completeRequest(SocketRsp rsp, SocketRequestException.RequestStatus status, int seqNo) {
        ObservableEmitter<SocketRsp> emitter = pendingRequests.get(seqNo);
        // Replies and timeouts of a registered emitter both update the activity time; a null
        // response fails the emitter with the given status.
        if (emitter != null) {
            // 更新最近收到数据的时间
            updateLastActivity();
            if(rsp != null) {
                emitter.onNext(rsp);
                emitter.onComplete();
            } else {
                emitter.onError(new SocketRequestException(status));
            }
            pendingRequests.remove(seqNo);
        }
    }

    /**
     * Timeout entry for one sent packet, ordered in the DelayQueue by deadline and identified by
     * seqno alone.
     */
    public static class PendingRequest implements Delayed {
        private final int seqNo;
        private final long deadlineMillis;
        public boolean needsRetry;
        public int retryCount;
        public TcpPacket packet;
        public PendingRequest(int seqNo) {
            this.seqNo = seqNo;
            this.deadlineMillis = System.currentTimeMillis() + 10000;
        }

        public PendingRequest(int seqNo, boolean needsRetry, int retryCount, TcpPacket packet) {
            this.seqNo = seqNo;
            this.deadlineMillis = System.currentTimeMillis() + 10000;
            this.needsRetry = needsRetry;
            this.retryCount = retryCount;
            this.packet = packet;
        }

        @Override public long getDelay(TimeUnit unit) {
            return unit.convert(deadlineMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override public int compareTo(Delayed o) {
            if(!(o instanceof PendingRequest)){
                return -1;
            }
            if (o == this) {
                return 0;
            }
            PendingRequest other = (PendingRequest) o;
            return Long.compare(this.deadlineMillis, other.deadlineMillis);
        }

        public int getSeqNo() {
            return seqNo;
        }


        @Override
        public boolean equals(Object o) {
            if(!(o instanceof PendingRequest)){
                return false;
            }
            if (o == this) {
                return true;
            }
            PendingRequest other = (PendingRequest) o;
            // Entries with the same seqno but different deadlines or packets are equal, which lets
            // contains and remove work by seqno.
            return seqNo == other.seqNo;
        }

        @Override
        public int hashCode() {
            return seqNo;
        }

    }
}
