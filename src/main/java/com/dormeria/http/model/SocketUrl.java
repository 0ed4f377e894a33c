/*
 * Holds one host and port pair, filled by its setters.
 */
package com.dormeria.http.model;

/**
 * One socket address from the config response (socket_addresses).
 */
public class SocketUrl {
    private String host;
    private int port;

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        // Joins them as host:port; for example, host "a" with port 80 gives "a:80", and an unset
        // host prints "null".
        return host + ":" + port;
    }
}
