/*
 * A no-op () -> Unit for places that require a callback.
 */
package com.dormeria.yantik.ui.call.view

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
