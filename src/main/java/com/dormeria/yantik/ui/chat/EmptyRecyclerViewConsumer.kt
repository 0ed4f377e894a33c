/*
 * A do-nothing callback, used as BaseChatFragment's default recyclerLayoutCallback.
 */
package com.dormeria.yantik.ui.chat

import androidx.recyclerview.widget.RecyclerView

internal object EmptyRecyclerViewConsumer : (RecyclerView) -> Unit {
    override fun invoke(p1: RecyclerView) {
    }
}
