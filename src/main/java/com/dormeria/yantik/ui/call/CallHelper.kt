/*
 * Coordinates chat calls on the client: it gates an action on holding both audio and camera
 * permissions, sends call requests over the socket, and reacts to incoming call messages. A new
 * incoming call either opens the promotional screen or, after fetching the caller's profile, opens
 * the notify screen, but only if the registry still holds that call as ringing. The companion
 * keeps shared state: a stored callback and a call id. When a call with that id ends, handleCall
 * runs the callback, dismisses the notification and resets the id. Subscriptions are tied to the
 * activity only when it is a BaseActivity.
 */
package com.dormeria.yantik.ui.call

import app.network.ApiCallback
import android.app.Activity
import app.time.CommonUtils
import app.time.PermissionUtils
import com.auvchat.proto.club9.Club9Call
import com.dormeria.base.BaseApplication
import com.dormeria.base.ui.BaseActivity
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventFinishNotifyActivity
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.promotion.YantikPromotionalCallActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CallHelper {
    companion object{

        /**
         * Invoked from onPermissionGranted when the call matching chatCallId ends. If it is null,
         * only the notification dismissal happens.
         */
        var onHaveAllPermission: (() -> Unit)? = null

        /**
         * 0 means no call is being matched. handleCall resets it to 0 after the end handling runs.
         */
        var chatCallId: Long = 0


        /**
         * Activities that are not a BaseActivity keep no reference to the disposable, so it is not
         * disposed along with them.
         */
        fun addDisposable(activity: Activity, disposable: Disposable) {
            if (activity is BaseActivity) {
                activity.addDisposable(disposable)
            }
        }


        /**
         * Returns true only when both permissions were already held and the action ran at once.
         * False means a request was started, or nothing was asked because the activity is not a
         * BaseActivity. The action may still run later from a grant callback. Example: audio
         * granted, camera missing, so the camera request starts and false is returned; on grant,
         * re-entry finds both and runs the action.
         */
        fun checkPermissionsAndRun(activity: Activity, onHaveAllPermission: () -> Unit): Boolean {
            return if (PermissionUtils.hasAudioPermissions(activity) && PermissionUtils.hasCameraPermission(activity)) {
                onHaveAllPermission()
                true
            } else {
                // Audio is requested first, so a missing video permission is only asked for once
                // audio is granted; each granted callback re-enters this method to re-check both,
                // and a denial asks no more.
                if (!PermissionUtils.hasAudioPermissions(activity)) {
                    requestPermissionsWithRationale(activity) { _, results ->
                        if (PermissionUtils.isAllGranted(results)) {
                            checkPermissionsAndRun(activity, onHaveAllPermission)
                        }
                    }
                } else if (!PermissionUtils.hasCameraPermission(activity)) {
                    requestPermissionsWithSettings(activity) { _, results ->
                        if (PermissionUtils.isAllGranted(results)) {
                            checkPermissionsAndRun(activity, onHaveAllPermission)
                        }
                    }
                }
                false
            }
        }

        private fun requestPermissionsWithSettings(
            activity: Activity,
            callback: BaseActivity.PermissionCallback
        ) {
            // For a plain Activity no request is made, so the callback never fires.
            if (activity is BaseActivity) {
                PermissionUtils.requestCamera(
                    activity,
                    2,
                    callback
                )
            }
        }

        private fun requestPermissionsWithRationale(
            activity: Activity,
            callback: BaseActivity.PermissionCallback
        ) {
            if (activity is BaseActivity) {
                PermissionUtils.requestAudioWithCallback(
                    activity,
                    1,
                    callback
                )
            }
        }

        /**
         * Returns the subscription for the caller to dispose. onSuccess receives a call only when
         * the response holds a ChatCallRsp and fromProtoObj gives non-null. A missing rsp shows a
         * failure toast, while a null conversion does nothing.
         */
        fun sendChatCallRequest(
            toUserId: Long,
            groupId: Long,
            extra: Int,
            opt: Int,
            subscriberId: Long,
            onSuccess: (ChatCall) -> Unit = {},
        ): Disposable {
            // Both subscription and observation happen on the main thread.
            val sub = ChatCallSender.sendChatCallReq(toUserId, groupId, extra, opt, subscriberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                    override fun onSuccess(resp: SocketRsp) {
                        val chatCallRsp = resp.getRsp(Club9Call.ChatCallRsp::class.java)
                        if (chatCallRsp == null) {
                            CommonUtils.showToastRes(R.string.yantik_string_opt_fail)
                        } else {
                            ChatCall.fromProtoObj(chatCallRsp.call)?.let { onSuccess(it) }
                        }
                    }
                })
            return sub
        }


        @JvmStatic
        fun handleCall(chatCall: ChatCall, activity: Activity) {
            // Calls whose from value equals this client's user uid are ignored here.
            if (chatCall.from == YantikApplication.instance.currentUid) {
                return
            }
            // Status 0 is handled as a new ringing call. Any other status matters only if isEnd()
            // is true and the id matches chatCallId.
            if (chatCall.status == 0) {
                if (chatCall.is_induce) {
                    // The promotional screen is skipped while a phone call screen is active or a
                    // call notification is showing.
                    if (!YantikPhoneCallActivity.isCallActive && !CallHelper.isCallNotificationShowing()) {
                        YantikPromotionalCallActivity.Companion.start(activity, chatCall)
                    }
                } else {
                    val sub =
                        YantikApplication.instance.apiService.getUserInfoById(chatCall.from)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>?>() {
                                override fun onSuccess(chatCallRsp: CommonRsp<CommonLoginData>?) {
                                    if (chatCallRsp != null && chatCallRsp.code == 0) {
                                        // Checked again after the asynchronous profile fetch,
                                        // because the call may have changed meanwhile. Only a
                                        // registry call with the same id still at status 0 opens
                                        // the notify screen.
                                        val call = ActiveCallRegistry.getCurrentCallIfMatch(chatCall.id)
                                        if (call != null && call.status == 0) {
                                            val user = User(chatCallRsp.data.user)
                                            CallHelper.dismissCallNotification()
                                            YantikPhoneCallNotifyActivity.Companion.start(
                                                activity,
                                                chatCall,
                                                user
                                            )
                                        }
                                    }
                                }
                            })
                    // Ties the profile fetch to the activity's lifetime when it is a BaseActivity.
                    CallHelper.addDisposable(activity, sub)
                }
            } else if (chatCall.isEnd() && chatCallId == chatCall.id) {
                // The stored callback runs before the id is cleared, so a repeated end message for
                // the same id does nothing.
                onPermissionGranted()
                CallHelper.chatCallId = 0
            }

        }

        private fun onPermissionGranted() {
            onHaveAllPermission?.invoke()
            CallHelper.dismissCallNotification()
        }

        @JvmStatic
        fun isCallNotificationShowing(): Boolean {
            return YantikPhoneCallNotifyActivity.isCallShowing()
        }

        /**
         * Audio mode is reset only while the notify screen is showing. The notification dismissal
         * and the finish event happen on every call.
         */
        fun dismissCallNotification() {
            if (isCallNotificationShowing()) {
                AppUtils.setNormalAudioMode(BaseApplication.getInstance())
            }
            CallNotifyController.dismissNotification()
            YantikApplication.eventBus.post(YantikEventFinishNotifyActivity())
        }
    }
}
