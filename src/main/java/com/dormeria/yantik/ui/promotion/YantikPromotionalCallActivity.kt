/*
 * Shows a full-screen incoming promotional call: the companion's start either launches the
 * activity or, when something on screen blocks it, reports a reason code to ActiveCallRegistry and
 * drops the call. onCreate binds the call, starts the ring animations, checks for an experience
 * card and keeps the screen on. The call then ends in one of four ways: a tap on answer hands off
 * to YantikPhoneCallActivity, a tap on refuse ends it, the timeout expires, or leaving while still
 * ringing counts as a refusal. The ringing flag decides whether onPause refuses, and the static
 * isForeground flag stops a second call screen from opening over this one.
 */
package com.dormeria.yantik.ui.promotion

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.github.florent37.viewanimator.ViewAnimator
import app.network.ApiCallback
import app.binding.PromotionalCallBinding
import com.dormeria.http.model.CommonLoginData
import com.dormeria.http.model.CommonUser
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.base.H5PageAc
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventExperienceCard
import com.dormeria.yantik.ui.call.AnimationHelper
import com.dormeria.yantik.ui.call.CallHelper
import com.dormeria.yantik.ui.call.CallNotifyController
import com.dormeria.yantik.ui.call.YantikPhoneCallActivity
import com.dormeria.yantik.ui.call.YantikPhoneCallNotifyActivity
import com.dormeria.yantik.ui.call.match.YantikMatchActivity
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment
import com.dormeria.yantik.ui.home.view.ExperienceCardDialog
import com.dormeria.yantik.ui.media.YantikMediaCaptureActivity
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.dormeria.yantik.ui.profile.GetMemberShipDialogActivity
import com.dormeria.yantik.ui.profile.YantikBalanceActivity
import com.dormeria.yantik.ui.profile.YantikEditProfileActivity
import com.dormeria.yantik.ui.profile.YantikEditUserIntroActivity
import com.dormeria.yantik.ui.profile.YantikGetVipActivity
import com.google.android.exoplayer2.Player
import app.time.CommonUtils
import image.ImageLoader
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import navbar.NavBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikPromotionalCallActivity : YantikActivity() {
    private lateinit var binding: PromotionalCallBinding
    /**
     * Lazy because binding is only assigned in onCreate; the list is read first by
     * startRingAnimation, after inflation.
     */
    private val imageViews: List<ImageView> by lazy {
        listOf(binding.userHeadAnimView1, binding.userHeadAnimView2)
    }
    private lateinit var chatCall: ChatCall
    /**
     * Stays null until loadUser succeeds. clickAnswer refuses to proceed while it is null.
     */
    private var user: CommonUser? = null

    /**
     * True from creation until the user answers or refuses. While it is true, onPause treats
     * leaving the screen as a refusal.
     */
    private var ringing = true
    /**
     * Keyed by position in imageViews, so stopRingAnimation can cancel a delayed start that has
     * not run yet.
     */
    private val pendingRunnables = hashMapOf<Int, Runnable>()

    /**
     * Fetches the caller's profile off the main thread and delivers it on the main thread. The
     * user field and the callback are set only when the response carries data.user. An empty
     * response leaves user null without reporting an error.
     */
    private fun loadUser(uid: Long, call: (CommonUser) -> Unit) {
        addDisposable(
            YantikApplication.instance.apiService.getUserInfoById(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : ApiCallback<CommonRsp<CommonLoginData>>() {
                    override fun onSuccess(rsp: CommonRsp<CommonLoginData>?) {
                        rsp?.data?.user?.also {
                            user = it
                            call.invoke(it)
                        }
                    }
                }))
    }

    private fun bindCall(call: ChatCall) {
        if (NavBarHelper.hasNavigationBar(this)) {
            val layoutParams = binding.answer.layoutParams as ViewGroup.MarginLayoutParams
            // Lifts the answer button above the navigation bar: bar height plus 48dp.
            layoutParams.bottomMargin = NavBarHelper.getNavigationBarHeight(this) + dpToPx(48f)
        }
        loadUser(call.from) {
            binding.userName.text = it.nick_name
            ImageLoader.load(it.avatar_url, binding.userHead, dpToPx(96f), dpToPx(96f))
        }
        // Video calls use the red and blue label colours. For them, the refuse label is fully
        // opaque only when aivCall() is true, and dimmed to 0.4 otherwise.
        if (call.hasVideo()) {
            binding.refuseText.setTextColor(getColor(R.color.yantik_color_FF4D4D))
            binding.answerText.setTextColor(getColor(R.color.yantik_color_00CCFF))
            // 停用状态
            if (call.aivCall()) {
                binding.refuseText.alpha = 1f
            } else {
                binding.refuseText.alpha = 0.4f
            }
        } else {
            binding.refuseText.setTextColor(
                getColor(
                    if (call.source_type == 2) {
                        R.color.white_50p
                    } else {
                        R.color.white
                    }
                )
            )
            binding.answerText.setTextColor(getColor(R.color.white))
        }
        // Unanswered calls expire on their own. With source_type 2 the wait is 15 instead of 45,
        // and a call operation is reported before the call is cleared. Both timers are registered
        // through addDisposable.
        if (call.source_type == 2) {
            addDisposable(UiUtils.startTimeout(15) {
                ActiveCallRegistry.sendCallOperation(call.id, call.chat_id,
                    0,
                    7,
                    2
                )
                ActiveCallRegistry.clearCurrentCall(call.id)
                finish()
            })
        } else {
            addDisposable(UiUtils.startTimeout(45) {
                ActiveCallRegistry.clearCurrentCall(call.id)
                finish()
            })
        }
    }

    /** 开始铃声动画 */
    private fun startRingAnimation() {
        // Staggers the two halo images: index 0 starts at once and index 1 after 1000 ms. Each
        // gets 1000 × imageViews.size = 2000 as the second animation argument, so the two pulses
        // stay out of phase.
        imageViews.forEachIndexed { index, imageView ->
            imageView.visibility = View.VISIBLE
            val runnable = Runnable {
                startImageAnimation(
                    imageView,
                    1000L * imageViews.size
                )
            }
            pendingRunnables[index] = runnable
            imageView.postDelayed(
                runnable,
                index * 1000L
            )
        }
        val animView = binding.answerAnimView
        // The true argument makes the children share the set's interpolator. The 1200 ms duration
        // applies to both the alpha fade from 0.4 to 0 and the 1 to 1.4 scale about the view
        // centre. Each child repeats forever, so the pulse continues until stopRingAnimation
        // clears it.
        val animationSet = AnimationSet(true).apply {
            addAnimation(AlphaAnimation(0.4f, 0f).apply {
                repeatCount = Animation.INFINITE
            })
            addAnimation(ScaleAnimation(
                1f,
                1.4f,
                1f,
                1.4f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                repeatCount = Animation.INFINITE
            })
            duration = 1200L
            interpolator = LinearInterpolator()
            fillAfter = false
        }
        animView.startAnimation(animationSet)
        (binding.answer.drawable as? AnimationDrawable)?.start()
    }

    /** 停止铃声动画 */
    private fun stopRingAnimation() {
        imageViews.forEachIndexed { index, iv ->
            iv.animation?.cancel()
            iv.animation?.reset()
            iv.clearAnimation()
            // Removing the pending runnable matters when stop comes within the first second.
            // Without it, the delayed start for index 1 would fire after the view was hidden.
            pendingRunnables[index]?.let { iv.removeCallbacks(it) }
            iv.visibility = View.GONE
        }
        binding.answerAnimView.animation?.cancel()
        binding.answerAnimView.animation?.reset()
        binding.answerAnimView.clearAnimation()
        binding.answerAnimView.visibility = View.GONE
    }

    /**
     * Bound from the layout; the id check ignores any other view routed here.
     */
    fun clickAnswer(view: View) {
        if (view.id != R.id.answer) return
        ringing = false
        (binding.answer.drawable as? AnimationDrawable)?.stop()
        val user = user
        // user arrives asynchronously. A tap before loadUser succeeds only shows the network-error
        // toast, and the button stays enabled.
        if (user == null) {
            CommonUtils.showToastRes(R.string.yantik_string_network_error)
            return
        }
        // Replaces the listener and disables the button so a second tap cannot start a second call
        // while the first is being set up.
        binding.answer.setOnClickListener { }
        binding.answer.isEnabled = false
        if (chatCall.hasVideo()) {
            // The lambda runs only once permissions are granted. A false return means they are
            // missing, so the button is re-armed for another try.
            if (!CallHelper.checkPermissionsAndRun(this) {
                    YantikApplication.instance.trackEvent(
                        "click_on_aiv_answer",
                        1
                    )
                    // For video, the existing chatCall is handed over with status 2. The
                    // phone-call screen takes over the call instead of placing a new one.
                    chatCall.status = 2
                    val call = YantikPhoneCallActivity.CallParam(
                        User(user), false, chatCall = chatCall
                    )
                    YantikPhoneCallActivity.startPhoneCallActivity(this, call)
                    finish()
                }) {
                CommonUtils.showToastRes(R.string.yantik_string_permission_required)
                binding.answer.setOnClickListener { clickAnswer(it) }
                binding.answer.isEnabled = true
            }
        } else {
            stopRingAnimation()
            // For voice, a new call is placed with the fixed arguments 17 and 12. source_type 2
            // and source_id link it back to this promotional call. finish runs from startCall's
            // callback, not immediately.
            val call = YantikPhoneCallActivity.CallParam(
                User(user), true, 17, 12
            )
            call.source_type = 2
            call.source_id = chatCall.id
            YantikPhoneCallActivity.startCall(this, call) { finish() }
        }
    }

    fun clickRefuse(view: View) {
        if (view.id != R.id.refuse) return
        ringing = false
        // Clears the registry entry before reporting. The operation is sent only for source_type
        // 2, with the same code pair as the timeout but a final argument of 1 instead of 2.
        ActiveCallRegistry.clearCurrentCall(chatCall.id)
        if (chatCall.source_type == 2) {
            ActiveCallRegistry.sendCallOperation(
                chatCall.id, chatCall.chat_id,
                0, 7, 1
            )
        }
        if (chatCall.hasVideo()) {
            YantikApplication.instance.trackEvent(
                "click_on_aiv_refuse",
                1
            )
        }
        couponCheckPending = true
        finish()
    }

    /**
     * Every exit path funnels through here, so the call-showing flag is reset in one place.
     * Non-video calls are also cleared from the registry, which is harmless when an earlier step
     * already cleared them.
     */
    override fun finish() {
        YantikPhoneCallNotifyActivity.setCallShowing(false)
        if (!chatCall.hasVideo()) {
            ActiveCallRegistry.clearCurrentCall(chatCall.id)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the intent is read, so it is raised even if the activity returns early.
        YantikPhoneCallNotifyActivity.setCallShowing(true)
        binding = PromotionalCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a chatCall extra, onCreate stops here, and nothing is bound or animated.
        chatCall = intent.getParcelableExtra("chatCall") ?: return
        bindCall(chatCall)
        startRingAnimation()
        checkExperienceCard()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallNotifyController.release()
        AppUtils.setNormalAudioMode(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventExperienceCard?) {
        event ?: return
        val coupon = HomeHeadsFragment.coupon
        if (coupon != null && coupon.hasChatCallExperienceCard()) {
            showAnswerButtonAnimated()
        } else {
            binding.viewExperienceCard.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed on both down and up, and onBackPressed is empty. The call can
        // only be left through answer, refuse, timeout or leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with acquire in onResume. Exceptions from release are ignored so the refusal check
        // below still runs.
        try {
            CallNotifyController.release()
        } catch (_: Exception) {
        }
        // Calls clickRefuse directly, so leaving mid-ring sends the same refusal as a tap and
        // finishes the activity.
        if (ringing) { // 离开界面时如果在响铃，按照拒绝处理
            clickRefuse(binding.refuse)
        }
    }

    override fun onResume() {
        super.onResume()
        CallNotifyController.acquire()
    }

    override fun onStop() {
        super.onStop()
        // Resets the flag that start set. Once this screen is stopped, a new call is no longer
        // blocked with code 101.
        setForeground(false)
    }

    override fun onBackPressed() {
    }

    /** 检查体验卡 */
    private fun checkExperienceCard() {
        // The message is built but not used below.
        val message = "experienceCard: hasExperienceCard:${
            HomeHeadsFragment.coupon?.hasChatCallExperienceCard()
        } "
        // Three outcomes: true shows the card, and null (no coupon loaded) triggers a fetch. false
        // (coupon without the card) does nothing. The fetch callback is empty, so only the event
        // subscriber can show the card after the fetch.
        if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == true) {
            showAnswerButtonAnimated()
        } else {
            if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == null) {
                HomeHeadsFragment.fetchCouponAndNotify { }
            }
        }
    }

    fun showAnswerButtonAnimated() {
        // Visibility becomes VISIBLE only after the animation ends, so this guard blocks repeats
        // only once the card is fully shown.
        if (binding.viewExperienceCard.visibility == View.VISIBLE) return
        // The card starts at 3× scale, and after 800 ms it shrinks to 1× over 240 ms. It is made
        // visible only in the animation's onStop.
        binding.viewExperienceCard.scaleX = 3f
        binding.viewExperienceCard.scaleY = 3f
        // 延迟 800ms 后执行缩放
        binding.viewExperienceCard.postDelayed({
            animateInButton()
        }, 800)
    }

    private fun animateInButton() {
        ViewAnimator.animate(binding.viewExperienceCard)
            .scale(1f) // 从 3x 缩小到 1x
            .duration(240)
            .onStop { showButton() }
            .start()
    }

    private fun showButton() {
        binding.viewExperienceCard.visibility = View.VISIBLE
    }

    /**
     * 启动图片动画
     */
    private fun startImageAnimation(imageView: ImageView, alphaStartValue: Long) {
        imageView.startAnimation(
            AnimationHelper.createFadeScaleAnimation(
                1.8f,
                alphaStartValue
            )
        )
    }

    companion object {
        /**
         * Static, so it is shared by every launch attempt in the process. start sets it true and
         * onStop sets it false.
         */
        private var isForeground = false
        /**
         * Recorded when start launches the screen. The public getter and setter let other code
         * read or overwrite it.
         */
        private var callStartTime = 0L

        fun setForeground(foreground: Boolean) {
            isForeground = foreground
        }

        fun isForeground(): Boolean {
            return isForeground
        }

        fun start(context: Activity, chatCall: ChatCall) {
            val source: Int = resolveSourceCode(context)
            // Any non-zero code suppresses the screen. The call is reported with the code as the
            // last argument and then cleared from the registry. Example: source_type 2 with the
            // keyboard open sends (id, chat_id, 0, 2, 103).
            if (source > 0) {
                val toVideo = if (chatCall.source_type == 2) 0 else 1
                ActiveCallRegistry.sendCallOperation(
                    chatCall.id,
                    chatCall.chat_id,
                    toVideo,
                    2,
                    source
                )
                ActiveCallRegistry.clearCurrentCall(chatCall.id)
                return
            }
            // The flag is raised before startActivity, so a second start arriving before the first
            // screen appears is already refused with 101.
            setForeground(true)
            callStartTime = System.currentTimeMillis()
            val intent = Intent(context, YantikPromotionalCallActivity::class.java)
            intent.putExtra("chatCall", chatCall)
            context.startActivity(intent)
        }

        /** 返回不弹出来电的原因码，0 表示可以弹出 */
        private fun resolveSourceCode(context: Activity): Int {
            // Checks run in order and the first match wins. A context that is both an
            // open-keyboard screen and YantikMatchActivity yields 103, not 104. A context matching
            // no check returns 0, which allows the call screen.
            var overlay = 0
            if (isForeground()) {
                overlay = 101
            } else if (context is YantikPromotionalCallActivity) {
                overlay = 101
            } else if (ExperienceCardDialog.isShown()) {
                overlay = 102
            } else if (UiUtils.isKeyboardVisible(context)) {
                overlay = 103
            } else if (context is YantikMatchActivity) {
                overlay = 104
            } else if (context is YantikPhoneCallActivity) {
                overlay = 105
            } else if (context is YantikPromptRechargeActivity) {
                overlay = 106
            } else if (context is YantikPayHandlerActivity) {
                overlay = 107
            } else if (context is YantikGetVipActivity) {
                overlay = 108
            } else if (context is GetMemberShipDialogActivity) {
                overlay = 109
            } else if (context is YantikBalanceActivity) {
                overlay = 110
            } else if (context is H5PageAc) {
                overlay = 111
            } else if (context is YantikEditProfileActivity) {
                overlay = 112
            } else if (context is YantikMediaCaptureActivity) {
                overlay = 113
            } else if (context is MultiImageSelectorActivity) {
                overlay = 114
            } else if (context is YantikEditUserIntroActivity) {
                overlay = 115
            } else if (context is YantikMainActivity && context.isAnyPanelShowing()) {
                overlay = 116
            }
            return overlay
        }

        fun getCallStartTime(): Long {
            return callStartTime
        }

        fun setCallStartTime(callStartTime: Long) {
            YantikPromotionalCallActivity.callStartTime = callStartTime
        }

        /**
         * Adapts ExoPlayer state changes to three lambdas. Nothing in this class creates one.
         */
        class PlayerStateListener(
            private val onStateReady: () -> Unit, private val onStateEnd: () -> Unit,
            private val onStateBuffering: (Boolean) -> Unit,
        ) : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Runs on every state change: true for buffering, false for any other state, so
                // callers can hide a spinner when playback leaves buffering.
                onStateBuffering(playbackState == Player.STATE_BUFFERING)
                when (playbackState) {
                    // Idle and buffering need no action beyond the buffering callback above; only
                    // ready and ended trigger callbacks.
                    Player.STATE_IDLE -> { // 未准备好
                    }

                    Player.STATE_BUFFERING -> { // 播放之前需要缓冲

                    }

                    Player.STATE_READY -> { // 准备好了
                        onStateReady()
                    }

                    Player.STATE_ENDED -> { // 播放结束了
                        onStateEnd()
                    }
                }
            }
        }
    }
}
