/*
 * A do-nothing no-argument callback, private to this file.
 */
package com.dormeria.yantik.ui.chat

private object NoopAction : () -> Unit {
    override fun invoke() {
    }
}
