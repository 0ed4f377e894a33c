package com.dormeria.yantik.data.event

/**
 * Sent by a web page through the bridge when it closes itself; code 1 means the page recharged,
 * so the balance is read again.
 */
class YantikEventH5Close {
    /**
     * Stays 0 unless the page sets it. Any value but 1 skips the balance reload.
     */
    var code: Int = 0
}
