package com.dormeria.yantik.socket.tcp;

import com.auvchat.proto.base.AuvMessage;

import java.io.EOFException;
import java.io.InputStream;

/**
 * Reads frames from the connection's input stream on a daemon thread: each is a varint32 length
 * and an AuvMessage.Message, handed to the connection as a TcpPacket.
 */
public class PacketReader {
    private final TcpClient connection;
    private InputStream inputStream;
    private Thread readerThread;
    /**
     * Set by stop(); an error seen after it is the socket being closed and is not reported.
     */
    volatile boolean finished;

    protected PacketReader(TcpClient connection) throws ConnectionException.NotConnectedException {
        this.connection = connection;
        init();
    }

    /**
     * Takes the connection's current stream and builds a new thread, not yet started. Also used
     * on reconnect.
     */
    protected void init() throws ConnectionException.NotConnectedException {
        this.inputStream = connection.getInputStream();
        if (inputStream == null) {
            throw new ConnectionException.NotConnectedException();
        }
        this.finished = false;
        // The thread passes itself to readLoop. A loop from an earlier init stops once init has
        // replaced readerThread.
        readerThread = new Thread() {
            @Override
            public void run() {
                readLoop(this);
            }
        };
        readerThread.setName("Packet Reader");
        // A daemon reader blocked on the socket does not keep the process alive.
        readerThread.setDaemon(true);
    }

    public void start() {
        readerThread.start();
    }

    public void stop() {
        // This only sets the flag. A read already blocked returns at the next message or when the
        // stream closes, and the loop then exits.
        finished = true;
    }

    private void readLoop(Thread currentThread) {
        try {
            while (!finished && readerThread == currentThread) {
                // Blocks until a whole length-prefixed message has arrived. Returns null only at
                // end of stream before its first byte.
                AuvMessage.Message message = AuvMessage.Message.parseDelimitedFrom(inputStream);
                if (message == null) {
                    // End of stream: the server closed the connection.
                    throw new EOFException("Connection closed by peer");
                }
                TcpPacket packet = new TcpPacket();
                packet.message = message;
                connection.processPacket(packet);
            }
        } catch (Exception e) {
            // An error after stop() or after the client stopped comes from the close itself and is
            // dropped.
            if (!finished && !connection.isStopped()) {
                connection.handleError(e);
            }
        }
    }
}
