/*
 * Shows a lottery panel: a 3x3 prize grid whose centre cell is the start button, with pulsing and
 * blinking header art, a countdown or remaining-draw text, a charge sheet for buying chances, and
 * a result dialog. bindActivity fills the grid and chooses what a click on the start cell does.
 * For a user who has participated, a click spins a highlight around the eight outer cells and
 * stops on the prize the server already recorded in won_items. The animator's end listener then
 * calls claimPrize, which confirms the win with userApi, updates the shared currLotteryActivity
 * and preferences, and opens showResultDialog. posMap links grid cells to ring order and prize
 * rank.
 */
package com.dormeria.yantik.ui.lottery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import app.binding.LotteryChargePanelBinding
import app.binding.LotteryViewBinding
import app.network.ApiCallback
import com.android.billingclient.api.SkuDetails
import com.dormeria.base.dlg.FcCommonDlg
import com.dormeria.base.ui.BaseActivity
import com.dormeria.http.rsp.CommonRsp
import com.dormeria.util.AppUtils
import com.dormeria.yantik.R
import com.dormeria.yantik.YantikApplication
import com.dormeria.yantik.YantikMainActivity
import com.dormeria.yantik.base.BasePanel
import com.dormeria.yantik.base.YantikPreferences
import com.dormeria.yantik.data.Gift
import com.dormeria.yantik.data.LotteryActivityVO
import com.dormeria.yantik.data.LotteryPrizeItem
import com.dormeria.yantik.data.LotteryUserResultVO
import com.dormeria.yantik.data.event.LotteryActivityChange
import com.dormeria.yantik.ui.lottery.adapter.PrizeAdapter
import com.dormeria.yantik.ui.pay.GooglePayHelper
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import image.ImageLoader
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import screen.ScreenUtils
import io.reactivex.Observable
import app.time.CommonUtils
import app.time.DensityUtils
import app.time.JsonUtils
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Layout sizes are computed once, during construction, from the screen width, so a later width
 * change does not resize the panel.
 */
class LotteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching and then added as a wrap-content child, so the binding's root is
     * the only direct child of this FrameLayout.
     */
    private val binding = LotteryViewBinding.inflate(LayoutInflater.from(context), this, false)
        .also { addView(it.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }

    lateinit var lotteryPrizeAdapter: PrizeAdapter
    private val animator = ValueAnimator()
    /**
     * Ring index (0-7) where the current spin stops; it is set to the won prize's rank minus one
     * before each spin.
     */
    private var currentPos = 4
    /**
     * Maps a grid cell index to a ring index, going clockwise: top row 0,1,2 are 0,1,2,
     * right-middle 5 is 3, bottom-right 8 is 4, bottom row 7 and 6 are 5 and 6, and left-middle 3
     * is 7. The centre cell 4 maps to 8. A prize's rank is its ring index plus one, so cell 5
     * holds the rank 4 prize.
     */
    var posMap = mapOf(0 to 0, 1 to 1, 2 to 2, 3 to 7, 4 to 8, 5 to 3, 6 to 6, 7 to 5, 8 to 4)

    /**
     * 0 when idle and 1 while the spin animation runs; clicks are ignored unless it is 0, and the
     * animator's end listener resets it.
     */
    private var spinState: Int = 0
    var currLotteryActivity: LotteryActivityVO? = null
    /**
     * Set only by a start click just before a spin and read by claimPrize after the spin, so it
     * must not be read before the first spin.
     */
    lateinit var currWonItem: LotteryUserResultVO

    /**
     * Each startCountDown call disposes and replaces it, it is cleared to null when the countdown
     * reaches zero, and it is also bound to the context's lifecycle.
     */
    var startCountDownObserver: Disposable? = null

    var onClickItemLayout: (Gift) -> Unit = {}

    /**
     * True means bodyDecoration1 is the visible one; toggleBlink flips it and swaps the two
     * visibilities.
     */
    private var blinkOn = false
    private val blinkRunnable: Runnable
    /**
     * Keeps the running header star animations so that detaching can cancel them and attaching can
     * tell whether they need restarting.
     */
    private val pulseAnimators = mutableListOf<ViewAnimator>()

    init {
        // A click listener makes the container consume taps so they don't reach views behind it
        binding.container.setOnClickListener { }
        blinkRunnable = Runnable { toggleBlink() }
        setupViews()
        // setupViews only posts the blink runnable, so this assignment happens before its first
        // run; that first run therefore hides bodyDecoration1 and shows bodyDecoration2.
        blinkOn = true
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // setupViews has already started the pulses, so the first attach does nothing; after a
        // detach has cleared the list, reattaching starts a fresh set.
        if (pulseAnimators.isEmpty()) {
            startPulseAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        pulseAnimators.forEach { it.cancel() }
        pulseAnimators.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Four header stars fade between 20% and full opacity over one second each way, forever. Their
     * start delays of 0, 400, 600 and 800 ms keep them out of step.
     */
    private fun startPulseAnimations() {
        pulseAnimators += ViewAnimator.animate(binding.headStar1).alpha(0.2f, 1f)
            .duration(1000).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE)
            .start()

        pulseAnimators += ViewAnimator.animate(binding.headStar2).alpha(0.2f, 1f)
            .duration(1000).repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).startDelay(400)
            .start()

        pulseAnimators += ViewAnimator.animate(binding.headStar3).alpha(0.2f, 1f)
            .duration(1000).repeatMode(ValueAnimator.REVERSE)
            .repeatCount(ValueAnimator.INFINITE).startDelay(600)
            .start()

        pulseAnimators += ViewAnimator.animate(binding.headStar4).alpha(0.2f, 1f)
            .duration(1000).repeatMode(ValueAnimator.REVERSE)
            .repeatCount(ValueAnimator.INFINITE).startDelay(800)
            .start()
    }

    /**
     * Removing any pending copy first keeps a single blink chain alive; without it, each call
     * would add another chain and the flicker would speed up.
     */
    private fun restartBlink() {
        binding.bodyDecoration1.removeCallbacks(blinkRunnable)
        binding.bodyDecoration1.post(blinkRunnable)
    }

    private fun toggleBlink() {
        if (blinkOn) {
            blinkOn = false
            binding.bodyDecoration1.visibility = View.GONE
            binding.bodyDecoration2.visibility = View.VISIBLE
        } else {
            blinkOn = true
            binding.bodyDecoration1.visibility = View.VISIBLE
            binding.bodyDecoration2.visibility = View.GONE
        }
        // Reposts itself, so the two decorations swap every 800 ms until the callbacks on
        // bodyDecoration1 are removed.
        binding.bodyDecoration1.postDelayed(blinkRunnable, 800)
    }

    private fun setupViews() {
        // Every size below is a dp design value scaled by the ratio of usable screen width (the
        // screen minus 17 dp) to a 356 dp reference. At 1080 px and density 3, (1080 - 51) / 1068
        // gives about 0.963, so the 484 dp body height becomes about 1399 px instead of 1452.
        val currentScreenWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(context, 17F)
        val zoomRatio = currentScreenWidth * 1.0f / DensityUtils.dp2px(context, 356F)

        binding.normalBody.layoutParams.height = (DensityUtils.dp2px(context, 484F) * zoomRatio).toInt()
        AppUtils.setTopMargin(binding.normalBody, (DensityUtils.dp2px(context, 92F) * zoomRatio).toInt())
        binding.bodyContent.layoutParams.width = (DensityUtils.dp2px(context, 316F) * zoomRatio).toInt()
        binding.bodyContent.layoutParams.height = (DensityUtils.dp2px(context, 446F) * zoomRatio).toInt()

        binding.normalHeadBackground.layoutParams.width =
            (DensityUtils.dp2px(context, 350F) * zoomRatio).toInt()
        binding.normalHeadBackground.layoutParams.height =
            (DensityUtils.dp2px(context, 143F) * zoomRatio).toInt()

        binding.normalHead.layoutParams.width = (DensityUtils.dp2px(context, 245F) * zoomRatio).toInt()
        binding.normalHead.layoutParams.height = (DensityUtils.dp2px(context, 138F) * zoomRatio).toInt()

        restartBlink()
        startPulseAnimations()

        // Prize cells are sized from the already scaled bodyContent width, so the grid scales with
        // the rest of the layout.
        val prizeWidth = binding.bodyContent.layoutParams.width
        lotteryPrizeAdapter = PrizeAdapter(context, prizeWidth)
        binding.prizeGrid.layoutManager = GridLayoutManager(context, 3)
        binding.prizeGrid.adapter = lotteryPrizeAdapter
        binding.prizeGrid.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds only a 4 dp gap under each cell; no horizontal spacing is added.
                outRect.bottom = ScreenUtils.dp2px(4F)
            }
        })
        // Three and a half seconds with a slow start and a slow stop gives the spin its ease-in
        // and ease-out.
        animator.setDuration(3500)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
            val pos = animation.getAnimatedValue() as Int
            // The animated value runs from 0 to currentPos + 24. Taking it modulo 8 walks the
            // eight outer cells clockwise, and findPrizeIndex turns each ring step back into a
            // grid cell for the adapter.
            val i = pos % 8
            val p = findPrizeIndex(i)
            lotteryPrizeAdapter.setSelectedPosition(p)
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Sets the final highlight explicitly, because the last update frame need not land
                // exactly on the end value. For a rank 3 prize, currentPos is 2, values run 0..26,
                // and 26 mod 8 = 2, which is grid cell 2.
                lotteryPrizeAdapter.setSelectedPosition(findPrizeIndex(currentPos))
                // Marks the spin as finished before the claim request starts; the item selected in
                // the adapter is the prize passed to claimPrize.
                spinState = 0
                val focus = lotteryPrizeAdapter.getSelectedItem()
                focus?.let {
                    claimPrize(it)
                }
            }
        }
        )
    }

    /**
     * Returns the first unclaimed server-drawn result, or null when there is no activity, no list
     * or an empty list. The server decides the prize; the animation only shows it.
     */
    fun getOneWonItem(): LotteryUserResultVO? {
        currLotteryActivity?.won_items?.apply {
            if (this.isNotEmpty()) {
                return this.get(0)
            }
        }
        return null
    }

    fun bindActivity(activity: LotteryActivityVO) {
        currLotteryActivity = activity
        activity?.let {
            if (it.participated) {
                // A participating user sees the remaining draw count on the start cell, and a
                // click spins the wheel. Nothing happens if no won item is left or if its prize id
                // is not among the items.
                lotteryPrizeAdapter.setStartText(context.getString(R.string.yantik_string_lottery_start_times, activity.draw_number_remain))
                lotteryPrizeAdapter.clickAction = {
                    if (spinState == 0) {
                        getOneWonItem()?.let { wonItem ->
                            findPrizeById(wonItem.won_lottery_item_id)?.let {
                                currWonItem = wonItem
                                // Ranks are 1-based while ring positions are 0-based.
                                currentPos = it.rank - 1
                                // The extra 24 adds three full laps of eight cells before the
                                // highlight stops on the target.
                                animator.setIntValues(0, (currentPos + 24))
                                animator.start()
                                spinState = 1
                            }
                        }
                    }
                }

                binding.bodyGoodLuck.visibility = VISIBLE
                binding.bodyCountDown.visibility = GONE
                binding.bodyDesc.visibility = GONE
            } else {
                // A user who has not participated sees a plain start label, a click opens the
                // charge panel, and the countdown replaces the good-luck text.
                lotteryPrizeAdapter.setStartText(context.getString(R.string.yantik_string_lottery_start))
                lotteryPrizeAdapter.clickAction = {
                    showChargePanel()
                }

                binding.bodyGoodLuck.visibility = GONE
                binding.bodyCountDown.visibility = VISIBLE
                binding.bodyDesc.visibility = VISIBLE

                startCountDown(it.getRemainDisplayTime())
            }

            // The localized title carries a "d%" marker, which is replaced by the draw count
            // before HTML parsing.
            binding.prizeTitle.text = Html.fromHtml(context.getString(R.string.yantik_string_lottery_prize_title).replace("d%", activity.draw_number.toString()))
            activity.items?.let { items ->
                val result = mutableListOf<LotteryPrizeItem>()
                // Builds nine cells in grid order. The centre cell is always the local start item,
                // and every other cell gets the prize whose rank matches its ring position.
                for (i in 0 until 9) {
                    if (i == 4) {
                        result.add(LotteryPrizeItem(type = LotteryPrizeItem.TYPE_LOCAL_START))
                    } else {
                        result.add(getPrizeForPos(i, items))
                    }
                }
                lotteryPrizeAdapter.updateItems(result)
            }
        }
    }

    fun cancelCountDown() {
        AppUtils.disposeQuietly(startCountDownObserver);
    }

    /**
     * Reverse lookup of posMap from ring index to grid cell, returning -1 when no cell maps to it;
     * a linear scan over nine entries.
     */
    private fun findPrizeIndex(i: Int): Int {
        for ((key, value) in posMap) {
            if (value == i) {
                return key
            }
        }
        return -1
    }

    /**
     * Linear search of the current activity's items by id; returns null when there is no activity,
     * no items or no match.
     */
    fun findPrizeById(id: Long): LotteryPrizeItem? {
        currLotteryActivity?.let {
            it.items?.let { items ->
                for (item in items) {
                    if (item.id == id) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * Throws if pos is not a key of posMap, so only 0-8 are valid. A rank with no matching item
     * yields a local empty cell instead of failing.
     */
    fun getPrizeForPos(pos: Int, items: List<LotteryPrizeItem>): LotteryPrizeItem {
        val rank = posMap.get(pos)!! + 1
        for (item in items) {
            if (item.rank == rank) {
                return item
            }
        }
        return LotteryPrizeItem(type = LotteryPrizeItem.TYPE_LOCAL_EMPTY)
    }

    /**
     * Confirms the already drawn result with the server: the request runs on the io scheduler, the
     * reply is handled on the main thread, and the request is bound to the context's lifecycle.
     * Uses activity id 0 when no activity is bound.
     */
    private fun claimPrize(prize: LotteryPrizeItem) {
        (context as? BaseActivity)?.showDefaultLoading()
        val userApi = YantikApplication.instance.userApi
        AppUtils.bindDisposable(
            context, userApi.confirmLotteryWonItem(
                currLotteryActivity?.let { it.id } ?: 0, currWonItem.id
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiCallback<CommonRsp<*>>() {
                    override fun onSuccess(resp: CommonRsp<*>) {
                        // Only code 0 counts as success; any other code shows the network error
                        // toast and leaves the won items and draw count unchanged.
                        if (resp.code == 0) {
                            currLotteryActivity?.let {
                                // Removing the claimed result lets the next getOneWonItem call
                                // return the following one. The updated activity is then saved as
                                // JSON, and an event is posted once no draws remain.
                                it.won_items?.remove(currWonItem)
                                it.draw_number_remain = it.draw_number_remain - 1
                                lotteryPrizeAdapter.setStartText(context.getString(R.string.yantik_string_lottery_start_times, it.draw_number_remain))
                                YantikPreferences.setOperationalActivity(JsonUtils.toJson2(it))
                                if (it.draw_number_remain == 0) {
                                    YantikApplication.eventBus.post(LotteryActivityChange())
                                }
                            }
                            showResultDialog(prize)
                        } else {
                            CommonUtils.showToast(context.getString(R.string.yantik_string_network_error))
                        }
                    }

                    override fun onFailure(msg: String) {
                        CommonUtils.showToast(context.getString(R.string.yantik_string_network_error))
                    }

                    override fun onEnd() {
                        super.onEnd()
                        // Runs after both success and failure, clearing the highlight and the
                        // loading indicator.
                        lotteryPrizeAdapter.setSelectedPosition(-1)
                        (context as? BaseActivity)?.dismissLoading()
                    }
                })
        )
    }

    private fun showResultDialog(item: LotteryPrizeItem) {
        // Skips the dialog when the hosting activity is finishing.
        if (context is Activity) {
            if ((context as Activity).isFinishing()) {
                return
            }
        }
        FcCommonDlg(context).setContentLayoutWithListener(R.layout.yantik_layout_dialog_lottery_result,
            object : FcCommonDlg.DlgListener {
                override fun onShow(dialog: Dialog) {}
                override fun onCreated(dialog: Dialog) {
                    dialog.findViewById<TextView?>(R.id.lottery_result_result)?.let {
                        it.text = item.title
                    }
                    dialog.findViewById<View?>(R.id.lottery_result_ok)?.let {
                        it.setOnClickListener {
                            dialog.dismiss()
                        }
                    }

                    // Free-call prizes use a separate section with a 48 dp icon and a description;
                    // all other prizes show a 56 dp image instead.
                    if (item.type == LotteryPrizeItem.TYPE_PRIZE_FREE_CALL) {
                        dialog.findViewById<View>(R.id.lottery_result_free_call)!!.visibility = VISIBLE
                        dialog.findViewById<View>(R.id.lottery_result_img)!!.visibility = GONE
                        ImageLoader.load(
                            item.img_url, dialog.findViewById<ImageView>(R.id.lottery_result_free_call_img), ScreenUtils.dp2px(48F), ScreenUtils.dp2px(48F)
                        )
                        dialog.findViewById<TextView>(R.id.lottery_prize_item_free_call_content_text)!!.text = item.desc
                        // A quantity of exactly 5 selects the highlighted background; any other
                        // value uses the normal one.
                        if (item.quantity == 5) {
                            dialog.findViewById<View>(R.id.lottery_result_free_call_content_lay)!!.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_phone_bg_selected)
                        } else {
                            dialog.findViewById<View>(R.id.lottery_result_free_call_content_lay)!!.setBackgroundResource(R.drawable.yantik_drawable_lottery_prize_phone_bg_normle)
                        }
                    } else {
                        dialog.findViewById<View>(R.id.lottery_result_free_call)!!.visibility = GONE
                        dialog.findViewById<View>(R.id.lottery_result_img)!!.visibility =
                            VISIBLE

                        ImageLoader.load(item.img_url, dialog.findViewById<ImageView>(R.id.lottery_result_img), ScreenUtils.dp2px(56F), ScreenUtils.dp2px(56F))
                    }

                    // Equal start and end margins centre a content area 290 dp wide. At 1080 px
                    // and density 3 that is 540 - 435 = 105 px on each side.
                    AppUtils.setMarginStartEnd(dialog.findViewById(R.id.lottery_result_root), ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(290F) / 2, ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dp2px(290F) / 2)
                }
            }).show()
    }

    fun setCloseEvent(closeEvent: OnClickListener) {
        binding.normalClose.setOnClickListener(closeEvent)
    }

    /**
     * Builds a purchase sheet for more chances. The button first shows the option's converted
     * price, which is replaced by the store price if the store returns details.
     */
    fun showChargePanel() {
        var panelBinding = LotteryChargePanelBinding.inflate(LayoutInflater.from(context), this, false)
        BasePanel(context).setCustomView(panelBinding.root) { _: View, auvCommonPanel: BasePanel ->
            panelBinding.lotteryChargeOk.background = AppUtils.createGradientDrawable(GradientDrawable.Orientation.BL_TR,
                intArrayOf(context.getColor(R.color.yantik_color_DC31FF), context.getColor(R.color.yantik_color_6510FF)), ScreenUtils.dp2px(24F)
            )
            panelBinding.coinChargeText.text = context.getString(R.string.yantik_string_lottery_coins, currLotteryActivity?.payment_option_vo?.getChargeValue())
            panelBinding.chanceText.text = context.getString(R.string.yantik_string_lottery_chances, currLotteryActivity?.draw_number)
            panelBinding.lotteryChargeOk.text = currLotteryActivity?.payment_option_vo?.getConvertPrice()

            currLotteryActivity?.payment_option_vo?.let {
                GooglePayHelper.querySkuDetails(it.google_prod_id) { details: SkuDetails? ->
                    details?.let {
                        panelBinding.lotteryChargeOk.text = it.price
                    } ?: run {
                        // When the plain product id returns no details, the lookup is retried with
                        // the app package name prefixed to the id.
                        GooglePayHelper.querySkuDetails("${context.packageName}.${it.google_prod_id}") { details: SkuDetails? ->
                            details?.let {
                                panelBinding.lotteryChargeOk.text = it.price
                            }
                        }
                    }
                }
            }

            // Dismisses the sheet before launching the payment screen, then, if the host is the
            // main activity, tells it a flag has changed.
            panelBinding.lotteryChargeOk.setOnClickListener { v: View? ->
                auvCommonPanel.dismiss()
                currLotteryActivity?.payment_option_vo?.let {
                    YantikPayHandlerActivity.start(context, it, 17)
                    if (context is YantikMainActivity) (context as YantikMainActivity).onFlagChanged(true)
                }
            }
        }.show()
    }

    /**
     * Ticks once per second, starting immediately; remainDisplayTime is in milliseconds and the
     * text shows whole seconds left. For 2500 ms, ticks 0, 1 and 2 show 2, 1 and 0 seconds; tick 3
     * reaches -500 and stops the timer, leaving the last text in place.
     */
    fun startCountDown(remainDisplayTime: Long) {
        // Disposing first stops a previous countdown from also writing to bodyCountDown.
        AppUtils.disposeQuietly(startCountDownObserver);
        startCountDownObserver = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Long>() {
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(l: Long) {
                val lastTime = remainDisplayTime - l * 1000;
                if (lastTime <= 0) {
                    AppUtils.disposeQuietly(startCountDownObserver);
                    startCountDownObserver = null;
                    return;
                }

                binding.bodyCountDown.text = AppUtils.formatDuration(lastTime / 1000)
            }

        })
        AppUtils.bindDisposable(context, startCountDownObserver);
    }

}
