package com.dormeria.yantik.ui.call.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.GiftItemDisplayBinding
import app.time.DensityUtils
import com.dormeria.yantik.data.ChatCallGift
import image.ImageLoader

/**
 * One gift banner of the call screen: sender, recipient, gift icon and count. A banner stays up
 * for the gift's max_duration, or only its min_duration when more gifts are waiting, and then
 * hides and tells the listener.
 */
class LiveGiftItemDisplayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface PlayListener {
        fun onPlayEnd()
    }

    private val binding = GiftItemDisplayBinding.inflate(LayoutInflater.from(context), this, true)
    private var playListener: PlayListener? = null
    private var currentGift: ChatCallGift? = null
    private var shownAt = 0L

    private val endRunnable = Runnable {
        finish()
        playListener?.onPlayEnd()
    }

    init {
        // Hidden until the first show. INVISIBLE keeps its layout space.
        visibility = INVISIBLE
    }

    fun setPlayListener(listener: PlayListener) {
        playListener = listener
    }

    fun isPlaying(): Boolean = currentGift != null

    /**
     * True while this banner shows the same gift from the same sender to the same recipient, so a
     * new one can be added to its count instead of taking a banner of its own.
     */
    fun canMerge(gift: ChatCallGift): Boolean {
        return currentGift?.isFromSamePersonAndSameGift(gift) == true
    }

    /**
     * Shows the gift, replacing whatever was up, and starts its time again.
     */
    fun show(gift: ChatCallGift, hasMore: Boolean) {
        // Drops the previous gift's pending end, so it cannot hide this one early.
        removeCallbacks(endRunnable)
        currentGift = gift
        // Reset on every show, merges included, so tryExit counts min_duration from the latest
        // show.
        shownAt = System.currentTimeMillis()
        val size = DensityUtils.dp2px(context, 48f)
        ImageLoader.load(gift.fromAvatarUrl(), binding.userHead, size, size)
        binding.userName.text = gift.fromNickName()
        binding.sendToText.text = gift.toNickName()
        ImageLoader.load(gift.gift.icon, binding.giftIcon, size, size)
        binding.giftCount.text = "x${gift.quantity}"
        visibility = VISIBLE
        // In milliseconds, as postDelayed takes them. With min 1000 and max 3000, the banner
        // leaves after 1 s when more gifts wait, and after 3 s otherwise.
        val duration = if (hasMore) gift.gift.min_duration else gift.gift.max_duration
        postDelayed(endRunnable, duration.toLong())
    }

    /**
     * Ends the banner early once it has been up for its min_duration. The listener is not told,
     * because the caller puts the next gift here at once.
     */
    fun tryExit(): Boolean {
        // An idle banner is free at once.
        val gift = currentGift ?: return true
        if (System.currentTimeMillis() - shownAt < gift.gift.min_duration) {
            return false
        }
        removeCallbacks(endRunnable)
        finish()
        return true
    }

    private fun finish() {
        currentGift = null
        visibility = INVISIBLE
    }

    override fun onDetachedFromWindow() {
        // Without this the end runnable could still run and call the listener after the view has
        // left the window.
        removeCallbacks(endRunnable)
        super.onDetachedFromWindow()
    }
}
