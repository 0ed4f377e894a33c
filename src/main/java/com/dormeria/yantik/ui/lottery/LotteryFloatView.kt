/*
 * Shows a floating entry badge for the current operational activity: a looping frame-animated
 * lottery badge with a countdown, or a scaled-down first-charge badge with a pulsing icon. Tapping
 * the badge, or binding with autoShow, opens the matching slide-in panel. bindActivity must run
 * before anything that reads currOperationalActivity, and it is also where the click listener is
 * attached. Two RxJava one-second interval timers drive the countdown texts. The lottery timer
 * posts LotteryActivityChange on the event bus when it runs out, and releaseResources disposes
 * both timers and dismisses both panels.
 */
package com.dormeria.yantik.ui.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import com.dormeria.base.BaseApplication
import com.dormeria.base.ui.BaseActivity
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.FirstChargeActivityVO
import com.dormeria.yantik.data.OperationalActivityVo
import com.dormeria.yantik.data.event.LotteryActivityChange
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import io.reactivex.observers.DisposableObserver
import io.reactivex.Observable
import screen.ScreenUtils
import app.binding.FirstChargePanelBinding
import app.binding.LotteryPanelBinding
import app.binding.ViewLotteryFloatBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class LotteryFloatView : FrameLayout {
    /**
     * Set only in bindActivity, so updates and clicks are valid only after the first bind.
     */
    lateinit var currOperationalActivity: OperationalActivityVo
    private val binding: ViewLotteryFloatBinding
    /**
     * Drawable ids of the 12 background frames in playback order; at 200 ms per frame one loop
     * lasts 2.4 s.
     */
    private val animationFrameIds: ArrayList<Int> = ArrayList()
    /**
     * Replaced on each startLotteryCountDown and cleared when the countdown reaches zero or in
     * releaseResources.
     */
    var startCountDownObserver: Disposable? = null
    var firstChargeCountDownObserver: Disposable? = null
    /**
     * Kept so a later bindActivity can dismiss a panel of the other type or rebind a lottery panel
     * that is still showing.
     */
    var lotteryPanel: BasePanel? = null
    var firstChargePanel: BasePanel? = null


    /**
     * The binding is inflated unattached and then added explicitly with wrap_content on both axes.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewLotteryFloatBinding.inflate(LayoutInflater.from(context), this, false)

        // frames 1..12 of the floating background animation
        for (i in 1..12) {
            // Frames are resolved by name at runtime, so drawables
            // yantik_drawable_lottery_floating_bg_animation_1 through _12 must exist in the app
            // package.
            val frameId = BaseApplication.getInstance().resources
                .getIdentifier("yantik_drawable_lottery_floating_bg_animation_$i", "drawable", BaseApplication.getInstance().packageName)
            animationFrameIds.add(frameId)
        }
        addView(binding.root, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Chooses the panel by activity type and logs a matching tracking event; an activity that is
     * neither lottery nor first charge does nothing on tap.
     */
    private fun onEntryClick(v: View) {
        if (currOperationalActivity.isLottery()) {
            showLotteryPanel()
            YantikApplication.instance.trackEvent("click_on_lottery_entry", 1)
        } else if (currOperationalActivity.isFirstCharge()) {
            showFirstChargePanel()
            YantikApplication.instance.trackEvent("click_on_first_recharge_video", 1)
        }
    }


    /**
     * Does nothing when the activity has no lottery payload; showing marks that lottery id as
     * shown in preferences, and dismissing stops the panel's own countdown.
     */
    fun showLotteryPanel() {
        val lotteryActivityVO = currOperationalActivity.lottery
        if (lotteryActivityVO != null) {
            val panelBinding = LotteryPanelBinding.inflate(LayoutInflater.from(context), this, false)
            val panel = BasePanel(context).setCustomView(panelBinding.root) { view, basePanel ->
                val lotteryView = panelBinding.lottery
                lotteryView.setCloseEvent { basePanel.dismiss() }
                lotteryView.bindActivity(lotteryActivityVO)
                basePanel.rootView.findViewById<View>(R.id.outmost_container)!!.setBackgroundColor(BaseApplication.getColor2(R.color.black_80p))
            }
            panel.onShow = {
                YantikPreferences.setLotteryAcHasShowed(lotteryActivityVO.id, true)
            }
            panel.onDismiss = {
                panelBinding.lottery.cancelCountDown()
            }
            panel.enterAnimation = AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_in_bottom_right)
            panel.exitAnimation = AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_out_bottom_right)
            // The returned panel is stored so bindActivity can later dismiss or rebind it.
            lotteryPanel = panel.show()
        }
    }

    /**
     * Same flow as the lottery panel, but the content is stretched to full screen height on show
     * and its player is released on dismiss.
     */
    private fun showFirstChargePanel() {
        val firstChargeActivityVO = currOperationalActivity.first_charge
        if (firstChargeActivityVO != null) {
            val panelBinding = FirstChargePanelBinding.inflate(LayoutInflater.from(context), this, false)
            val panel = BasePanel(context).setCustomView(panelBinding.root) { view, basePanel ->
                val firstCharge = panelBinding.firstChargeView
                firstCharge.setCloseEvent { basePanel.dismiss() }
                firstCharge.bindData(firstChargeActivityVO)
                basePanel.rootView.findViewById<View>(R.id.outmost_container)!!.setBackgroundColor(BaseApplication.getColor2(R.color.black_60p))
            }
            panel.onShow = {
                panelBinding.root.layoutParams.height = ScreenUtils.getScreenHeight()
            }
            panel.onDismiss = {
                panelBinding.firstChargeView.releasePlayer()
            }
            panel.enterAnimation = AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_in_bottom_right)
            panel.exitAnimation = AnimationUtils.loadAnimation(context, R.anim.yantik_anim_slide_out_bottom_right)
            firstChargePanel = panel.show()
        }
    }

    /**
     * Any activity that is not a lottery shows the first-charge badge, even when first_charge is
     * null; in that case showFirstChargeEntry leaves the timer and scale untouched.
     */
    private fun updateEntryVisibility() {
        if (currOperationalActivity.isLottery()) {
            binding.firstChargeFloat.visibility = View.GONE
            binding.lotteryFloat.visibility = View.VISIBLE
            updateLotteryEntry()
        } else {
            binding.firstChargeFloat.visibility = View.VISIBLE
            binding.lotteryFloat.visibility = View.GONE
            showFirstChargeEntry()
        }
    }

    /**
     * A participated lottery shows the static slogan with no timer; otherwise the countdown runs
     * from getRemainDisplayTime. Either way the frame animation is reset and restarted as a loop.
     */
    private fun updateLotteryEntry() {
        val lotteryAc = currOperationalActivity.lottery ?: return
        if (lotteryAc.participated) {
            binding.lotteryFloatCountDown.visibility = View.GONE
            binding.lotteryFloatSlogonText.visibility = View.VISIBLE
        } else {
            binding.lotteryFloatCountDown.visibility = View.VISIBLE
            binding.lotteryFloatSlogonText.visibility = View.GONE
            startLotteryCountDown(lotteryAc.getRemainDisplayTime())
        }
        binding.lotteryFloatBg.reset()
        binding.lotteryFloatBg.startFrameAnimation(animationFrameIds, 200)
        binding.lotteryFloatBg.loop = true
    }

    private fun showFirstChargeEntry() {
        if (currOperationalActivity.first_charge != null) {
            startFirstChargeCountDown()
            // Shrinks the first-charge badge to 60% of its laid-out size.
            binding.firstChargeFloat.scaleX = 0.6f
            binding.firstChargeFloat.scaleY = 0.6f
        }
    }

    /**
     * remainTime is in milliseconds, and tick 0 fires immediately. Example with remainTime 3500:
     * ticks 0 to 3 show 3, 2, 1 and 0 seconds (from 3500, 2500, 1500 and 500 ms), then tick 4
     * gives -500, which disposes the timer and posts the change event.
     */
    fun startLotteryCountDown(remainTime: Long) {
        // Disposing the previous timer first keeps two timers from writing to the same text.
        AppUtils.disposeQuietly(startCountDownObserver)
        startCountDownObserver = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Long>() {
            override fun onNext(t: Long) {
                val time = remainTime - t * 1000L
                if (time <= 0) {
                    AppUtils.disposeQuietly(startCountDownObserver)
                    startCountDownObserver = null
                    YantikApplication.eventBus.post(LotteryActivityChange())
                } else {
                    binding.lotteryFloatCountDown.text = AppUtils.formatDuration(time / 1000)
                }
            }

            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
            }
        })
        AppUtils.bindDisposable(context, startCountDownObserver)
    }


    /**
     * The steps run in order: store the activity, wire the click, refresh the badges, dismiss the
     * panel of the other type, refresh a lottery panel that is showing, then auto-show if
     * requested.
     */
    fun bindActivity(lotteryActivityVO: OperationalActivityVo, autoShow: Boolean) {
        currOperationalActivity = lotteryActivityVO
        binding.root.setOnClickListener { v -> this.onEntryClick(v) }
        updateEntryVisibility()

        if (currOperationalActivity.isFirstCharge()) {
            if (lotteryPanel != null) {
                lotteryPanel?.dismiss()
                lotteryPanel = null
            }
        }
        if (currOperationalActivity.isLottery()) {
            if (firstChargePanel != null) {
                firstChargePanel?.dismiss()
                firstChargePanel = null
            }
        }
        // A lottery panel that is already visible gets the new data in place instead of being
        // reopened.
        if (lotteryPanel != null && (lotteryPanel?.isShowing() == true)) {
            val lotteryActivity = currOperationalActivity.lottery
            if (lotteryActivity != null) {
                lotteryPanel!!.rootView.findViewById<LotteryView>(R.id.lottery_view)!!.bindActivity(lotteryActivity)
            }
        }

        // autoShow opens the lottery panel only when none is currently showing.
        if (currOperationalActivity.isLottery() && (lotteryPanel == null || lotteryPanel?.isShowing() == false)) {
            if (autoShow) {
                showLotteryPanel()
            }
        }
        if (currOperationalActivity.isFirstCharge() && (firstChargePanel == null || firstChargePanel?.isShowing() == false)) {
            if (autoShow) {
                // The first-charge panel opens one second later, and autoShowFirstCharge rechecks
                // the activity state at that time.
                postDelayed({ autoShowFirstCharge() }, 1000)
            }
        }

    }

    /**
     * The delayed call may land after the activity finished or paused, so the panel opens only for
     * a BaseActivity that is still resumed and not finishing.
     */
    private fun autoShowFirstCharge() {
        if (context is BaseActivity) {
            val baseActivity = context as BaseActivity
            if (!baseActivity.isFinishing && baseActivity.isResumed) {
                showFirstChargePanel()
            }
        }
    }

    /**
     * Call this when the view goes away, so neither interval keeps updating the badge and no panel
     * stays open.
     */
    fun releaseResources() {
        lotteryPanel?.dismiss()
        AppUtils.disposeQuietly(startCountDownObserver)
        startCountDownObserver = null
        firstChargePanel?.dismiss()
        AppUtils.disposeQuietly(firstChargeCountDownObserver)
        firstChargeCountDownObserver = null
    }

    /**
     * Each tick reads the static FirstChargeActivityVO.countDownDuration rather than deriving a
     * time from t. The icon pulses on ticks 0, 6, 12 and so on, each pulse scaling it 1.0 to 1.3
     * to 1.0 over 1.5 s.
     */
    fun startFirstChargeCountDown() {
        AppUtils.disposeQuietly(firstChargeCountDownObserver)
        firstChargeCountDownObserver = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Long>() {
            override fun onNext(t: Long) {
                binding.firstChargeFloatCountDown.text = AppUtils.formatDuration(FirstChargeActivityVO.countDownDuration / 1000)
                // pulse the icon every six ticks
                if (t % 6 == 0L) {
                    ViewAnimator.animate(binding.firstChargeImg).pulse(1.0f, 1.3f, 1.0f).duration(1500L).start()
                }
            }

            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
            }
        })
        AppUtils.bindDisposable(context, firstChargeCountDownObserver)
    }
}
