/*
 * Turns the socket reply to a PhoneCallView call request into view updates and passes the result
 * code to callback. In mode 0, a code-0 reply starts the timeout timer, and any code other than 0
 * or 40001 finishes the call.
 */
package com.dormeria.yantik.ui.call.view

import android.text.TextUtils
import com.auvchat.proto.club9.Club9Call
import app.time.CommonUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp

internal class CallRequestObserver(
        private val mode: Int,
        private val phoneCallView: PhoneCallView,
        private val callback: (Int) -> Unit
) : SocketCommonObserver<SocketRsp>() {

    /**
     * A transport failure reports code 1 to the callback.
     */
    override fun onFailure(message: String?) {
        super.onFailure(message)
        callback.invoke(1)
    }

    /**
     * After the base onEnd runs, the call is closed only if the view has set closeForCallTimeOut.
     */
    override fun onEnd() {
        super.onEnd()
        if (phoneCallView.closeForCallTimeOut)
            phoneCallView.finishCallIfNeeded()
    }

    override fun onSuccess(resp: SocketRsp) {
        val rsp = resp.getRsp(Club9Call.ChatCallRsp::class.java)
        // A reply that cannot be read shows a toast and returns before callback, so the caller
        // gets no code in this case.
        if (rsp == null) {
            CommonUtils.showToastRes(R.string.yantik_string_opt_failure)
            return
        }

        if (rsp.code == 0) {
            val optChatCall = ChatCall.fromProtoObj(rsp.call)
            if (optChatCall != null) {
                // bindUserInfo runs only when updateChatCall returns true.
                if (phoneCallView.updateChatCall(optChatCall))
                    phoneCallView.bindUserInfo()
            }
            if (mode == 0) {
                phoneCallView.startCallTimeOutTimer(false)
            }
        } else if (rsp.code == 40001) {
            phoneCallView.chatCall.status = 9
            phoneCallView.refreshStatusUi()
        } else {
            CommonUtils.showToast(if (TextUtils.isEmpty(rsp.msg)) {
                phoneCallView.context.getString(R.string.yantik_string_opt_failure)
            } else rsp.msg)
            if (mode == 0) {
                phoneCallView.finishCallIfNeeded()
            }
        }
        callback.invoke(rsp.code)
    }
}
