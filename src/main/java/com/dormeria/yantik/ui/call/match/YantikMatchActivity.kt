/*
 * Runs a random-match screen: after audio and camera permission checks it sends a match request
 * over the chat call socket, animates a carousel of random avatars while waiting, and when a
 * ChatCallMatchPSH push arrives it binds the matched call into an embedded PhoneCallView. The
 * integer matchState drives most branches, so socket events, lifecycle callbacks, back presses and
 * call-end callbacks each act differently per state. Each timer Disposable is disposed before it
 * is replaced. A per-connection session id is published to YantikPhoneCallActivity so that only
 * this screen's own connection clears the shared active-call flag when it is destroyed.
 */
package com.dormeria.yantik.ui.call.match

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import app.network.ApiCallback
import app.binding.ActivityMatchBinding
import app.time.CommonUtils
import app.time.DensityUtils
import app.time.PermissionUtils
import com.auvchat.proto.club9.Club9Call
import com.dormeria.base.BaseApplication
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.ChatCallMatchPSH
import com.dormeria.yantik.data.ChatCallMatchRsp
import com.dormeria.yantik.data.RandomAvatars
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventRestartAc
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.call.CallHelper
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.call.view.PhoneCallView
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import image.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import navbar.NavBarHelper
import java.util.UUID
import java.util.concurrent.TimeUnit
import com.dormeria.yantik.YantikPageRouter

class YantikMatchActivity : YantikActivity() {

