package com.dormeria.yantik.socket.model

/**
 * Posted when the server accepts the socket auth: authType 1 for the device auth (logged out),
 * 2 for the session auth.
 */
class SocketAuthSuccess(val authType: Int)
