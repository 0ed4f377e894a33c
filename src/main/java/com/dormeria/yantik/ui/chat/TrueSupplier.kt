/*
 * A no-argument callback that always returns true, private to this file.
 */
package com.dormeria.yantik.ui.chat

private object TrueSupplier : () -> Boolean {
    override fun invoke(): Boolean = true
}
