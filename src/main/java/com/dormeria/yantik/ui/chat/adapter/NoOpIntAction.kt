/*
 * Action that takes an Int, ignores it and does nothing.
 */
package com.dormeria.yantik.ui.chat.adapter

private object NoOpIntAction : (Int) -> Unit {
    override fun invoke(i: Int) {}
}
