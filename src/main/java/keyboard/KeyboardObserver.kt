package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells a page when the soft keyboard shows or hides: the keyboard counts as shown while it covers
 * more than a quarter of the window's content view.
 */
object KeyboardObserver {

    fun observe(activity: Activity, onChanged: (Boolean) -> Unit) {
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        var visible = false
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            content.getWindowVisibleDisplayFrame(frame)
            val height = content.rootView.height
            val nowVisible = height - frame.bottom > height / 4
            if (nowVisible != visible) {
                visible = nowVisible
                onChanged(nowVisible)
            }
        }
    }
}
