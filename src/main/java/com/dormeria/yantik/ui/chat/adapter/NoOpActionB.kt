/*
 * Action taking no arguments whose invoke does nothing at all.
 */
package com.dormeria.yantik.ui.chat.adapter

internal object NoOpActionB : () -> Unit {
    override fun invoke() {}
}
