package com.dormeria.yantik.socket.tcp;

import com.dormeria.http.model.SocketUrl;

/**
 * One socket address to connect to. TcpClient records on it the error of a failed attempt.
 */
public class TcpTarget {
    private final String host;
    private final int port;
    /**
     * Stays null until an attempt on this target fails. NoEndpointException carries the targets
     * holding these errors.
     */
    private Exception error;

    public TcpTarget(SocketUrl url) {
        this.host = url.getHost();
        this.port = url.getPort();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
