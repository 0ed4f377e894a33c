/*
 * Presents a first-purchase offer card with a scaled layout, a muted looping video, a text image,
 * a countdown line refreshed every second and a single coin pay option. The constructor inflates
 * the layout, sizes it from the screen width and creates the ExoPlayer. bindData then loads an
 * offer into it and starts the countdown. For discounted options it also rewrites the prices from
 * the store's SKU details when they arrive. releasePlayer stops the countdown and releases the
 * player, and the player is not recreated afterwards; setCloseEvent lets the host decide what the
 * close button does.
 */
package com.dormeria.yantik.ui.lottery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.FirstChargeBinding
import app.time.DensityUtils
import image.ImageLoader
import com.android.billingclient.api.SkuDetails
import com.dormeria.util.AppUtils
import com.dormeria.util.UiUtils
import com.dormeria.yantik.data.CoinChargeData
import com.dormeria.yantik.data.FirstChargeActivityVO
import com.dormeria.yantik.ui.media.video.VideoCacheManager
import com.dormeria.yantik.ui.pay.GooglePayHelper
import com.dormeria.yantik.ui.pay.YantikPayHandlerActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import screen.ScreenUtils
import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers

class FirstChargeView : FrameLayout {
    /**
     * Holds the last bound offer; it is assigned in bindData and not read anywhere else in this
     * class.
     */
    var firstChargeActivityVO: FirstChargeActivityVO? = null
    /**
     * The running countdown subscription; startCountDown disposes the previous one before storing
     * a new one, and releasePlayer disposes it.
     */
    var firstChargeCountDownObserver: Disposable? = null
    /**
     * Created in initPlayer, which the constructor calls, so it is set before any public method
     * can run.
     */
    private lateinit var mPlayer: ExoPlayer
    private val binding: FirstChargeBinding
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int)
            : super(context, attributeSet, i) {
        val from = LayoutInflater.from(context)
        // Inflated without attaching so it can be added next with an explicit MATCH_PARENT width
        // and WRAP_CONTENT height.
        binding = FirstChargeBinding.inflate(from, this, false)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(binding.root, layoutParams)
        // The empty listener still makes the top layout clickable, so taps on it are consumed
        // instead of reaching views behind the card.
        binding.topLayout.setOnClickListener { view: View?-> onMaskClick(view) }
        initPlayer()
    }

    /**
     * 绑定首充活动数据
     */
    @SuppressLint("SetTextI18n")
    fun bindData(lotteryActivity: FirstChargeActivityVO) {
        firstChargeActivityVO = lotteryActivity
        lotteryActivity?.let {
            lotteryActivity.text_img_info?.let {
                ImageLoader.load(
                    it.img_url,
                    binding.textImage,
                    it.width,
                    it.height)
            }

            lotteryActivity.video_info?.video_url?.let{

                val   videoUrl=it
                val   uri =  Uri.parse(videoUrl)
                val  convertType: Int
                // The content type is inferred from the URI alone, with no extension override.
                // Only a result of 4 loads the video; any other type leaves the player without
                // media.
                convertType =  Util.inferContentType(uri, /* overrideExtension= */null)

                if(convertType==4){
                    val videoCacheSource = VideoCacheManager.getInstance().createMediaSource(context,videoUrl)
                    mPlayer.setMediaSource(videoCacheSource)
                    // The video plays muted and starts as soon as it is prepared; the loop comes
                    // from the STATE_ENDED handling in initPlayer.
                    mPlayer.setVolume(0f)
                    mPlayer.prepare()
                    mPlayer.setPlayWhenReady(true)
                }

            }

            // Started for every bound offer, even when it has no pay option.
            startCountDown()
            val pay = lotteryActivity.option
            if (pay != null) {
                binding.payOptionLayout.setOnClickListener { view: View -> onPayClick(pay, view) }
                // The server-provided texts are shown first; the SKU lookup below may later
                // replace the price and the struck-through text.
                binding.payOptionCoins.setText(pay.getChargeValue())
                binding.payOptionPrice.setText(pay.getConvertPrice())
                binding.payOptionDiscount.setText(pay.getConvertOriginalPrice())
                // setFlags replaces all of the paint's flags with strike-through alone, rather
                // than adding it to them.
                binding.payOptionDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                // Only discounted options query the store; with a rate of 0 or less, the server
                // texts stay.
                if (pay.discount_rate > 0) {
                    GooglePayHelper.querySkuDetails(pay.google_prod_id)
                    { skuDetails: SkuDetails? ->
                        if (skuDetails == null) {
                            return@querySkuDetails
                        }
                        // Any failure while parsing or formatting is swallowed, leaving the texts
                        // set above.
                        try {
                            // Converts micros to currency units; for example, 4990000 micros gives
                            // 4.99.
                            val googlePrice = skuDetails.priceAmountMicros / 1000000f
                            if (googlePrice > 0) {
                                val _organizePrice = skuDetails.price
                                // Commas and spaces are removed so the number can be found as a
                                // substring. For example, "$4.99" stays "$4.99", while "4,99 €"
                                // becomes "499€" and will not match.
                                val organizePrice = _organizePrice
                                        .replace(",", "")
                                        .replace(" ", "")
                                val price =
                                    UiUtils.formatTwoDecimals(googlePrice)
                                // The index shows where the number sits: 0 means the currency
                                // follows it, above 0 means the currency comes first, and -1 means
                                // no match, so all texts stay as they were.
                                val index = organizePrice.indexOf(price)
                                if (index >= 0) {
                                    // Whatever is left after removing the number is taken as the
                                    // currency, for example "$" from "$4.99".
                                    val currency = organizePrice.replace(price, "")
                                    binding.payOptionPrice.text = skuDetails.price
                                    // The original price is rebuilt by dividing by the rate and
                                    // forcing the last two characters to 99. For example, 4.99 /
                                    // 0.5 = 9.98, formatted as "9.98", becomes "9.99" and is shown
                                    // as "$9.99" when the currency came first.
                                    val discountPrice =
                                        UiUtils.formatTwoDecimals(googlePrice / pay.discount_rate)
                                    val dprice = discountPrice.substring(0, discountPrice.length - 2) + "99"
                                    val orgPrice: String
                                    orgPrice = if (index > 0) {
                                        currency + dprice
                                    } else {
                                        dprice + currency
                                    }
                                    binding.payOptionDiscount.setText(orgPrice)
                                }
                            }
                        } catch (e: Throwable) {

                        }
                    }
                }
            }
        }
    }

    private fun onMaskClick(view: View?) {
        // 遮罩层点击，无特殊处理
    }

    private fun onPayClick(payOption: CoinChargeData, view: View) {
        // Opens the pay screen with this option and the constant 19.
        YantikPayHandlerActivity.start(context, payOption, 19)
    }

    private fun onDetailClick(view: View?) {
    }

    /**
     * Disposes the countdown first, then stops and releases the player; any exception from the
     * player is swallowed inside this method.
     */
    fun releasePlayer() {  AppUtils.disposeQuietly(firstChargeCountDownObserver)
        try {
            mPlayer.stop()
            mPlayer.release()
        } catch (exception: Exception) {
            // make sure the exception cannot be received externally
        }
    }

    fun initPlayer() {
        val screenWidth: Int = ScreenUtils.getScreenWidth()
        // The scale compares the screen width minus 44dp against a 334dp design width. For
        // example, a screen exactly 378dp wide gives a scale of 1, so the top layout is 516dp tall
        // and the pay option is 296 by 88dp.
        val windowWidth = (screenWidth - DensityUtils.dpToPx(
            context,
            44f
        )) * 1f
        val scale = windowWidth /  DensityUtils.dpToPx(context, 334f)
        binding.topLayout.layoutParams.height = (DensityUtils.dpToPx(
            context,
            516f
        ) * scale).toInt()
        AppUtils.setViewSize(
            binding.payOptionLayout,
            (DensityUtils.dpToPx(context, 296f) * scale).toInt(),
            (DensityUtils.dpToPx(context, 88f) * scale).toInt()
        )
        AppUtils.setViewSize(
            binding.textImage,
            (DensityUtils.dpToPx(context, 320f) * scale).toInt(),
            (DensityUtils.dpToPx(context, 182f) * scale).toInt()
        )

        // 默认隐藏播放控件
        binding.playerView.hideController()
        // Controls stay hidden and do not reappear on their own when playback starts or ends.
        binding.playerView.setControllerAutoShow(false)

        // onDetailClick is empty, so a tap on the mask has no effect beyond being consumed.
        binding.playerMask.setOnClickListener{
            onDetailClick(it)
        }
        AppUtils.setRoundedCorners(
            binding.playerView,
            DensityUtils.dpToPx(context, 16f))

        // The player is attached to the view here but only receives media in bindData.
        mPlayer = ExoPlayer.Builder(context).build()
        binding.playerView.player = mPlayer
        mPlayer.addListener(object : Player.Listener {

            override fun onIsPlayingChanged(isPlaying: Boolean) {
            }

            // Seeking to 0 at STATE_ENDED restarts playback because playWhenReady stays true, and
            // this is what makes the video loop.
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_BUFFERING) {
                } else if (state == Player.STATE_READY) {
                } else if (state == Player.STATE_ENDED) {
                    // 循环播放
                    mPlayer.seekTo(0)
                }
            }
        })
    }

    fun startCountDown() {
        AppUtils.disposeQuietly(firstChargeCountDownObserver)
        // With an initial delay of 0 the first tick fires at once, then once per second, delivered
        // on the main thread so the text view can be updated.
        firstChargeCountDownObserver = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<Long>() {
                private fun updateCountDownText(timeSec: Long) {
                    // The shown time comes from the shared FirstChargeActivityVO.countDownDuration
                    // divided by 1000, not from the tick count, so the text only changes if that
                    // value changes.
                    binding.countDownText.text = context.getString(com.dormeria.yantik.R.string.yantik_string_time_remind,
                        AppUtils.formatDuration( FirstChargeActivityVO.countDownDuration / 1000))
                }

                override fun onNext(aLong: Long) {
                    updateCountDownText(aLong)
                }

                // Errors and completion are ignored; an interval never completes on its own.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        // The subscription is also passed to AppUtils.bindDisposable together with the view's
        // context.
        AppUtils.bindDisposable(context, firstChargeCountDownObserver)
    }

    /**
     * Replaces any earlier close listener; the view has no close behavior of its own.
     */
    fun setCloseEvent(closeEvent: View.OnClickListener) {
        binding.closeButton.setOnClickListener(closeEvent)
    }
}
