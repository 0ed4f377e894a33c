/*
 * Builds and clears view animations: createFadeScaleAnimation returns an endlessly looping
 * fade-out-and-grow set, and resetAnimation stops whatever animation a view holds.
 */
package com.dormeria.yantik.ui.call

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

object AnimationHelper {

    /** 动画重置工具 */
    fun resetAnimation(view: View) {
        // Cancel and reset act on the attached animation before clearAnimation detaches it; both
        // are skipped when none is attached.
        view.animation?.cancel()
        view.animation?.reset()
        view.clearAnimation()
    }

    /** 创建呼吸动画 */
    fun createFadeScaleAnimation(maxScale: Float, duration: Long): AnimationSet {
        val animationSet = AnimationSet(true)

        // 透明呼吸
        val alphaAnim = AlphaAnimation(1f, 0f)
        alphaAnim.repeatCount = Animation.INFINITE
        animationSet.addAnimation(alphaAnim)

        // 缩放呼吸
        val scaleAnim = ScaleAnimation(
            1f, maxScale, 1f, maxScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnim.repeatCount = Animation.INFINITE
        animationSet.addAnimation(scaleAnim)

        // Duration and interpolator are set once on the set after the children are added; with
        // fillAfter false the view keeps no end state.
        animationSet.duration = duration
        animationSet.interpolator = LinearInterpolator()
        animationSet.fillAfter = false
        return animationSet
    }
}
