/*
 * Function object that ignores both arguments and always returns false.
 */
package com.dormeria.yantik.ui.chat.adapter

private object ConstantFalseFunction : (Long, String) -> Boolean {
    override fun invoke(l: Long, unused: String): Boolean {
        return false
    }
}
