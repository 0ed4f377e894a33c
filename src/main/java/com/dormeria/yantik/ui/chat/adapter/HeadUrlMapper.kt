/*
 * Function object that returns its String argument unchanged and ignores the Long.
 */
package com.dormeria.yantik.ui.chat.adapter

private object HeadUrlMapper : (Long, String) -> String {
    override fun invoke(l: Long, headUrl: String): String {
        return headUrl
    }
}
