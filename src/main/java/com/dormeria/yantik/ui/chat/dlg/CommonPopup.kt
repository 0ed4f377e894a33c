/*
 * Popup window that shows a horizontal row of text items with thin dividers between them, built
 * from CommonPopupBinding. Callers add items with addItem, then call showAnchored to show the row
 * above a view. showAnchored uses itemCount, which each item raises, to set the horizontal offset.
 * Clicking an item runs its action and then dismisses the popup, and a touch outside the popup
 * also dismisses it.
 */
package com.dormeria.yantik.ui.chat.dlg

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import app.binding.CommonPopupBinding

import app.time.DensityUtils

import com.dormeria.yantik.R

class CommonPopup(private val context: Context) : PopupWindow(context) {
    private val binding: CommonPopupBinding
    /**
     * Number of items added so far, used only by showAnchored to estimate the row width.
     */
    private var itemCount = 0

    private fun addDivider() {
        val view = View(context)
        view.setBackgroundColor(452984831)
        // The divider is 1 px wide and 15 dp tall.
        binding.popupLinear.addView(view, ViewGroup.LayoutParams(1, dp(15.0f)))
    }

    private fun dp(f: Float): Int {
        return DensityUtils.dpToPx(context, f)
    }

    fun addItem(text: String, onClick: () -> Unit) {
        // A divider goes before every child except the first, so it only ever separates items.
        if (binding.popupLinear.childCount > 0) {
            addDivider()
        }
        itemCount++
        val textView = TextView(context)
        // 17 is Gravity.CENTER and -1 is opaque white.
        textView.setGravity(17)
        textView.setTextColor(-1)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        textView.setOnClickListener { v: View? ->
            CommonPopup.onClick(onClick, this, v)
        }
        textView.text = text
        textView.text = text
        textView.minWidth = dp(50.0f)
        textView.setPaddingRelative(dp(12.0f), 0, dp(12.0f), 0)
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        binding.popupLinear.addView(textView, ViewGroup.LayoutParams(-2, -1))
    }

    /**
     * Assumes each item is 50 dp wide. For example, with anchor.x 100, width 200 and two items at
     * 100 px each, the x offset is (100+200-200)/2 = 50. The y offset of -(height + 33 dp) lifts
     * the popup above the anchor.
     */
    fun showAnchored(anchor: View) {
        // Places the popup above the anchor
        showAsDropDown(
            anchor,
            ((anchor.x + anchor.width.toFloat() - (itemCount * dp(50.0f)).toFloat()) / 2.0f).toInt(),
            -(anchor.height + dp(33.0f))
        )
    }

    companion object {
        /**
         * Runs the item's action before closing the popup.
         */
        private fun onClick(onClick: () -> Unit, popupWindow: CommonPopup, view: View?) {
            onClick.invoke()
            popupWindow.dismiss()
        }

        private fun onTouch(
            popupWindow: CommonPopup,
            view: View?,
            motionEvent: MotionEvent
        ): Boolean {
            // Action 4 is MotionEvent.ACTION_OUTSIDE. Any other event returns false, so the popup
            // handles it as usual.
            if (motionEvent.action != 4) {
                return false
            }
            popupWindow.dismiss()
            return true
        }
    }

    init {
        binding = CommonPopupBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        animationStyle = R.style.common_popup
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
        isOutsideTouchable = true
        isTouchable = true
        // Every touch goes through onTouch first, which dismisses the popup on an outside touch.
        setTouchInterceptor { v: View?, event: MotionEvent? ->
            onTouch(this, v, event!!)
        }
    }
}
