package com.dormeria.yantik.socket.tcp;

/**
 * Hears what happens on a TcpClient: opened, closed by disconnect, failed, and each packet read.
 */
public interface ConnectionListener {

    void onOpened(TcpClient client);

    /**
     * Takes no argument. Failures go to onFailure, not here.
     */
    void onClosed();

    void onFailure(Exception exception);

    void onPacket(TcpFrame frame);
}
