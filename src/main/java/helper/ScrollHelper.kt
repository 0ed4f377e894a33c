package helper

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard of a page whose window does not resize: an invisible full-height
 * popup resizes with the keyboard, and the difference to the screen height is the keyboard height.
 * The listener gets that height (0 when hidden) and whether the page is in landscape.
 */
class ScrollHelper(private val activity: Activity) : PopupWindow(activity) {

    private val popupView = View(activity)
    private var onScrollListener: ((Int, Boolean) -> Unit)? = null
    private var lastHeight = -1

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged() }

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setOnScrollListener(listener: (Int, Boolean) -> Unit) {
        onScrollListener = listener
    }

    /**
     * Starts measuring; the page's views must be attached, so it is called from a posted task.
     */
    fun startScroll() {
        val parent = activity.findViewById<View>(android.R.id.content) ?: return
        if (!isShowing && parent.windowToken != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun release() {
        onScrollListener = null
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        dismiss()
    }

    private fun onLayoutChanged() {
        val frame = Rect()
        popupView.getWindowVisibleDisplayFrame(frame)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val keyboardHeight = (screenHeight - frame.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            onScrollListener?.invoke(keyboardHeight, landscape)
        }
    }
}
