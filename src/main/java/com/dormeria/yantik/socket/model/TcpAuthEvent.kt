package com.dormeria.yantik.socket.model

/**
 * Posted when a request finds the socket connected but not authenticated, so the auth is sent
 * again.
 */
class TcpAuthEvent
