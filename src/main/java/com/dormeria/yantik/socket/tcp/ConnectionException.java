package com.dormeria.yantik.socket.tcp;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a TcpClient could not connect or send.
 */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }

    /**
     * No endpoint was given, or every endpoint failed; each failed one carries its own error.
     */
    public static class NoEndpointException extends ConnectionException {
        private final List<TcpTarget> failed;

        public NoEndpointException() {
            // An empty list means no endpoint was given at all.
            this(new ArrayList<>());
        }

        public NoEndpointException(List<TcpTarget> failed) {
            // Each target prints as host:port through TcpTarget.toString.
            super("No endpoint could be connected: " + failed);
            this.failed = failed;
        }

        public List<TcpTarget> getFailed() {
            return failed;
        }
    }

    /**
     * The connection is not open, or was closed while a frame waited to be sent.
     */
    public static class NotConnectedException extends ConnectionException {
        public NotConnectedException() {
            super("Not connected");
        }
    }
}
