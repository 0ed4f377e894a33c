package com.dormeria.yantik.data.event

/**
 * Posted when the server reports the login session invalid, so the app signs out.
 */
class YantikEventAppOverdueSession {
    /** The server's text for the user, when it gave one. */
    @JvmField
    var message: String? = null
}