    companion object {
        /**
         * Kept in the companion, so the matched call outlives any one activity instance; an id of
         * 0 means no call is bound yet, and startMatch resets it to a fresh ChatCall.
         */
        private var currentCall: ChatCall = ChatCall()

        /**
         * Asks for audio first (request code 1), then camera (request code 2), one permission per
         * round. Each grant callback re-enters this method, so the next missing permission is
         * requested until both are held and onHaveAllPermission runs. If a request is denied, the
         * chain stops and the callback never runs.
         */
        private fun ensurePermissions(activity: Activity, onHaveAllPermission: () -> Unit) {
            when {
                PermissionUtils.hasAudioPermissions(activity) && PermissionUtils.hasCameraPermission(activity) -> {
                    onHaveAllPermission.invoke()
                }

                !PermissionUtils.hasAudioPermissions(activity) -> {
                    PermissionUtils.requestAudioWithCallback(activity, 1) { permissions, grantResults ->
                        retryAfterFirstPermission(
                            activity,
                            onHaveAllPermission,
                            permissions,
                            grantResults,
                        )
                    }
                }

                !PermissionUtils.hasCameraPermission(activity) -> {
                    PermissionUtils.requestCamera(activity, 2) { permissions, grantResults ->
                        retryAfterSecondPermission(
                            activity,
                            onHaveAllPermission,
                            permissions,
                            grantResults,
                        )
                    }
                }
            }
        }

        /**
         * Re-checks from the top only when every requested permission was granted; the permissions
         * array is not read.
         */
        private fun retryAfterFirstPermission(
            activity: Activity,
            onHaveAllPermission: () -> Unit,
            permissions: Array<String>,
            grantResults: IntArray,
        ) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                ensurePermissions(activity, onHaveAllPermission)
            }
        }

        /**
         * Same as the audio retry but for the camera round; on a full grant both permissions are
         * re-checked before the callback can run.
         */
        private fun retryAfterSecondPermission(
            activity: Activity,
            onHaveAllPermission: () -> Unit,
            permissions: Array<String>,
            grantResults: IntArray,
        ) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                ensurePermissions(activity, onHaveAllPermission)
            }
        }

        /**
         * The context must be an Activity, because it is cast to apply the centered fade
         * transition right after the start request.
         */
        fun launch(context: Context) {
            YantikPageRouter.startActivitySafely(context, Intent(context, YantikMatchActivity::class.java))
            (context as Activity).overridePendingTransition(
                R.anim.yantik_anim_fade_in_center,
                R.anim.yantik_anim_fade_out_center
            )
        }
    }

    private lateinit var binding: ActivityMatchBinding
    /**
     * Null until initView runs inside the permission callback, so every use goes through a safe
     * call.
     */
    private var callView: PhoneCallView? = null

    // 0 empty, 1 init, 2 matching, 3 connecting ,4 talking
    private var matchState = 0

    /**
     * Index into the seven-entry header list of the avatar slot that the next transition refills;
     * it stays in 0..6 through the modulo.
     */
    private var firstHeaderIndex = 0
    private var countDisposable: Disposable? = null
    private var matchTimeoutDisposable: Disposable? = null
    private var animationDisposable: Disposable? = null
    /**
     * Time of the last match request, read by the watchdog in onTransitionStarted.
     */
    private var lastMatchTime: Long = 0L

    /**
     * Empty until readyToConnect assigns a UUID; onDestroy compares it with the session published
     * to YantikPhoneCallActivity.
     */
    private var sessionId: String = ""

    /**
     * Used as a round-robin queue: each fill takes the head user and appends it back, so a short
     * list repeats across the seven slots.
     */
    private val randomUsers: ArrayList<User> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        YantikApplication.instance.fetchUserProfile()

        // If both permissions are already held, this runs synchronously, so matchState is 2 before
        // onResume and onResume's state-1 branch does not fire a second match.
        ensurePermissions(this) {
            matchState = 1
            initView()
            startMatch()
        }
        // Drives the avatar carousel loop: startCountdown starts the first transition, and each
        // completion schedules the next, which calls onTransitionStarted again.
        binding.rootView2.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                val headers =
                    listOf(
                        binding.head6,
                        binding.head5,
                        binding.head4,
                        binding.head3,
                        binding.head2,
                        binding.head1,
                        binding.head0,
                    )
                // Refills one slot per transition from the rotating queue. Example: with
                // firstHeaderIndex 0, head6 receives the next user and the center label takes
                // headers[(0 + 7 - 3) % 7], which is head2's name.
                if (randomUsers.isNotEmpty()) {
                    val user = randomUsers.removeAt(0)
                    randomUsers.add(user)
                    ImageLoader.load(user.avatar_url, headers[firstHeaderIndex], dpToPx(40f), dpToPx(40f))
                    headers[firstHeaderIndex].name = user.nick_name
                    binding.centerUserName.text = headers[(firstHeaderIndex + headers.size - 3) % headers.size].name
                }

                // Advances to the next slot, 0 through 6 and back to 0, so successive transitions
                // refill head6, head5 and so on around the ring.
                firstHeaderIndex = (firstHeaderIndex + 1) % headers.size

                // 做一次意外处理
                if (matchState == 2 && System.currentTimeMillis() - lastMatchTime >= 5000) {
                    subscribeSocketRsp()
                }
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Waits 1000 ms between laps and skips the restart once the activity is finishing.
                // Head ids are rotated before rebuildScene so the constraint sets, which are keyed
                // by view id, place each view one position further before the transition reruns
                // from progress 0.
                binding.rootView2.postDelayed({
                    if (!isFinishing) {
                        rotateHeads()
                        binding.rootView2.rebuildScene()
                        binding.rootView2.setProgress(0f)
                        binding.rootView2.transitionToEnd()
                    }
                }, 1000)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
            }
        })
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        loadRandomAvatars()
    }

    /**
     * The center name is hidden until avatars arrive, then shown. On a non-zero code or null users
     * nothing changes, and it stays hidden.
     */
    private fun loadRandomAvatars() {
        binding.centerUserName.visibility = View.INVISIBLE
        addDisposable(
            YantikApplication
                .instance
                .userApi
                .randomAvatars
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<RandomAvatars>>() {
                    override fun onSuccess(fcRsp: CommonRsp<RandomAvatars>?) {
                        if (fcRsp?.code == 0) {
                            fcRsp.data.users?.let {
                                val userList =
                                    it.map { u ->
                                        User().apply {
                                            nick_name = u.name
                                            avatar_url = u.avatar
                                        }
                                    }
                                randomUsers.clear()
                                randomUsers.addAll(userList)
                                val headViews =
                                    listOf(
                                        binding.head6,
                                        binding.head5,
                                        binding.head4,
                                        binding.head3,
                                        binding.head2,
                                        binding.head1,
                                        binding.head0,
                                    )
                                // Fills all seven heads at once. With three users, they cycle as
                                // A, B, C, A, B, C, A, and the queue order ends shifted
                                // accordingly.
                                if (randomUsers.isNotEmpty()) {
                                    headViews.forEach { headView ->
                                        val randomUser = randomUsers.removeAt(0)
                                        randomUsers.add(randomUser)
                                        ImageLoader.load(randomUser.avatar_url, headView, dpToPx(40f), dpToPx(40f))
                                        headView.name = randomUser.nick_name
                                    }
                                }
                                binding.centerUserName.visibility = View.VISIBLE
                                // Example: with firstHeaderIndex 0, the label shows headViews[(0 +
                                // 7 - 2) % 7], which is head1's name.
                                binding.centerUserName.text = headViews[(firstHeaderIndex + headViews.size - 2) % headViews.size].name
                            }
                        }
                    }
                })
        )
    }

    /**
     * Shows the fixed matching text; num is not used.
     */
    private fun showWaitCount(num: Int) {
        binding.matchState.visibility = View.VISIBLE
        binding.matchState.setText(R.string.yantik_string_match)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: ChatCall) {
        // Events are dropped while resumed is false, and induced calls are not handled here at
        // all.
        if (!resumed) {
            return
        }
        if (event.is_induce) {
            return
        }
        // isOther is true when the event comes from someone other than the current user; every
        // branch below requires it.
        val isOther = event.from != YantikApplication.instance.currentUid
        when (matchState) {
            1 -> {
                // In the init state, only status 7 from another user reaches the base handler.
                if (isOther && event.status == 7) {
                    super.onEventMainThread(event)
                }
            }
            2 -> {
                // 匹配中收到呼叫，先取消匹配，然后再连接对方
                if (isOther && event.status == 0) {
                    // A status 0 call from another user while matching first cancels the
                    // server-side match. Only after that succeeds does the base handler take the
                    // event. A one-shot CallHelper.onHaveAllPermission hook is installed that
                    // re-registers the call view's bus, clears itself and restarts matching.
                    resetProgress()
                    binding.matchState.setText(R.string.yantik_string_pause)
                    callView?.unregisterBus()
                    subscribeStopMatch(onStop = {
                        matchState = 1
                        CallHelper.onHaveAllPermission = {
                            callView?.registerBus()
                            CallHelper.onHaveAllPermission = null
                            startMatch()
                        }
                        super.onEventMainThread(event)
                    })
                }
            }

            3, 4 -> {
                // While connecting or talking, a status 0 call from another user with a different
                // id than the bound call gets a requestChatCall with opt 2 and no result handler.
                if (isOther && event.status == 0 && currentCall.id != event.id) {
                    requestChatCall(event.id, event.chat_id, event.media, 2, event.subscriber_id)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(ac: YantikEventRestartAc) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: ChatCallMatchPSH) {
        // Only the first push while matching with no bound call connects. readyToConnect moves the
        // state to 3, so later pushes are ignored.
        if (matchState == 2 && currentCall.id == 0L) {
            readyToConnect(event.call, event.match_user)
        }
    }

    /**
     * The second bind argument is true when the current user placed the call; the local preview
     * starts right after binding.
     */
    private fun bindCall(call: ChatCall, user: User) {
        binding.topUp.visibility = View.GONE
        binding.topUpAccelerate.visibility = View.GONE
        callView?.apply {
            bind(user, call.from == YantikApplication.instance.currentUid, call)
            startLocalView()
        }
    }

    /**
     * Only for a status 0 call placed by the other side: it sends opt 1 and, once that reply
     * yields a call, sends opt 3. The audio mode is set right away, without waiting for either
     * reply.
     */
    private fun sendCallIfNeeded(call: ChatCall) {
        if (call.status == 0 && call.from != YantikApplication.instance.currentUid) {
            requestChatCall(
                call.id,
                call.chat_id,
                call.media,
                1,
                call.subscriber_id,
                onResult = {
                    requestChatCall(call.id, call.chat_id, call.media, 3, call.subscriber_id)
                },
            )
            AppUtils.setNormalAudioMode(BaseApplication.getInstance())
        }
    }

    /**
     * Moves to the connecting state: it publishes a fresh session, stores the call, stops the
     * carousel at progress 0, shows the matched user's name and 90 dp avatar, and starts the
     * connecting text animation. sendCallIfNeeded runs last on every path.
     */
    private fun readyToConnect(
        call: ChatCall,
        matchUser: User,
    ) {
        sessionId = UUID.randomUUID().toString()
        YantikPhoneCallActivity.callingActivitySession = sessionId
        YantikPhoneCallActivity.isCallActive = true
        currentCall = call
        matchState = 3
        resetProgress()
        binding.rootView2.visibility = View.GONE
        binding.connectingInfo.visibility = View.VISIBLE
        binding.matchUserName.visibility = View.VISIBLE
        binding.matchUserName.text = matchUser.nick_name
        ImageLoader.load(
            matchUser.avatar_url,
            binding.headEnd,
            DensityUtils.dpToPx(this, 90f),
            DensityUtils.dpToPx(this, 90f)
        )
        binding.matchState.visibility = View.VISIBLE
        startConnectingAnimation()
        // An induced video call is marked status 3 locally and bound directly. An induced call
        // without video shows the top-up buttons and opens the recharge screen at once by passing
        // the top_up view, so onTopUp's id check matches.
        if (call.is_induce) {
            if (call.hasVideo()) {
                call.status = 3
                bindCall(call, matchUser)
            } else {
                binding.topUp.visibility = View.VISIBLE
                binding.topUpAccelerate.visibility = View.VISIBLE
                onTopUp(binding.topUp)
            }
        } else {
            // Only the non-induced path clears the timeout flag and arms the connect timeout.
            callView?.closeForCallTimeOut = false
            bindCall(call, matchUser)
            startMatchTimeout()
        }
        sendCallIfNeeded(call)
    }

    /**
     * When UiUtils.startTimeout(16) fires, it marks the call view as closed for timeout, toasts,
     * and cancels the bound call with opt 5. It returns to matching only if that cancel gets a
     * ChatCallRsp. startVideoChat and onPause dispose it first.
     */
    private fun startMatchTimeout() {
        AppUtils.disposeQuietly(matchTimeoutDisposable)
        matchTimeoutDisposable =
            UiUtils
                .startTimeout(16) {
                    callView?.closeForCallTimeOut = true
                    AppUtils.disposeQuietly(matchTimeoutDisposable)
                    CommonUtils.showToastRes(R.string.yantik_string_connecting_timeout)
                    sendCancelChatCallReq { startMatch() }
                }
    }

    /**
     * Called through callView.onStartVideoChat; the talking state stops the connect timeout and
     * hides the whole match overlay.
     */
    private fun startVideoChat() {
        matchState = 4
        AppUtils.disposeQuietly(matchTimeoutDisposable)
        binding.matchLayout.visibility = View.GONE
    }

    private fun resetProgress() {
        binding.rootView2.setProgress(0f)
    }

    /**
     * Sends a call operation and, on a reply, converts the proto call. onResult runs only when
     * both the ChatCallRsp and the converted call are non-null; a missing ChatCallRsp only shows
     * the failure toast.
     */
    private fun requestChatCall(
        id: Long,
        chatId: Long,
        media: Int,
        opt: Int,
        subscriberId: Long,
        onResult: (ChatCall) -> Unit = {},
    ) {
        addDisposable(
            ChatCallSender
                .sendChatCallReq(id, chatId, media, opt, subscriberId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : SocketCommonObserver<SocketRsp>() {
                        override fun onSuccess(resp: SocketRsp) {
                            val res = resp.getRsp(Club9Call.ChatCallRsp::class.java)
                            if (res == null) {
                                CommonUtils.showToastRes(R.string.yantik_string_opt_fail)
                                return
                            }
                            ChatCall.fromProtoObj(res.call)?.let(onResult::invoke)
                        }
                    },
                ),
        )
    }

    /**
     * The timestamp is recorded before the request is sent, so a slow or lost reply still counts
     * toward the 5000 ms watchdog window.
     */
    private fun subscribeSocketRsp(onRsp: (SocketRsp) -> Unit = {}) {
        lastMatchTime = System.currentTimeMillis()
        addDisposable(
            ChatCallSender
                .sendChatCallMatch(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : SocketCommonObserver<SocketRsp>() {
                        override fun onSuccess(resp: SocketRsp) {
                            onRsp(resp)
                        }
                    },
                ),
        )
    }

    /**
     * onStop runs only when resp.showCommonRspFailMsg() returns false; otherwise the state is left
     * as it was.
     */
    private fun subscribeStopMatch(onStop: () -> Unit) {
        addDisposable(
            ChatCallSender
                .sendCancelChatCallMatch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : SocketCommonObserver<SocketRsp>() {
                        override fun onSuccess(resp: SocketRsp) {
                            if (!resp.showCommonRspFailMsg()) {
                                onStop.invoke()
                            }
                        }
                    },
                ),
        )
    }

    /**
     * With no bound call (id 0 or less), no request is sent and onCancel never runs, so the
     * timeout path would not restart matching.
     */
    private fun sendCancelChatCallReq(onCancel: () -> Unit) {
        if (currentCall.id <= 0L) {
            return
        }
        addDisposable(
            ChatCallSender
                .sendChatCallReq(currentCall.id, currentCall.chat_id, currentCall.media, 5, currentCall.subscriber_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : SocketCommonObserver<SocketRsp>() {
                        override fun onSuccess(resp: SocketRsp) {
                            if (resp.getRsp(Club9Call.ChatCallRsp::class.java) == null) {
                                CommonUtils.showToastRes(R.string.yantik_string_opt_fail)
                                return
                            }
                            onCancel.invoke()
                        }
                    },
                ),
        )
    }

    /**
     * Returns early when already matching with no bound call, which keeps the onResume and
     * onCallEnd paths from sending duplicate match requests.
     */
    private fun startMatch() {
        if (currentCall.id == 0L && matchState == 2) {
            return
        }
        AppUtils.disposeQuietly(matchTimeoutDisposable)
        AppUtils.disposeQuietly(animationDisposable)
        // Clears the bound call before the request, so a later ChatCallMatchPSH passes the id == 0
        // check in the push handler.
        currentCall = ChatCall()
        callView?.resetChatCall()
        matchState = 2
        binding.matchLayout.visibility = View.VISIBLE
        startCountdown()
        subscribeSocketRsp { resp ->
            val matchRsp = resp.getRsp(Club9Call.ChatCallMatchRsp::class.java)
            // With no match payload, the common response message is toasted if present, or else a
            // generic failure toast; the state stays at 2.
            if (matchRsp == null) {
                val msg = resp.getCommonRsp()
                if (msg == null) {
                    CommonUtils.showToastRes(R.string.yantik_string_opt_fail)
                    return@subscribeSocketRsp
                }
                CommonUtils.showToast(msg.msg)
                return@subscribeSocketRsp
            }
            // A non-zero match code ends the screen: it shows the server message or a fallback,
            // sets the state to 0 and finishes. A zero code only updates the waiting label.
            if (matchRsp.code != 0) {
                CommonUtils.showToast(if (TextUtils.isEmpty(matchRsp.msg)) getString(R.string.yantik_string_opt_failure) else matchRsp.msg)
                matchState = 0
                finish()
                return@subscribeSocketRsp
            }
            ChatCallMatchRsp
                .fromProtoObj(matchRsp)
                ?.let { data -> showWaitCount(data.waitCount) }
        }
    }

    /**
     * 倒计时
     */
    private fun startCountdown() {
        // Resets the screen to the matching layout and starts the carousel 500 ms later, giving
        // the MotionLayout time to lay out.
        binding.rootView2.visibility = View.VISIBLE
        binding.matchState.visibility = View.GONE
        binding.connectingInfo.visibility = View.GONE
        binding.matchUserName.visibility = View.GONE
        binding.rootView2.postDelayed({ binding.rootView2.transitionToEnd() }, 500)
        AppUtils.disposeQuietly(countDisposable)
        countDisposable =
            UiUtils
                .startSecondTicker {
                    // Ticks keep arriving after a state change but do nothing unless matching is
                    // in progress.
                    if (matchState != 2) {
                        return@startSecondTicker
                    }
                    // At tick 15 one of three waiting hints is chosen at random. At tick 20 it is
                    // hidden and the ticker disposes itself, so the hint appears once per
                    // countdown.
                    when (it) {
                        15L -> {
                            val textList =
                                listOf(
                                    R.string.yantik_string_match_waiting_15s_text1,
                                    R.string.yantik_string_match_waiting_15s_text2,
                                    R.string.yantik_string_match_waiting_15s_text3,
                                )
                            binding.matchWaitingText.visibility = View.VISIBLE
                            binding.matchWaitingText.setText(textList.random())
                        }

                        20L -> {
                            binding.matchWaitingText.visibility = View.GONE
                            AppUtils.disposeQuietly(countDisposable)
                        }
                    }
                }.also { addDisposable(it) }
    }

    /**
     * The shared active flag is cleared only if the published session is still this instance's.
     * Example: if another screen published a newer session, the comparison fails and its flag
     * stays set.
     */
    override fun onDestroy() {
        super.onDestroy()
        callView?.releaseOnDetach()
        if (TextUtils.equals(YantikPhoneCallActivity.callingActivitySession, sessionId)) {
            YantikPhoneCallActivity.isCallActive = false
        }
    }

    /**
     * Every 500 ms the tick modulo 4 picks one of four texts. Example: tick 5 gives 1, which shows
     * yantik_string_connecting1, and tick 8 wraps to the first text.
     */
    private fun startConnectingAnimation() {
        AppUtils.disposeQuietly(animationDisposable)
        animationDisposable =
            UiUtils.startTicker(500, TimeUnit.MILLISECONDS) {
                when (it % 4L) {
                    0L -> {
                        binding.matchState.setText(R.string.yantik_string_connecting)
                    }

                    1L -> {
                        binding.matchState.setText(R.string.yantik_string_connecting1)
                    }

                    2L -> {
                        binding.matchState.setText(R.string.yantik_string_connecting2)
                    }

                    3L -> {
                        binding.matchState.setText(R.string.yantik_string_connecting3)
                    }
                }
            }
    }

    /**
     * Scales are reset to 1.0 first so only one view stays enlarged after a lap.
     */
    private fun rotateHeads() {
        val headViews =
            listOf(
                binding.head6,
                binding.head5,
                binding.head4,
                binding.head3,
                binding.head2,
                binding.head1,
                binding.head0,
            )

        for (headView in headViews) {
            headView.scaleX = 1.0f
            headView.scaleY = 1.0f

            // Shifts each view's id one slot forward, with head_6 wrapping to head_0. The view
            // that becomes head_3 is scaled to 1.5 as the center avatar.
            when (headView.id) {
                R.id.head_0 -> headView.id = R.id.head_1
                R.id.head_1 -> headView.id = R.id.head_2
                R.id.head_2 -> {
                    headView.id = R.id.head_3
                    headView.scaleX = 1.5f
                    headView.scaleY = 1.5f
                }
                R.id.head_3 -> headView.id = R.id.head_4
                R.id.head_4 -> headView.id = R.id.head_5
                R.id.head_5 -> headView.id = R.id.head_6
                R.id.head_6 -> headView.id = R.id.head_0
            }
        }
    }

    private fun initView() {
        // Built with the application context; setHostActivity hands it the activity. It is added
        // at MATCH_PARENT in both dimensions.
        callView = PhoneCallView(BaseApplication.getInstance())
        binding.phoneRoot.addView(callView, ViewGroup.LayoutParams(-1, -1))
        callView?.apply {
            setHostActivity(this@YantikMatchActivity)
            onStartVideoChat = { startVideoChat() }
            // Ignores end callbacks for calls other than the bound one. An induced or talking call
            // finishes the screen, while a connecting call toasts and returns to matching. In
            // other states nothing happens.
            onCallEnd = { callId ->
                if (callId == currentCall.id) {
                    when {
                        currentCall.is_induce -> {
                            callView?.releaseOnDetach()
                            finish()
                        }
                        matchState == 4 -> {
                            callView?.releaseOnDetach()
                            finish()
                        }
                        matchState == 3 -> {
                            // back to match
                            CommonUtils.showToastRes(R.string.yantik_string_oncall_timeout30)
                            startMatch()
                        }
                    }
                }
            }
        }
        // Pushes the call view above the navigation bar by its height when one is present.
        if (NavBarHelper.hasNavigationBar(this)) {
            (callView?.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = NavBarHelper.getNavigationBarHeight(this)
        }
    }

    /**
     * Every finish, including the ones in onCallEnd and in the failed match reply, uses the fade
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * While connecting a non-induced call, the call is ended first and the default back runs only
     * in endCallThen's callback.
     */
    override fun onBackPressed() {
        if (!currentCall.is_induce && matchState == 3) {
            callView?.endCallThen {
                super.onBackPressed()
            }
            return
        }
        // In the talking state, back is swallowed; other states get the default behavior.
        if (matchState != 4) {
            super.onBackPressed()
        }
    }

    /**
     * Handles only the close button: it releases the call view before taking the back path, so the
     * state rules of onBackPressed still apply.
     */
    fun onClickClose(view: View) {
        when (view.id) {
            R.id.close -> {
                callView?.releaseOnDetach()
                onBackPressed()
            }
        }
    }

    /**
     * Opens recharge for the caller of the bound call; only the top_up view id is handled.
     */
    fun onTopUp(view: View) {
        when (view.id) {
            R.id.top_up -> {
                YantikPromptRechargeActivity.Launcher.start(this@YantikMatchActivity, currentCall.from)
            }
        }
    }

    /**
     * Both the connect timeout and the connecting animation are stopped on every pause.
     */
    override fun onPause() {
        super.onPause()
        AppUtils.disposeQuietly(matchTimeoutDisposable)
        AppUtils.disposeQuietly(animationDisposable)
        when (matchState) {
            // Pausing while matching cancels the server match; once that succeeds, the state drops
            // to 1 so onResume restarts matching.
            2 -> {
                subscribeStopMatch {
                    callView?.unregisterBus()
                    matchState = 1
                }
            }
            4 -> {
                // In the talking state, pausing calls onPauseCall and resuming calls onCallCreated
                // on the call view.
                callView?.onPauseCall()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // State 1 re-registers the call view's bus and restarts matching. State 4 resumes the
        // call. The other states resume without action.
        when (matchState) {
            1 -> {
                callView?.registerBus()
                startMatch()
            }
            4 -> {
                callView?.onCallCreated()
            }
        }
    }
}
