package com.dormeria.yantik.socket.tcp;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one TcpClient; each call is passed on to every listener in the order they
 * were added.
 */
public class ConnectionListeners {
    /**
     * Copy-on-write lets a listener be added while a call is passing through the list. A loop
     * already running sees the list as it was when it began.
     */
    private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public void add(ConnectionListener listener) {
        // A listener added twice is still called only once per event.
        listeners.addIfAbsent(listener);
    }

    public void onConnected(TcpClient client) {
        for (ConnectionListener listener : listeners) {
            listener.onOpened(client);
        }
    }

    public void onDisconnected() {
        for (ConnectionListener listener : listeners) {
            listener.onClosed();
        }
    }

    public void onError(Exception e) {
        for (ConnectionListener listener : listeners) {
            listener.onFailure(e);
        }
    }

    public void onPacket(TcpFrame packet) {
        for (ConnectionListener listener : listeners) {
            listener.onPacket(packet);
        }
    }
}
