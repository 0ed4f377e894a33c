/*
 * Blocks touches to its children whenever the supplied check returns false, and runs a callback on
 * the initial press. The check defaults to true, so touches pass through until one is set.
 */
package com.dormeria.yantik.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class CheckPermissionLinearLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    private var permissionCheck: () -> Boolean = { true }
    private var noPermissionTouchAction: () -> Unit = {}

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // The check runs on every intercept call, so a permission change takes effect on the next
        // event.
        return if (permissionCheck()) {
            return super.onInterceptTouchEvent(event)
        } else {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                noPermissionTouchAction()
            }
            // Returning true takes the gesture from the children, and later events go to this
            // layout's own onTouchEvent.
            return true
        }
    }

    fun setOnCheckPermission(checkPermission: () -> Boolean) {
        permissionCheck = checkPermission
    }

    fun setOnNoPermissionTouchDown(noPermissionTouchDown: () -> Unit) {
        noPermissionTouchAction = noPermissionTouchDown
    }

}
