/*
 * Builds protobuf requests for the socket and wraps each in an Observable whose subscription hands
 * a TcpPacket to the application's SocketClient, which later emits the reply with the same seqno
 * or fails it. authenticate picks session or device authentication from the login state, and a
 * shared flag keeps a second one from starting until an observer's onEnd clears it. Authentication
 * and heartbeats skip the connection and session checks applied to everything sent through
 * sendRequest. Authentication replies post success and app-update events on the application event
 * bus.
 */
package com.dormeria.yantik.socket;

import android.annotation.SuppressLint;

import com.auvchat.proto.base.AuvAuth;
import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.auvchat.proto.im.AuvSync;
import com.dormeria.base.model.ClientInfo;
import com.dormeria.yantik.YantikApplication;
import com.dormeria.yantik.base.YantikPreferences;
import com.dormeria.yantik.data.event.YantikEventAppUpdate;
import com.dormeria.yantik.socket.model.SocketAuthSuccess;
import com.dormeria.yantik.socket.model.TcpAuthEvent;
import com.dormeria.yantik.socket.rsp.SocketCommonObserver;
import com.dormeria.yantik.socket.rsp.SocketRsp;
import com.dormeria.yantik.socket.tcp.TcpPacket;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.UUID;

import app.network.SignUtils;
import app.time.NoOpSubscriber;
import com.dormeria.yantik.socket.ProtoConverter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SocketApi {

    /**
     * Set when an authentication starts and cleared in the onEnd of either authentication
     * observer; while set, authenticate proceeds only when forced.
     */
    private static boolean authInProgress = false;

    public static void authenticate(boolean force) {
        // A forced call sends another authentication while one may still be waiting, and the first
        // onEnd to run clears the flag.
        if (authInProgress && !force) {
            return;
        }
        authInProgress = true;
        // A logged-in user authenticates with the stored session; otherwise the device
        // authenticates with a random UUID.
        if(YantikApplication.getInstance().isLoggedIn()) {
            sendSessionAuth();
        } else{
            sendDeviceAuth();
        }
    }

    public static void sendAck(int code, int originalMsgCat, int originalMsgType, int seqno) {
        AuvCommon.CommonACK ack = AuvCommon.CommonACK.newBuilder()
                .setCode(code)
                .setOriginalMsgType(originalMsgType)
                .setOriginalMsgCate(originalMsgCat)
                .build();
        // The ack reuses the seqno of the message it answers and goes through sendRequest, so it
        // fails when the socket is not connected or not authenticated.
        sendRequest(ProtoConverter.buildMessageWithSeqno(0, 2, ack, seqno)).subscribeWith(new NoOpSubscriber());
    }

    public static void sendDeviceAuth() {
        String uuid = UUID.randomUUID().toString();
        ClientInfo info = YantikApplication.getInstance().buildClientInfo();
        String version = info.getVersion();
        String deviceId = info.getDevice_id();
        String model = info.getModel();
        String os = info.getSystem();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sig = SignUtils.signWithoutPackage(uuid, YantikPreferences.getSecretKey(), info, timestamp, 1, true);
        AuvAuth.GuideAuthReq guideAuthReq = AuvAuth.GuideAuthReq
                .newBuilder()
                .setUuid(uuid)
                .setVersion(version)
                .setDeviceId(deviceId)
                .setModel(model)
                .setOs(os)
                .setTimestamp(timestamp)
                .setSig(sig)
                .setPVer(1)
                .setLang(info.getLang())
                .build();
        AuvMessage.Message message = ProtoConverter.buildMessage(0, 4, guideAuthReq);

        // checkRaw is true here, which SocketClient keeps as the retry flag, so an unanswered
        // authentication is resent on timeout; the connection and session checks are skipped.
        toObservable(message, true, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SocketCommonObserver(){
            @Override
            public void onEnd() {
                super.onEnd();
                authInProgress = false;
            }

            @Override
            public void onSuccess(SocketRsp message) {
                AuvCommon.CommonRsp rsp = ProtoConverter.parseCommonRsp(message.getMessage());
                // Device authentication replies are read as a CommonRsp; only code 0 posts the
                // success event.
                if(rsp.getCode() == 0){
                    YantikApplication.getEventBus().post(new SocketAuthSuccess(1));
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    public static void sendSessionAuth() {
        ClientInfo info = YantikApplication.getInstance().buildClientInfo();
        String session = YantikPreferences.getSession();
        String version = info.getVersion();
        String deviceId = info.getDevice_id();
        String model = info.getModel();
        String os = info.getSystem();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signs the stored session with the package name and flag false, where device
        // authentication signs the UUID without it and passes true.
        String sig = SignUtils.signWithPackage(session, YantikPreferences.getSecretKey(), info, timestamp, 1, false);
        AuvAuth.AuthReq authReq = AuvAuth.AuthReq
                .newBuilder()
                .setSession(session)
                .setVersion(version)
                .setDeviceId(deviceId)
                .setModel(model)
                .setOs(os)
                .setTimestamp(timestamp)
                .setSig(sig)
                .setPVer(1)
                .setLang(info.getLang())
                .setPackageName(info.getAppPackage())
                .build();
        AuvMessage.Message message = ProtoConverter.buildMessage(0, 4, authReq);

        toObservable(message, true, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SocketCommonObserver(){
            @Override
            public void onEnd() {
                super.onEnd();
                authInProgress = false;
            }

            @Override
            public void onSuccess(SocketRsp message) {
                try {
                    // The reply is unpacked as an AuthRsp; a parse failure is only printed, so no
                    // event is posted.
                    AuvAuth.AuthRsp rsp = message.getMessage().getMessageObject().unpack(AuvAuth.AuthRsp.class);
                    if(rsp.getCode() == 0){
                        YantikPreferences.setLastAuthAppVersion(version);
                        YantikApplication.getEventBus().post(new SocketAuthSuccess(2));
                        // A positive needUpdate stores the level and update details and notifies
                        // listeners; with no update needed but one stored earlier, it is cleared
                        // and listeners are notified; otherwise the values are reset silently.
                        // Example: stored 2, reply 0 clears and posts; stored 0, reply 0 clears
                        // without posting.
                        if(rsp.getNeedUpdate() > 0){
                            YantikPreferences.setAppUpdateNeeded(rsp.getNeedUpdate());
                            YantikPreferences.saveAppUpdateInfo(rsp.getAppUrl(), rsp.getUpdateIntro());
                            YantikApplication.getEventBus().post(new YantikEventAppUpdate());
                        }else if(YantikPreferences.getAppUpdateNeeded() != 0){
                            YantikPreferences.setAppUpdateNeeded(0);
                            YantikPreferences.saveAppUpdateInfo("", "");
                            YantikApplication.getEventBus().post(new YantikEventAppUpdate());
                        }else{
                            YantikPreferences.setAppUpdateNeeded(0);
                            YantikPreferences.saveAppUpdateInfo("", "");
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void sendSync(AuvSync.SyncType type, long key){
        AuvSync.Sync sync = AuvSync.Sync.newBuilder()
                .setType(type)
                .setLastKey(key)
                .build();
        // Goes through sendRequest, so it fails unless the socket is connected and the session
        // mode is positive; any reply is ignored.
        AuvMessage.Message message = ProtoConverter.buildMessage(1, 700, sync);
        sendRequest(message).subscribeWith(new NoOpSubscriber());
    }

    public static void sendSyncKeyConfirm(AuvSync.SyncType type, long key){
        AuvSync.SyncKeyConfirmNotify sync = AuvSync.SyncKeyConfirmNotify.newBuilder()
                .setType(type)
                .setLastKey(key)
                .build();
        AuvMessage.Message message = ProtoConverter.buildMessage(1, 702, sync);
        sendRequest(message).subscribeWith(new NoOpSubscriber());
    }

    public static Observable<SocketRsp> sendRequest(AuvMessage.Message message) {
        // Requests sent this way are not retried on timeout and must pass the connection and
        // session checks.
        return toObservable(message, false, true);
    }

    private static Observable<SocketRsp> toObservable(AuvMessage.Message message, boolean checkRaw, boolean isCheckConneted) {
        // Observable.create defers the work, so the checks and the send run once per subscription,
        // on the subscribing thread when no scheduler is set.
        return Observable.create(emitter -> {
            if (isCheckConneted) {
                if (!YantikApplication.getInstance().getSocketClient().isConnected()) {
                    emitter.onError(new SocketRequestException(SocketRequestException.RequestStatus.STATUS_NO_CONNECTION));
                    YantikApplication.getInstance().connectSocket();
                    return;
                }else if(YantikApplication.getInstance().getSessionMode() <= 0){
                    emitter.onError(new SocketRequestException(SocketRequestException.RequestStatus.STATUS_NOT_AUTH));
                    YantikApplication.getEventBus().post(new TcpAuthEvent());
                    return;
                }
            }
            TcpPacket packet = new TcpPacket();
            packet.message = message;
            // checkRaw becomes the retry flag in SocketClient, which completes the emitter when a
            // reply with the same seqno arrives or the request times out.
            YantikApplication.getInstance().getSocketClient().sendPacketDefault(packet, emitter, checkRaw);
        });
    }


    public static void sendHeartbeat() {
        // No seqno is set, so it reads as 0; SocketClient registers emitters only for seqno 1 or
        // more, so no reply or timeout is routed back here.
        AuvMessage.Message message = AuvMessage.Message.newBuilder()
                .setMessageCate(0)
                .setMessageType(AuvMessage.Message.Type.HEARTBEAT.getNumber())
                .build();
        toObservable(message, false, false).subscribeWith(new NoOpSubscriber());
    }


    public static void handleToast(AuvMessage.Message message) {
        try {
            // A payload that does not unpack as CommonToastNotify is printed and dropped;
            // otherwise the notify itself is posted.
            AuvCommon.CommonToastNotify notify = message.getMessageObject().unpack(AuvCommon.CommonToastNotify.class);
            YantikApplication.getEventBus().post(notify);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
