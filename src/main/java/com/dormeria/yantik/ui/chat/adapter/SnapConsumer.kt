/*
 * Function object that accepts a Snap and does nothing with it.
 */
package com.dormeria.yantik.ui.chat.adapter

import com.dormeria.yantik.data.Snap

private object SnapConsumer : (Snap) -> Unit {
    override fun invoke(it: Snap) {}
}
