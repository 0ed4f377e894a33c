/*
 * Shows a full-screen incoming-call prompt for one ChatCall and User passed through the launching
 * Intent, and turns the user's answer or refusal into chat-call socket requests. onCreate reads
 * both extras, sends an opt 1 request, fills in the caller's name and avatar, starts the pulse
 * animations and checks for an experience card. onResume closes the screen when ActiveCallRegistry
 * no longer matches the call; otherwise it switches to ringtone audio. Answering passes a balance
 * check and leads either to connectCall, whose opt 3 request is retried with doubling delays and
 * opens YantikPhoneCallActivity on success, or to openRecharge. Refusing, pausing before any
 * choice, or a finish event closes the screen, and finish clears the companion's callShowing flag
 * that start set.
 */
package com.dormeria.yantik.ui.call

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import com.github.florent37.viewanimator.ViewAnimator
import app.binding.PhoneCallNotifyBinding
import com.auvchat.proto.club9.Club9Call
import com.dormeria.base.BaseApplication
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.ActiveCallRegistry
import com.dormeria.yantik.base.CallNotificationManager
import com.dormeria.yantik.base.YantikActivity
import com.dormeria.yantik.data.ChatCall
import com.dormeria.yantik.data.User
import com.dormeria.yantik.data.event.YantikEventExperienceCard
import com.dormeria.yantik.data.event.YantikEventFinishNotifyActivity
import com.dormeria.yantik.socket.ChatCallSender
import com.dormeria.yantik.socket.rsp.SocketCommonObserver
import com.dormeria.yantik.socket.rsp.SocketRsp
import com.dormeria.yantik.ui.home.fragment.HomeHeadsFragment
import com.dormeria.yantik.ui.promotion.YantikPromptRechargeActivity
import app.time.CommonUtils
import app.time.DensityUtils
import image.ImageLoader
import io.reactivex.disposables.Disposable
import navbar.NavBarHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rtc.RtcEventHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class YantikPhoneCallNotifyActivity : YantikActivity() {

    private lateinit var binding: PhoneCallNotifyBinding
    private lateinit var chatCall: ChatCall
    private lateinit var user: User
    /**
     * Stays true until answer or refuse is tapped; onPause reads it so that leaving the screen
     * before a choice counts as a refusal.
     */
    private var awaitingAnswer: Boolean = true

    /**
     * Lazy because binding is only assigned in onCreate; reading the list any earlier would hit
     * the uninitialized lateinit.
     */
    private val pulseViews by lazy {
        listOf(
            binding.userHeadAnimView1,
            binding.userHeadAnimView2
        )
    }
    /**
     * Keyed by index in pulseViews; it holds each view's delayed start so stopPulseAnimation can
     * remove starts that have not run yet.
     */
    private val pendingRunnables = HashMap<Int, Runnable>()

    /**
     * Delay passed to UiUtils.startTimeout before an opt 3 request is resent, doubled after each
     * retry: failures at 1, 2, 4 and 8 retry, and it then holds 16. The next failure gives up,
     * because 16 > 8. It is never reset, so later retries continue from the current value.
     */
    private var retryDelay = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneCallNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are required; a missing one throws and the activity fails at creation.
        // chatCall must be set before bindIncomingCall and onResume read it.
        chatCall = intent.getParcelableExtra("chatCall") ?: throw IllegalStateException("chatCall is null")
        user = intent.getParcelableExtra("user") ?: throw IllegalStateException("user is null")


        bindIncomingCall(chatCall, user)
        startPulseAnimation()
        checkExperienceCard()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * BACK is consumed on both key down and key up so it cannot dismiss the prompt; other keys
     * fall through to the superclass handler.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Stops the pulses and shows a connecting message, then sends opt 3 from the block given to
     * CallHelper.checkPermissionsAndRun. A false return only shows a permission toast. On success
     * the call returned by the server is handed to YantikPhoneCallActivity and this screen closes.
     * On final failure the text turns red and the screen closes after 2000 ms.
     */
    private fun connectCall() {
        stopPulseAnimation()
        binding.descText.setTextColor(Color.WHITE)
        binding.descText.text = getString(R.string.yantik_string_connecting2)
        val success = CallHelper.checkPermissionsAndRun(this) {
            addDisposable(
                sendChatCallReq(
                    chatCall.id,
                    chatCall.chat_id,
                    chatCall.media,
                    3,
                    chatCall.subscriber_id,
                    { call ->
                        YantikPhoneCallActivity.startPhoneCallActivity(
                            this,
                            YantikPhoneCallActivity.CallParam(
                                user,
                                false,
                                fromType = 7,
                                chatCall = call
                            ),
                        )
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        finish()
                        AppUtils.setNormalAudioMode(BaseApplication.getInstance())
                    },
                    {
                        binding.descText.setTextColor(getColor(R.color.yantik_color_FF4D4D))
                        binding.descText.text = getString(R.string.yantik_string_call_connect_failed)

                        // The delay keeps the failure message readable before the prompt
                        // disappears.
                        binding.descText.postDelayed({
                            finish()
                        }, 2000)
                    }
                )
            )
        }
        if (!success) {
            CommonUtils.showToastRes(R.string.yantik_string_permission_required)
        }
    }

    /**
     * A true result shows the card. A null result, meaning no coupon is loaded, starts a fetch
     * whose callback does nothing here. A false result leaves the card hidden.
     */
    private fun checkExperienceCard() {
        if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == true) {
            showExperienceCard()
        } else if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == null) {
            HomeHeadsFragment.fetchCouponAndNotify {

            }
        }
    }



    /**
     * Sends opt 1 with no callbacks, so its response only matters through the observer's toast on
     * a missing ChatCallRsp. It then records the call id in CallHelper and fills in the views.
     */
    private fun bindIncomingCall(chatCall: ChatCall, user: User) {
        addDisposable(sendChatCallReq(chatCall.id, chatCall.chat_id, chatCall.media, 1, chatCall.subscriber_id))
        CallHelper.chatCallId = chatCall.id

        // Lifts the answer button above the navigation bar by the bar's height plus 48 dp.
        if (NavBarHelper.hasNavigationBar(this)) {
            val lp = binding.okButton.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = (NavBarHelper.getNavigationBarHeight(this) + dpToPx(48f))
        }

        val iconUrl = ImageLoader.buildThumbUrl(user.avatar_url, resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels, 80, 80)
        ImageLoader.load(iconUrl, binding.bgImage, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
        binding.titleText.text = user.nick_name
        // The description depends on whether the call is voice or video.
        binding.descText.text = if (chatCall.isVoiceCall()) {
            getString(R.string.yantik_string_invite_you_voice_call)
        } else {
            getString(R.string.yantik_string_invite_you_video_call)
        }
        ImageLoader.load(user.avatar_url, binding.iconImage, DensityUtils.dp2px(this, 96f), DensityUtils.dp2px(this, 96f))
        YantikApplication.instance.trackEvent("call_in_notify", 1)
    }

    /**
     * The card starts at three times its size and, 800 ms later, shrinks to 1 and fades in over
     * 240 ms. VISIBLE is set only when that animation stops, so a second call during the roughly
     * 1040 ms window passes this check again.
     */
    private fun showExperienceCard() {
        if (binding.experienceCard.visibility == View.VISIBLE) {
            return
        }
        binding.experienceCard.scaleX = 3f
        binding.experienceCard.scaleY = 3f
        binding.experienceCard.postDelayed({
            fadeInExperienceCard(this)
        }, 800)
    }

    /**
     * Requests carry the current RTC quality, run on the io scheduler and report on the main
     * thread. Only opt 3 is retried. If the response has no ChatCallRsp, a toast shows commonRsp's
     * message or a fallback string, and neither callback runs. If the call cannot be converted,
     * nothing is called either.
     */
    private fun sendChatCallReq(id: Long, chatId: Long, media: Int, opt: Int, subscriberId: Long, onSuccessCallback: (ChatCall) -> Unit = {}, onFailureCallback: () -> Unit = {}
    ): Disposable {
        val retry = opt == 3
        return ChatCallSender.sendChatCallReq(
            id,
            chatId,
            media,
            opt,
            subscriberId,
            quality = RtcEventHandler.getQuality()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SocketCommonObserver<SocketRsp>() {
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    // accepting is retried with a doubling delay
                    if (retry && retryDelay <= 8) {
                        // The retry passes the same callbacks, so the final outcome still reaches
                        // the original caller.
                        addDisposable(UiUtils.startTimeout(retryDelay) {
                            sendChatCallReq(id, chatId, media, opt, subscriberId, onSuccessCallback, onFailureCallback)
                        })
                        retryDelay *= 2
                    } else {
                        onFailureCallback()
                    }
                }

                override fun onSuccess(resp: SocketRsp) {
                    val rsp = resp.getRsp(Club9Call.ChatCallRsp::class.java) ?: let {
                        val errorMsg = resp.commonRsp?.msg ?: getString(R.string.yantik_string_opt_fail)
                        CommonUtils.showToast(errorMsg)
                        return
                    }
                    val call = ChatCall.fromProtoObj(rsp.call)
                    if (call != null) {
                        onSuccessCallback(call)
                    }
                }
            })
    }

    /**
     * Rechecks the coupon whenever an experience-card event arrives: the card is shown if it is
     * present and hidden otherwise. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventExperienceCard?) {
        if (event == null) {
            return
        }
        if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == true) {
            showExperienceCard()
        } else {
            binding.experienceCard.visibility = View.GONE
        }
    }

    /**
     * Each view starts index × 1000 ms late with a cycle of 1000 × 2 = 2000 ms. View 0 starts at 0
     * and view 1 at 1000 ms, so the two rings stay half a cycle apart and grow to 1.8 times their
     * size.
     */
    private fun startPulseAnimation() {
        pulseViews.forEachIndexed { index, view ->
            view.visibility = View.VISIBLE
            val duration = 1000L
            val startRunnable = Runnable {
                view.startAnimation(
                    AnimationHelper.createFadeScaleAnimation(
                        1.8f,
                        duration * pulseViews.size,
                    )
                )
            }
            pendingRunnables[index] = startRunnable
            view.postDelayed(startRunnable, index * duration)
        }

        // The ring behind the answer button fades from 0.4 to 0 while growing 1.4 times around its
        // centre. It loops forever with a linear 1200 ms cycle.
        binding.okAnimView.let { pulse ->
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(AlphaAnimation(0.4f, 0f).apply {
                repeatCount = Animation.INFINITE
            })
            animationSet.addAnimation(
                ScaleAnimation(
                    1f, 1.4f,
                    1f, 1.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    repeatCount = Animation.INFINITE
                })
            animationSet.duration = 1200
            animationSet.interpolator = LinearInterpolator()
            animationSet.fillAfter = false
            pulse.startAnimation(animationSet)
        }

        // start internal button ring animation
        binding.okButton.drawable.let { drawable ->
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
    }

    /**
     * Removing the pending runnable matters if answering comes within the first second, because
     * view 1 would otherwise start pulsing again after being hidden. The answer button's own
     * drawable animation is stopped in clickOnAnswer, not here.
     */
    private fun stopPulseAnimation() {
        pulseViews.forEachIndexed { index, view ->
            view.animation?.cancel()
            view.animation?.reset()
            view.clearAnimation()
            pendingRunnables[index]?.let(view::removeCallbacks)
            view.visibility = View.GONE
        }

        binding.okAnimView.let {
            it.animation?.cancel()
            it.animation?.reset()
            it.clearAnimation()
            it.visibility = View.GONE
        }
    }

    /**
     * Besides closing, this dismisses the notify controller, restores normal audio and clears
     * callShowing, so every path that closes the prompt resets that state.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        CallNotifyController.instance.dismiss()
        AppUtils.setNormalAudioMode(BaseApplication.getInstance())

        callShowing = false
    }

    override fun onPause() {
        super.onPause()

        // Routes through the normal refuse path. clickOnRefuse acts only because cancelButton's id
        // is R.id.btn_cancel.
        if (awaitingAnswer) {
            clickOnRefuse(binding.cancelButton)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // If the registry no longer holds this call, the prompt closes before ringtone audio is
        // turned on.
        if (ActiveCallRegistry.getCurrentCallIfMatch(chatCall.id) == null) {
            finish()
            return
        }

        AppUtils.setRingtoneAudioMode(BaseApplication.getInstance())
        CallNotifyController.instance.present()
    }

    /**
     * Acts only for R.id.btn_ok. awaitingAnswer is cleared first so that the pause caused by the
     * next screen does not send a refusal. If the balance is below the price, the call connects
     * only with an experience card: for example, balance 5 and price 10 without a card leads to
     * openRecharge.
     */
    fun clickOnAnswer(view: View) {
        when (view.id) {
            R.id.btn_ok -> {
                awaitingAnswer = false
                // The no-op listener and the disabled state keep a second tap from sending another
                // answer.
                binding.okButton.setOnClickListener(this::ignoreClick)
                binding.okButton.isEnabled = false
                binding.okButton.drawable.let { drawable ->
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                }
                CallNotificationManager.cancelNotification(this, 10001)
                if (chatCall.balance < chatCall.chat_price) {
                    if (HomeHeadsFragment.coupon?.hasChatCallExperienceCard() == true) {
                        connectCall()
                    } else {
                        openRecharge()
                    }
                } else {
                    connectCall()
                }
            }
        }
    }

    /**
     * No-op listener that swallows further taps on the answer button.
     */
    private fun ignoreClick(v: View) {}

    /**
     * Lets other components close the prompt through EventBus; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: YantikEventFinishNotifyActivity?) {
        if (event == null) {
            return
        }
        finish()
    }


    /**
     * Left empty without calling super, so back never finishes the activity.
     */
    override fun onBackPressed() {
        // Disable back press
    }

    /**
     * Acts only for R.id.btn_cancel. awaitingAnswer is cleared before finish so the resulting
     * pause does not refuse a second time. The opt 7 request is sent without callbacks.
     */
    fun clickOnRefuse(view: View) {
        when (view.id) {
            R.id.btn_cancel -> {
                awaitingAnswer = false
                CallNotificationManager.cancelNotification(this, 10001)
                YantikApplication.instance.trackEvent("call_in_notify_cancel", 1)
                sendChatCallReq(chatCall.id, chatCall.chat_id, chatCall.media, 7, chatCall.subscriber_id)
                finish()
                CallHelper.onHaveAllPermission?.invoke()
                AppUtils.setNormalAudioMode(BaseApplication.getInstance())
            }
        }
    }

    /**
     * Declines the call with the same opt 7 request as a refusal, then opens the recharge prompt
     * for the caller and closes this screen.
     */
    fun openRecharge() {
        sendChatCallReq(
            chatCall.id,
            chatCall.chat_id,
            chatCall.media,
            7,
            chatCall.subscriber_id
        )
        YantikPromptRechargeActivity.Launcher.start(
            this,
            chatCall.from,
            7
        )
        finish()
    }

    companion object {

        /**
         * Static, so the flag is shared by every instance: it is true from start until some
         * instance's finish.
         */
        private var callShowing = false

        fun start(
            activity: Activity,
            chatCall: ChatCall,
            user: User
        ) {
            // The flag is set before the activity launches, so isCallShowing is already true while
            // the intent is in flight.
            setCallShowing(true)
            val i = Intent(activity, YantikPhoneCallNotifyActivity::class.java)
            i.putExtra("chatCall", chatCall)
            i.putExtra("user", user)
            activity.startActivity(i)
        }

        fun isCallShowing() = callShowing

        /**
         * Scale and alpha reach 1 over 240 ms; visibility becomes VISIBLE only in onStop, which is
         * the state showExperienceCard checks.
         */
        private fun fadeInExperienceCard(activity: YantikPhoneCallNotifyActivity) {
            ViewAnimator.animate(activity.binding.experienceCard)
                .alpha(1f)
                .scale(1f)
                .duration(240)
                .onStop {
                    makeExperienceCardVisible(activity)
                }
                .start()
        }

        private fun makeExperienceCardVisible(activity: YantikPhoneCallNotifyActivity) {
            activity.binding.experienceCard.visibility = View.VISIBLE
        }

        fun setCallShowing(it: Boolean) {
            callShowing = it
        }

    }

}
