package com.dormeria.yantik.socket;

/**
 * socket 连接状态
 */
public class SocketConnectionStatus {
    /**
     * Life-cycle states of the socket connection.
     */
    public enum ConnectionState{
        DISCONNECTED,// 连接断开
        CONNECTED,// 连接成功
        CONNECT_FAILED,// 连接失败
        CONNECTING// 正在连接
    }
    public SocketConnectionStatus(ConnectionState status){
        this.status = status;
    }

    /**
     * The status.
     */
    private final ConnectionState status;

    /**
     * Gets status.
     *
     * @return the status
     */
    public ConnectionState getStatus() {
        return status;
    }
}
