/*
 * A no-op Int callback that ignores its argument.
 */
package com.dormeria.yantik.ui.call.view

internal object EmptyIntConsumer : Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
