/*
 * Reports keyboard-like height changes to one listener: on each resize after the first layout, a
 * height drop of more than 200 pixels calls it with true, and a rise of more than 200 calls it
 * with false. Both calls pass the size of the change. The property and the setter method write the
 * same listener field.
 */
package com.dormeria.yantik.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import kotlin.math.abs

class AdjustSizeRelativeLayout(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet) {

    private var keyboardChangeListener: (Boolean, Int) -> Unit = { _, _ -> }
    private val keyboardHeightThreshold = 200

    var onKeyboardChange: (Boolean, Int) -> Unit
        get() = keyboardChangeListener
        set(value) {
            keyboardChangeListener = value
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first layout reports an old size of zero, so there is no baseline height to compare
        // against.
        if (oldw == 0 || oldh == 0) return

        // Height shrank by more than the threshold: keyboard shown
        if (oldw != 0) {
            // Worked example: oldh 1800 and h 1000 give diff -800, which is below -200, so the
            // listener gets (true, 800).
            val diff = h - oldh
            if (diff < -keyboardHeightThreshold)
                keyboardChangeListener.invoke(true, abs(diff))
        }

        // Height grew by more than the threshold: keyboard hidden
        if (oldw != 0) {
            val diff = h - oldh
            if (diff > keyboardHeightThreshold)
                keyboardChangeListener.invoke(false, abs(diff))
        }
    }

    /**
     * This writes the same field as the onKeyboardChange setter, so whichever is called last wins.
     */
    fun setOnKeyboardChangeListener(listener: (Boolean, Int) -> Unit) {
        keyboardChangeListener = listener
    }
}
