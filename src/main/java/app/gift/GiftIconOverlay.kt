/*
 * Shows queued gift icons one at a time in an overlay centred over the activity content. enqueue
 * attaches the overlay and starts the chain only when it is not already attached. After that, each
 * icon fades in over 300 ms and stays for 1700 ms; then either the next queued URL is shown or the
 * overlay is removed. The attached flag and the URL queue are the only state linking these steps,
 * so URLs added mid-chain are picked up at the next timeout.
 */
package app.gift

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import image.ImageLoader
import com.dormeria.pictureservice.view.FCImageView
import com.dormeria.yantik.base.YantikActivity
import com.github.florent37.viewanimator.ViewAnimator
import app.time.DensityUtils
import java.util.LinkedList

class GiftIconOverlay(private val activity: YantikActivity) {
    private val container = FrameLayout(activity)
    val imageView: FCImageView = FCImageView(activity)
    private var iconSize = DensityUtils.dpToPx(activity, 150f);
    private val queue = LinkedList<String>()
    private var attached = false

    init {
        val layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER
        container.addView(imageView, layoutParams)
    }

    fun enqueue(giftIconUrl: String) {
        if (activity.isFinishing) {
            return
        }
        queue.add(giftIconUrl)
        if (!attached) {
            val decor = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // -1 is MATCH_PARENT for both sides, so the overlay covers the whole content area.
            decor!!.addView(container, -1, -1)
            attached = true
            showNext()
        }
    }

    private fun showNext() {
        // 如果页面已经销毁，则不进行动画展示
        if (activity.isFinishing) {
            return
        }
        if (queue.isEmpty()) {
            return
        }
        val giftIconUrl = queue.poll();
        ImageLoader.load(giftIconUrl, imageView, iconSize, iconSize)
        ViewAnimator.animate(imageView)
            .alpha(0f, 1f)
            .duration(300)
            .onStop {
                onFadeInEnd()
            }.start()
    }

    private fun onFadeInEnd() {
        imageView.postDelayed(
            {
                onDisplayTimeout()
            }, 1700
        )
    }

    private fun onDisplayTimeout() {
        // The queue is checked only after the full display time, so an empty queue ends the chain
        // here.
        if (queue.isEmpty()) {
            removeOverlay()
        } else {
            showNext()
        }
    }

    fun removeOverlay() {
        if (attached) {
            val decor = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            decor!!.removeView(container)
            attached = false
        }
    }
}
