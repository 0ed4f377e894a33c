/*
 * Keeps one current call in a shared companion slot, answers busy checks against it, and reacts to
 * socket and call events from the application event bus. Call events and server sync responses
 * both flow into updateCurrentCall. It keeps only the call already held, or the first one seen,
 * and drops that call once it has ended. Connection and auth events trigger re-authentication, and
 * an auth of type 2 triggers a status sync that ends by resetting call UI state. The @Subscribe
 * handlers fire only after an instance is built, because registration happens in init.
 */
package com.dormeria.yantik.base

import android.annotation.SuppressLint
import com.auvchat.proto.club9.Club9Call
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.event.YantikEventAppOverdueSession
import com.dormeria.yantik.data.event.YantikEventChatCall
import com.dormeria.yantik.data.event.YantikEventFinishCall
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.SocketApi
import com.dormeria.yantik.socket.SocketConnectionStatus
import com.dormeria.yantik.socket.SyncHelper
import com.dormeria.yantik.socket.model.SocketAuthSuccess
import com.dormeria.yantik.socket.model.TcpAuthEvent
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.call.CallHelper
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.call.YantikPhoneCallNotifyActivity
import com.dormeria.yantik.ui.promotion.YantikPromotionalCallActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import app.time.JsonUtils

/**
 * 当前正在通话/来电的注册表 + 通话决策。
 *
 * 跟踪 currentCall、判定是否忙线，并处理通话生命周期相关的 socket / EventBus 回调。
 */
class ActiveCallRegistry {

    init {
        // The call state lives in the companion, but without a constructed instance none of the
        // handlers below receive events.
        YantikApplication.eventBus.register(this)
    }

    companion object {
        /** 当前正在处理的来电/通话。 */
        private var currentCall: ChatCall? = null

        /**
         * Both this and clearCurrentCall are synchronized on the companion, while the read-only
         * helpers take no lock. A new call is adopted only when the slot is empty or the ids
         * match. With call 5 held, an update for call 7 is ignored, while an update for call 5
         * replaces it. If the held call has then ended, it is cleared only when its id equals
         * newValue.id.
         */
        @Synchronized
        fun updateCurrentCall(newValue: ChatCall) {
            if (currentCall == null) {
                currentCall = newValue
            } else if (currentCall!!.id == newValue.id) {
                currentCall = newValue
            }
            if (currentCall != null && currentCall!!.isEnd()) {
                clearCurrentCall(newValue.id)
            }
        }

        @Synchronized
        fun clearCurrentCall(id: Long) {
            if (currentCall != null && currentCall!!.id == id) {
                currentCall = null
            }
        }

        /** 除 chatId 对应的通话外，是否已有来电或呼出中的通话。 */
        fun isBusy(chatId: Long): Boolean {
            "imBusy chatId:$chatId hasCallIn:${hasIncomingCall(chatId)} hasCalling:${hasOutgoingCall(chatId)} currentCall:${
                JsonUtils.toJson2(
                    currentCall
                )
            }"
            // The call whose id equals chatId never counts as busy, so checking against the call
            // already held returns false.
            if (currentCall == null || currentCall!!.id == chatId) {
                return false
            }
            return hasIncomingCall(chatId) || hasOutgoingCall(chatId)
        }

        private fun hasIncomingCall(chatId: Long = 0L): Boolean {
            if (currentCall == null || currentCall!!.id == chatId) return false
            // Statuses up to 1 count as incoming, 2 and 3 count as outgoing, and any higher status
            // falls in neither range.
            return currentCall!!.status <= 1
        }

        private fun hasOutgoingCall(chatId: Long = 0L): Boolean {
            if (currentCall == null || currentCall!!.id == chatId) return false
            return 2 <= currentCall!!.status &&
                currentCall!!.status <= 3
        }

        /** 若 chatId 为空或与 currentCall 的 id 相同，则返回 currentCall。 */
        fun getCurrentCallIfMatch(chatId: Long? = null): ChatCall? =
            currentCall?.takeIf { chatId == null || chatId == it.id }

