/*
 * Action taking no arguments whose invoke does nothing at all.
 */
package com.dormeria.yantik.ui.chat.adapter

internal object NoOpActionA : () -> Unit {
    override fun invoke() {}
}
