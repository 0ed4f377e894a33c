/*
 * Shows a one-shot tip banner that slides across the screen. Each show call inflates a fresh view,
 * loads a 40dp icon and HTML text, hands the view and its layout params to bindCallback, then
 * starts a nine-second linear slide. The animating flag is set when the animation starts and
 * cleared when it ends; show ignores calls while it is true. onAnimationDone receives the banner
 * root at the end.
 */
package com.dormeria.yantik.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import app.binding.TipNotifyViewBinding
import image.ImageLoader
import app.time.DensityUtils

class MarqueeBanner(private val activity: Activity) {

    /**
     * Receives the new banner root and its layout params; the default does nothing, so the caller
     * must attach the view for it to appear.
     */
    var bindCallback: (View, ViewGroup.MarginLayoutParams) -> Unit = { _, _ -> }

    var onAnimationDone: (View) -> Unit = {}

    private fun createAnimation(binding: TipNotifyViewBinding): AnimationSet {
        val animationSet =
            AnimationSet(true).apply {
                // Horizontal offsets are fractions of the parent width: with a 1080px parent the
                // banner moves from x = 1080 (just off the right edge) to x = -1620, far enough to
                // clear the left edge. Vertical position is fixed.
                addAnimation(
                    TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT,
                        1.0f,
                        Animation.RELATIVE_TO_PARENT,
                        -1.5f,
                        Animation.ABSOLUTE,
                        0.0f,
                        Animation.ABSOLUTE,
                        0.0f,
                    ),
                )
                duration = 9000
                interpolator = LinearInterpolator()
                // Keeps the final off-screen position after the animation instead of snapping
                // back.
                fillAfter = true

                setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            // Fixes the root width to the inner frame's width as measured at
                            // animation start.
                            binding.root.layoutParams.width = binding.frameLayout.width // Snapshot width
                            binding.root.visibility = View.VISIBLE
                            animating = true
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            onAnimationDone(binding.root)
                            animating = false
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    },
                )
            }
        return animationSet
    }

    private fun inflateBinding(activity: Activity): TipNotifyViewBinding {
        return TipNotifyViewBinding.inflate(activity.layoutInflater)
    }

    private fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(activity, dp)

    /**
     * True from animation start to end.
     */
    var animating: Boolean = false

    fun show(iconUrl: String, htmlString: String) {
        if (animating) {
            return
        }

        val binding = inflateBinding(activity)
        val animationSet = createAnimation(binding)
        val iconSize = dpToPx(40f) // 40dp -> px
        ImageLoader.load(iconUrl, binding.iconImage, iconSize, iconSize)
        binding.textView.text = AsyncUtils.toSpanned(htmlString)
        binding.root.visibility = View.INVISIBLE // Hide initially
        // Full width, 40dp tall, placed 160dp from the top.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40f))
        marginLayoutParams.topMargin = dpToPx(160f)
        bindCallback(binding.root, marginLayoutParams)
        binding.root.startAnimation(animationSet)
    }
}