        @SuppressLint("CheckResult")
        fun sendCallOperation(
            callId: Long,
            chatId: Long,
            callType: Int,
            cmd: Int,
            rejectReason: Int = 0,
            duration: Int = 0
        ) {
            // Both callbacks are empty, so the server response and any failure are discarded and
            // local call state is not touched.
            ChatCallSender.sendAiCallReq(
                callId, chatId, callType, cmd, rejectReason, duration
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                override fun onSuccess(resp: SocketRsp) {}

                override fun onFailure(failureMsg: String?) {}
            })
        }

        /**
         * 向服务端同步当前通话状态。
         */
        @SuppressLint("CheckResult")
        fun syncCallStatus() {
            // The captured call keeps its id for the callbacks, so they clear by this id even if
            // currentCall has been replaced in the meantime.
            val call = currentCall ?: return
            ChatCallSender.sendChatCallReq(
                call.id,
                call.chat_id,
                call.media,
                9,
                call.subscriber_id
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribeWith(
                object : SocketCommonObserver<SocketRsp>() {
                    override fun onFailure(failureMsg: String?) {
                        super.onFailure(failureMsg)
                        clearCurrentCall(call.id)
                    }

                    // cleanupStaleCallUi recomputes the call screen flags from whatever the slot
                    // holds at this point.
                    override fun onEnd() {
                        super.onEnd()
                        cleanupStaleCallUi()
                    }

                    override fun onSuccess(resp: SocketRsp) {
                        val rsp = resp.getRsp(
                            Club9Call.ChatCallRsp::class.java
                        )
                        // Only a response with code 0 refreshes the slot; a missing response, a
                        // non-zero code or a null converted call clears the captured call.
                        val cloneChatCall =
                            if (rsp != null && rsp.code == 0) ChatCall.fromProtoObj(
                                rsp.call
                            ) else null
                        if (cloneChatCall == null) {
                            clearCurrentCall(call.id)
                        } else {
                            updateCurrentCall(cloneChatCall)
                        }
                    }
                }
            )
        }

        fun cleanupStaleCallUi() {
            val call: ChatCall? = getCurrentCallIfMatch()
            if (call != null && call.is_induce) {
                val currentTimeMillis = System.currentTimeMillis()
                // This is the number of milliseconds elapsed since the promotional call screen
                // recorded its start time.
                val currentTimeMillis2 =
                    currentTimeMillis - YantikPromotionalCallActivity.getCallStartTime()
                if (YantikPhoneCallNotifyActivity.isCallShowing()) {
                    // true表示通知页面弹出来
                    val aiImage = call.source_type == 2
                    // A source_type 2 call allows 15000 ms and any other allows 45000 ms. With
                    // 20000 ms elapsed, the first is cleared and the second is kept. This check
                    // applies only to an is_induce call while the notify screen is showing.
                    if (if (aiImage) currentTimeMillis2 > 15000 else currentTimeMillis2 > 45000) {
                        // 超时间了，清除当前通话数据
                        clearCurrentCall(call.id)
                    }
                }
            }

            // The default chatId 0 is used here, so any held call with a non-zero id is checked.
            // With nothing in the incoming range, the notify flag and the call notification are
            // reset.
            if (!hasIncomingCall()) {
                YantikPhoneCallNotifyActivity.setCallShowing(false)
                CallHelper.dismissCallNotification()
            }
            // With nothing in the outgoing range, the active flag is cleared and
            // YantikEventFinishCall is posted on every such run.
            if (!hasOutgoingCall()) {
                YantikPhoneCallActivity.isCallActive = false
                YantikApplication.eventBus.post(YantikEventFinishCall())
            }
        }
    }

    /**
     * Maps an ended call's status, or for status 9 its bye_reason, to a toast. Most branches also
     * check isMeCalling, so only one side sees each message. bye_reason 7 toasts for both sides,
     * and statuses not listed show nothing.
     */
    private fun showEndReasonToast(call: ChatCall) {
        when (call.status) {
            4 -> UiUtils.showToastRes(if (call.isMeCalling()) R.string.yantik_string_oncall_timeout60 else R.string.yantik_string_connecting_timeout)

            5 -> if (call.isMeCalling()) UiUtils.showToastRes(R.string.yantik_string_the_user_is_busy)

            6 -> if (call.isMeCalling()) UiUtils.showToastRes(R.string.yantik_string_the_girl_is_rejected)

            7 -> if (!call.isMeCalling()) UiUtils.showToastRes(R.string.yantik_string_call_canceled)

            9 -> when (call.bye_reason) {
                1, 2 -> if (call.isMeCalling()) UiUtils.showToastRes(
                    R.string.yantik_string_connecting_timeout
                )

                5 -> if (!call.isMeCalling()) UiUtils.showToastRes(
                    R.string.yantik_string_the_other_hang_up
                )

                6 -> if (call.isMeCalling()) UiUtils.showToastRes(R.string.yantik_string_the_other_hang_up)

                7 -> UiUtils.showToastRes(R.string.yantik_string_your_yu_e_not_enough)

                else -> if (!call.isMeCalling()) UiUtils.showToastRes(R.string.yantik_string_the_other_hang_up)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: SocketConnectionStatus) {
        // Connecting authenticates with true, and disconnecting resets sessionMode to -1 and drops
        // the application's chatCall.
        when (data.status) {
            SocketConnectionStatus.ConnectionState.CONNECTED -> SocketApi.authenticate(true)
            SocketConnectionStatus.ConnectionState.DISCONNECTED -> {
                YantikApplication.instance.sessionMode = -1
                YantikApplication.instance.chatCall = null
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(socketAuthSuccess: SocketAuthSuccess) {
        // sessionMode is stored for every auth type, but only type 2 requests all syncs and then
        // re-syncs the held call.
        YantikApplication.instance.sessionMode = socketAuthSuccess.authType
        when (socketAuthSuccess.authType) {
            2 -> {
                SyncHelper.requestAllSyncs()
                syncCallStatus()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(tcpAuthEvent: TcpAuthEvent?) {
        SocketApi.authenticate(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chatCallEvent: YantikEventChatCall?) {
        val chatCall = chatCallEvent?.chatCall ?: return
        // A toast is shown only when the ended call's status differs from the held call's status,
        // so a repeated end event stays silent. The update runs after this check, so the
        // comparison sees the old state.
        if (chatCall.isEnd() && (currentCall == null || currentCall!!.status != chatCall.status)) {
            showEndReasonToast(chatCall)
        }
        updateCurrentCall(chatCall)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventAppOverdueSession?) {
    }
}
