/*
 * Runs a one-to-one call screen. startCall refuses to begin while another call screen is active,
 * asks CallHelper for permissions, then packs a CallParam into Intent extras. onCreate reads those
 * extras back, records this instance as the current call session, and adds a full-screen
 * PhoneCallView bound to the user and ChatCall. It then starts permission requests and, for
 * incoming calls, a timeout timer. For outgoing calls where chatCall.hasVideo() is false, it first
 * asks the server whether the call may proceed. The companion flags isCallActive and
 * callingActivitySession are shared by all instances, and only the instance holding the latest
 * session clears the active flag.
 */
package com.dormeria.yantik.ui.call

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.auvchat.proto.club9.Club9Call
import com.dormeria.base.BaseApplication
import com.dormeria.util.UiUtils
import com.dormeria.util.StatusBarUtil
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.CheckCallRsp
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventRestartAc
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.call.view.PhoneCallView
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment
import navbar.NavBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusbar.StatusBarHelper
import app.time.CommonUtils
import app.time.PermissionUtils
import java.util.UUID
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//通话页面
class YantikPhoneCallActivity : YantikActivity() {
    /**
     * startPhoneCallActivity copies each field into an extra with a matching key, and onCreate
     * reads them back. A null chatCall leaves onCreate on its placeholder, and the timeOut default
     * of 47 matches the fallback used in onCreate.
     */
    data class CallParam(
        val user: User,
        val isMeCalling: Boolean,
        val timeOut: Int = 47,
        val fromType: Int = 0,
        val chatCall: ChatCall? = null,
        var source_type: Int = 0,
        var source_id: Long = 0
    ) {
        /**
         * This constructor fixes timeOut at 47 and leaves chatCall null and both source fields at
         * 0, so callers choose only the user, the direction and fromType.
         */
        constructor(user: User, isMeCalling: Boolean, fromType: Int) : this(
            user,
            isMeCalling,
            47,
            fromType,
        )
    }

    private lateinit var user: User
    /**
     * This placeholder is kept when the launching intent carries no chatCall extra.
     */
    private var chatCall: ChatCall = ChatCall(status = -404, media = 0)
    private var isMeCalling: Boolean = false
    /**
     * Set only when the server check does not allow the call. finishIfCallEnded reads it to decide
     * whether to close the screen.
     */
    private var callEnded = false
    private var fromType = 0
    /**
     * These flags let checkPermissionsAndStart stop asking after one request each, even when the
     * user denies.
     */
    private var audioPermissionAsked = false
    private var cameraPermissionAsked = false

    /**
     * Asks for audio first, then camera, one request at a time; each callback re-enters this
     * method, and the local view starts only once both are granted. Each permission is asked
     * for at most once, so a denial does not ask again.
     */
    private fun checkPermissionsAndStart() {
        if (PermissionUtils.hasAudioPermissions(this) && PermissionUtils.hasCameraPermission(this)) {
            phoneCallView.startLocalView()
        } else if (!PermissionUtils.hasAudioPermissions(this) && !audioPermissionAsked) { //请求录音权限
            audioPermissionAsked = true
            PermissionUtils.requestAudioWithCallback(this@YantikPhoneCallActivity, 1)
            { _, _ -> checkPermissionsAndStart() }
        } else if (!PermissionUtils.hasCameraPermission(this) && !cameraPermissionAsked) { //请求相机权限
            cameraPermissionAsked = true
            PermissionUtils.requestCamera(this@YantikPhoneCallActivity, 2)
            { _, _ -> checkPermissionsAndStart() }
        }
    }

