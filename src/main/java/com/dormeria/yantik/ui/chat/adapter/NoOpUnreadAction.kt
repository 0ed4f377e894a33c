/*
 * Action taking no arguments whose invoke does nothing at all.
 */
package com.dormeria.yantik.ui.chat.adapter

private object NoOpUnreadAction : () -> Unit {
    override fun invoke() {}
}
