package com.dormeria.yantik.socket.tcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Connects to the first reachable endpoint. It then runs a reader, a writer and a handler thread
 * that passes sendPacket calls on to the writer.
 */
public class TcpClient {


    PacketReader reader;
    PacketWriter writer;
    protected ConnectionListeners listeners = new ConnectionListeners();
    Socket socket;
    List<TcpTarget> endpoints = new ArrayList<>();

    private volatile boolean connected = false;

    private volatile boolean stopped = false;

    private SendHandler handler;

    /**
     * The socket's InputStream.
     */
    private InputStream inputStream;

    /**
     * The socket's OutputStream.
     */
    private OutputStream outputStream;

    /**
     * Expects inputStream and outputStream to be set already by connectToEndpoints, since the
     * writer reads getOutputStream() when it is created or re-initialised.
     */
    private void openConnection() throws ConnectionException, IOException {
        try {
            boolean needCreate = reader == null || writer == null;
            if (needCreate) {
                // If so, initialize the reader and writer. We keep a reference of the
                // reader and writer to use during the re-connection scenario.
                writer = new PacketWriter(this);
                reader = new PacketReader(this);
            }else {
                // Otherwise, reuse the reader and writer with the new Streams.
                writer.init();
                reader.init();
            }

            writer.startWriter();
            reader.start();

            // A new handler thread is made per connection. sendPacket only posts to it, so callers
            // never wait on the writer queue.
            HandlerThread sendHandlerThread = new HandlerThread("MessageHandler");
            sendHandlerThread.start();


            handler = new SendHandler(sendHandlerThread.getLooper(), writer);
            // Set only after both threads are running and the handler exists, and before listeners
            // hear of the connection.
            connected = true;
            listeners.onConnected(this);
        }
        catch (ConnectionException e) {
            // An exception occurred, disconnect cleanly
            closeResources();
            throw e;
        }
    }


    /**
     * Shared by disconnect and handleError. It stops the reader, shuts the writer (waiting up to
     * its timeout), marks stopped, then closes the socket. Close failures are ignored.
     */
    private void closeResources() {
        if (reader != null) {
            reader.stop();
        }
        if (writer != null) {
            // Closing the writer will close the OutputStream
            // and also close the underlying socket.
            writer.shutdown();
        }
        if (handler != null) {
            handler.getLooper().quit();
        }
        stopped = true;
        try {
            socket.close();
        } catch (Exception e) {

        }
        connected = false;
    }



    /**
     * Adds a listener to this connection that will be notified when
     * the connection closes or fails.
     *
     * @param listener a connection listener.
     */
    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Tries endpoints in list order with a 30 * 1000 = 30000 ms connect timeout each, and keeps
     * the first socket that connects. A null or empty list throws NoEndpointException.
     */
    public void connectToEndpoints() throws ConnectionException, IOException {
        if ( endpoints == null || endpoints.size() ==0 ) {
            throw new ConnectionException.NoEndpointException();
        }
        Iterator<TcpTarget> iterator = endpoints.iterator();
        List<TcpTarget> failed = new LinkedList<>();
        while (iterator.hasNext()) {
            TcpTarget endpoint = iterator.next();
            String hostName = endpoint.getHost();
            int port = endpoint.getPort();

            Exception exception = null;
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(hostName, port), 30 * 1000);
            }catch (Exception e) {
                exception = e;
            }
            if (exception != null ) {
                endpoint.setError(exception);
                failed.add(endpoint);
                // Thrown only after the last endpoint fails, so failed holds every endpoint, each
                // carrying its own error.
                if (!iterator.hasNext()) {
                    throw new ConnectionException.NoEndpointException(failed);
                }
                continue;
            }


            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            break;
        }
        // Cleared only once a socket has connected, just before the reader and writer start.
        stopped = false;
        openConnection();
    }

    /**
     * Replaces the whole endpoint list with this single target.
     */
    public void connectTo(TcpTarget endpoint) throws ConnectionException, IOException {
        endpoints.clear();
        endpoints.add(endpoint);

        connectToEndpoints();
    }


    /**
     * Synchronized with handleError, so a user disconnect and an error shutdown never close
     * resources at the same time. Does nothing when not connected.
     */
    public synchronized void disconnect() throws ConnectionException.NotConnectedException {
        if(!isConnected()){
            return;
        }
        // Atomically close the resources
        closeResources();
        listeners.onDisconnected();
    }


    /**
     * Returns the InputStream associated with this connection.
     *
     * @return the InputStream associated with this connection.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Returns the OutputStream associated with this connection.
     *
     * @return the OutputStream associated with this connection.
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Returns whether the connection to the server is established or not.
     *
     * @return true if connected.
     */
    public boolean isConnected() {
        return connected;
    }


    /**
     * Returns true once the connection resources have been closed.
     *
     * @return true if the connection has been stopped.
     */
    public boolean isStopped() {
        return stopped;
    }



    public synchronized void handleError(Exception e) {
        // If both sides are already down, the error came from a shutdown that is already in
        // progress.
        if ((reader == null || reader.finished) && (writer == null || writer.closed)) {
            // We received a socket error but the connection has already been shut
            // down. Since the connection is already shut down, there is nothing we
            // need to do, so we silently ignore this exception. This scenario can
            // occur when a socket error occurs at the same time as another action
            // closes the socket.
            return;
        }

        closeResources();

        listeners.onError(e);
    }



    protected void processPacket(TcpFrame packet) {
        listeners.onPacket(packet);
    }


    public void sendPacket(TcpFrame packet) throws ConnectionException.NotConnectedException {
        if (!isConnected() || handler == null) {
            throw new ConnectionException.NotConnectedException();
        }


        Objects.requireNonNull(packet, "Packet is null.");
        // The frame is only posted here. If the writer rejects it, for example after shutdown, the
        // error is printed in SendHandler and not thrown to the caller.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = packet;
        handler.sendMessage(msg);
    }

    /**
     * Milliseconds that PacketWriter.shutdown waits for its thread to finish.
     */
    public long getShutdownTimeout() {
        return 10;
    }

    private static class SendHandler extends Handler {
        private final PacketWriter writer;
        public SendHandler(Looper looper, PacketWriter writer) {
            super(looper);
            this.writer = writer;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 0, as set in sendPacket, is forwarded. Other messages are ignored.
            if (msg.what == 0) {
                TcpFrame packet = (TcpFrame) msg.obj;
                try {
                    writer.sendPacket(packet);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