    //主动打电话的需要先请求一下，请求成功的才可以拨打
    private fun checkVideoCallRequest() {
        // Incoming calls, and calls where chatCall.hasVideo() is true, skip the server check
        // entirely.
        if (isMeCalling && !chatCall.hasVideo()) {
            // The request runs on the io scheduler, and the result is observed on the main thread
            // because it updates phoneCallView and may call finish.
            addDisposable(ChatCallSender.sendCheckCall(user.uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                    override fun onSuccess(resp: SocketRsp) {
                        val rsp = resp.getRsp(Club9Call.CheckCallRsp::class.java)
                        // A missing response or a nonzero code skips every branch below and falls
                        // through to the recharge prompt.
                        if (rsp?.code == 0) {
                            val checkCallRsp = CheckCallRsp.fromProtoObj(rsp)
                            if (checkCallRsp != null) {
                                // When disturb is 1, the screen shows a toast and closes without
                                // showing the recharge prompt.
                                if (checkCallRsp.disturb == 1) {
                                    UiUtils.showToast(getString(R.string.yantik_string_can_not_start_is_calling),1)
                                    finish()
                                    return
                                }
                                // For example, with balance 30, chatPrice 50 and no card, the call
                                // falls through to the recharge prompt. With a balance of 50 it
                                // proceeds, because the comparison uses >=.
                                if (checkCallRsp.balance >= checkCallRsp.chatPrice || checkCallRsp.hasChatCallExperienceCard()) {
                                    var isHasExpCard = checkCallRsp.hasChatCallExperienceCard()
                                    if (isHasExpCard){
                                        phoneCallView.setExperienceCard(true)
                                    }

                                    // The source values travel only as intent extras, not as
                                    // activity fields, so they are read here.
                                    val sourceType = intent.getIntExtra("sourceType",0)
                                    val sourceId = intent.getLongExtra("sourceId",0)

                                    // The returns after the busy case and after this request keep
                                    // both outcomes away from the recharge prompt below.
                                    phoneCallView.sendChatCallReq(
                                        0,
                                        chatCall.chat_id,
                                        1,
                                        0,
                                        user.uid,
                                        sourceType,
                                        sourceId
                                    )
                                    return
                                }
                            }
                        }
                        // This is reached on a bad response, a failed conversion, or too little
                        // balance without a card. callEnded is set so that a later
                        // finishIfCallEnded closes the screen.
                        callEnded = true
                        showPromptRecharge(fromType)
                    }

                    // A transport failure closes the screen directly and shows no recharge prompt.
                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        finish()
                    }
                })
            )
        }
    }

    /**
     * The view is built from the application context, so the activity reaches it separately
     * through setHostActivity in onCreate.
     */
    private val phoneCallView: PhoneCallView by lazy {
        val pcv = PhoneCallView(BaseApplication.getInstance())
        return@lazy pcv
    }

    /**
     * Each instance gets a random UUID, which is compared with callingActivitySession to tell
     * whether this instance still owns isCallActive.
     */
    private var activitySession: String = ""

    @SuppressLint("MissingInflatedId")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //禁止截屏和录屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.yantik_layout_activity_phone_call)
        StatusBarHelper.setTransparent(this)
        StatusBarUtil.setStatusBarDarkMode(this@YantikPhoneCallActivity,false)
        YantikApplication.instance.fetchUserProfile()

        val rootView = findViewById<ConstraintLayout>(R.id.phone_root)

        // Without a user extra, the activity closes before any shared flag is touched.
        val userAttr = intent.getParcelableExtra<User>("user")
        if (userAttr == null) {
            finish()
            return
        }
        user = userAttr

        isMeCalling = intent.getBooleanExtra("isMeCalling", false)
        chatCall = intent.getParcelableExtra<ChatCall>("chatCall") ?: chatCall
        fromType = intent.getIntExtra("fromType", 0)

        activitySession = UUID.randomUUID().toString()
        // Overwriting the shared session hands ownership to this newest instance. An older
        // instance being destroyed then leaves isCallActive alone.
        callingActivitySession = activitySession

        phoneCallView.setCallTimeout(intent.getIntExtra("timeOut", 47))
        phoneCallView.setShowExperienceCard(HomeHeadsFragment.coupon?.hasChatCallExperienceCard() ?: false)
        // -1 is MATCH_PARENT for both width and height.
        rootView!!.addView(phoneCallView, ViewGroup.LayoutParams(-1, -1))
        phoneCallView.setHostActivity(this)
        // bind runs before checkPermissionsAndStart, which may start the local view at once when
        // both permissions are already held.
        phoneCallView.bind(user, isMeCalling, chatCall)
        checkPermissionsAndStart()

        // From here on, startCall refuses new calls until an owning instance clears the flag.
        isCallActive = true

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Only incoming calls start the timeout timer here.
        if (!isMeCalling) {
            phoneCallView.startCallTimeOutTimer(true)
        }

        if (NavBarHelper.hasNavigationBar(this)) {
            // rootView is a ConstraintLayout, so its child params are MarginLayoutParams and the
            // cast holds. The margin keeps the view above the navigation bar.
            phoneCallView.layoutParams.let {
                (it as ViewGroup.MarginLayoutParams).bottomMargin = NavBarHelper.getNavigationBarHeight(this)
            }
        }

        // The check runs last because its success path calls into the already bound phoneCallView.
        checkVideoCallRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If a newer instance has replaced the session, the flag stays true on its behalf.
        if (TextUtils.equals(callingActivitySession, activitySession)) {
            isCallActive = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For calls where chatCall.aivCall() is true, volume keys show prompt type 12. The key
        // still reaches super, so the normal volume handling also runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (chatCall.aivCall()) {
                showPromptRecharge(12)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        phoneCallView.onPauseCall()
    }

    override fun onResume() {
        super.onResume()
        phoneCallView.onCallCreated()
    }

    /**
     * Back press goes to cleanup on the view instead of finishing the activity here.
     */
    override fun onBackPressed() {
        phoneCallView.cleanup()
    }

    /**
     * This method closes the screen only after a failed server check. It raises couponCheckPending
     * and clears isCallActive under the same session rule as onDestroy.
     */
    fun finishIfCallEnded() {
        if (callEnded) {
            couponCheckPending = true
            if (TextUtils.equals(callingActivitySession, activitySession)) {
                isCallActive = false
            }
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(ac: YantikEventRestartAc?) {
    }

    companion object {
        /**
         * These fields are shared by every instance in the process. startCall reads isCallActive,
         * and onCreate writes both fields.
         */
        var isCallActive = false

        var callingActivitySession: String = ""

        fun setCallEnabled(enabled: Boolean) {
            //不做任何处理
        }

        /**
         * This path launches without the active-call or permission checks. startCall is the
         * guarded entry, and the extra keys here must match the ones onCreate reads.
         */
        fun startPhoneCallActivity(context: Context, callParam: CallParam) {
            val intent = Intent(context, YantikPhoneCallActivity::class.java)
            intent.putExtra("user", callParam.user)
            intent.putExtra("timeOut", callParam.timeOut)
            intent.putExtra("isMeCalling", callParam.isMeCalling)
            intent.putExtra("chatCall", callParam.chatCall)
            intent.putExtra("fromType", callParam.fromType)
            intent.putExtra("sourceType", callParam.source_type)
            intent.putExtra("sourceId", callParam.source_id)
            context.startActivity(intent)
        }

        fun startCall(
            context: Activity, callParam: CallParam,
            onStartActivity: () -> Unit = {}
        ) {
            // For example, if a call screen is already open, a second startCall only shows a
            // toast.
            if (isCallActive) {
                UiUtils.showToastRes(R.string.yantik_string_can_not_start_is_calling)
                return
            }
            requestPermissionAndStart(context, callParam, onStartActivity)
        }

        private fun requestPermissionAndStart(
            activity: Activity, callParam: CallParam,
            onStartActivity: () -> Unit
        ) {
            // The launch block, which starts the activity and then runs onStartActivity, is handed
            // to CallHelper. A false result shows a permission toast instead.
            if (!CallHelper.checkPermissionsAndRun(
                    activity
                ) {
                    startPhoneCallActivity(activity, callParam)
                    onStartActivity()
                }) {
                CommonUtils.showToastRes(R.string.yantik_string_permission_required)
            }
        }
    }
}
