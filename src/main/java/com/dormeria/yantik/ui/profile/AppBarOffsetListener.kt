package com.dormeria.yantik.ui.profile

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns the AppBarLayout's offsets into three states and reports a state only when it changes:
 * fully expanded, fully collapsed, or anywhere in between.
 */
abstract class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {

    enum class OffsetState { EXPANDED, COLLAPSED, IDLE }

    /**
     * Null until the first offset arrives, so the first callback always reports a state.
     */
    private var currentState: OffsetState? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> OffsetState.EXPANDED
            // Offsets are 0 or negative while collapsing. The >= also counts an offset past the
            // scroll range as collapsed.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> OffsetState.COLLAPSED
            else -> OffsetState.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: OffsetState)
}
