package com.dormeria.yantik.socket.rsp;

import android.text.TextUtils;

import com.auvchat.proto.base.AuvCommon;
import com.auvchat.proto.base.AuvMessage;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;

import app.time.CommonUtils;

/**
 * The reply to one socket request: the message that came back under the request's seqno.
 */
public class SocketRsp {
    private final AuvMessage.Message message;

    public SocketRsp(AuvMessage.Message message) {
        this.message = message;
    }

    public AuvMessage.Message getMessage() {
        return message;
    }

    /**
     * The reply's object as the given type, or null when it holds another type (for example a
     * CommonRsp carrying an error).
     */
    public <T extends com.google.protobuf.Message> T getRsp(Class<T> clazz) {
        if (message == null) {
            return null;
        }
        Any object = message.getMessageObject();
        // Any.is compares the packed type URL with the class's own type, so a reply of another
        // type comes back as null rather than as a parse error.
        if (!object.is(clazz)) {
            return null;
        }
        try {
            return object.unpack(clazz);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    public AuvCommon.CommonRsp getCommonRsp() {
        return getRsp(AuvCommon.CommonRsp.class);
    }

    /**
     * Shows the message of a failed CommonRsp; returns true when the reply is one.
     */
    public boolean showCommonRspFailMsg() {
        AuvCommon.CommonRsp rsp = getCommonRsp();
        // Code 0 is success. Any other code counts as failed even with an empty msg: no toast is
        // shown, but true is still returned.
        if (rsp != null && rsp.getCode() != 0) {
            if (!TextUtils.isEmpty(rsp.getMsg())) {
                CommonUtils.showToast(rsp.getMsg());
            }
            return true;
        }
        return false;
    }
}
