/*
 * Adds gaps between the items of a grid laid out by StaggeredGridLayoutManager, with spacing given
 * in dp. Items whose span index is a multiple of spanCount get half the gap on the right, all
 * others get half on the left, and every item gets a full gap below.
 */
package com.dormeria.yantik.ui.home.view

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration(private val context: Context?, private val spacing: Float, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast throws unless the RecyclerView uses StaggeredGridLayoutManager, and context
        // must be non-null or the !! below throws.
        val lp: StaggeredGridLayoutManager.LayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex: Int = lp.spanIndex

        // Example: 10 dp at density 2 gives 20 px, so first-span items get right = 10, the others
        // left = 10, and all get bottom = 20.
        val spacingPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacing,
            context!!.resources.displayMetrics
        ).toInt()

        if (spanIndex % spanCount == 0) {
            // 左边
            outRect.left = 0
            outRect.right = spacingPixels / 2
        } else {
            // 右边
            outRect.left = spacingPixels / 2
            outRect.right = 0
        }

        outRect.bottom = spacingPixels
    }
}
