package com.dormeria.yantik.socket.tcp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes queued frames to the connection's output stream on a single daemon thread. sendPacket
 * enqueues frames, and shutdown stops the thread and waits briefly for it to drain.
 */
public class PacketWriter {

    private final PacketQueue<TcpFrame> queue = new PacketQueue<>(500, true);
    /**
     * Also serves as the monitor that shutdown waits on. writeLoop sets it and notifies once the
     * stream is closed.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    private final TcpClient connection;
    /**
     * Volatile because shutdown sets it from another thread while writeLoop polls it.
     */
    volatile boolean closed;
    private Thread writerThread;

    private OutputStream outputStream;

    /**
     * Creates a new writer with the specified connection.
     * @param connection the connection.
     */
    protected PacketWriter(TcpClient connection) {
        this.connection = connection;
        init();
    }




    /**
     * Returns the next available packet from the queue for writing.
     *
     * @return the next packet for writing.
     */
    private TcpFrame nextPacket() {
        // Once closed, this returns null without blocking, so writeLoop can leave its loop.
        if (closed) {
            return null;
        }
        TcpFrame packet = null;
        try {
            // take() waits until there is an element in the queue and returns
            packet = queue.take();
        }
        catch (InterruptedException ie) {
            // The thread was interrupted and we don't know about the state of the queue and therefore simply return
            // null
            return null;
        }
        return packet;
    }


    private void writeProtobufPacket(TcpPacket packet) throws IOException {
        if(outputStream == null){
            return;
        }
        // Errors here are printed and swallowed, so a failed frame write never reaches the
        // IOException path in writeLoop.
        try {
            packet.message.writeDelimitedTo(outputStream);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }


    private void writeLoop(Thread currentThread) {
        try {
            // A loop left from an earlier init() exits as soon as writerThread points at the newer
            // thread.
            while (!closed && writerThread == currentThread) {
                TcpFrame packet = nextPacket();
                if (packet != null) {
                    if(packet instanceof TcpPacket){
                        writeProtobufPacket((TcpPacket) packet);
                    }else {
                        outputStream.write(packet.toBytes());
                    }

                    // Flushing only when the queue is empty lets a burst of frames share one
                    // flush.
                    if (queue.isEmpty()) {
                        outputStream.flush();
                    }
                }
            }
        } catch (IOException ioe) {
            // A fatal exception has occurred, close the connection
            if(!closed && !connection.isStopped()){
                // This runs on the writer thread and returns before finished is set, so the wait
                // inside shutdown lasts its full timeout.
                shutdown();
                connection.handleError(ioe);
            }
            return;
        }
        // Flush out the rest of the queue. If the queue is extremely large, it's possible we won't have
        // enough time to get all packets out IF the connection suddenly becomes unusable.
        try {
            // Remaining frames are still written after close. Any exception ends the drain and is
            // ignored.
            while (!queue.isEmpty()) {
                TcpFrame packet = queue.remove();
                if(packet instanceof TcpPacket){
                    writeProtobufPacket((TcpPacket) packet);
                }else {
                    outputStream.write(packet.toBytes());
                }
            }
            outputStream.flush();
        } catch (Exception e) {
        }
        // Delete the queue contents (hopefully nothing is left).
        queue.clear();
        try {
            outputStream.flush();
        } catch (Exception e) {
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
        // Set before notify, so a shutdown that arrives later sees it and skips the wait.
        finished.set(true);
        synchronized (finished) {
            finished.notify();
        }
    }


    /**
     * Also used on reconnect. It takes the connection's current stream, clears the flags and
     * queue, and builds a fresh thread that is not yet started.
     */
    protected void init() {
        this.outputStream = connection.getOutputStream();
        this.closed = false;
        this.finished.set(false);
        this.queue.reset();

        // The thread passes itself so writeLoop can tell whether it is still the current writer.
        writerThread = new Thread() {
            @Override
            public void run() {
                writeLoop(this);
            }
        };
        writerThread.setName("Smack Packet Writer");
        writerThread.setDaemon(true);
    }

    /**
     * Sends the specified packet to the server.
     *
     * @param packet the packet to send.
     */
    public void sendPacket(TcpFrame packet) throws ConnectionException.NotConnectedException {
        if (closed) {
            // This message informs the API user of a (asynchronous) connection failure and
            // can be rethrown as ConnectionException from the API.
            throw new ConnectionException.NotConnectedException();
        }

        try {
            queue.put(packet);
        }catch (InterruptedException e){
            // This message informs the API user of a (in the sense of InterruptedException asynchronous)
            // connection failure and can be rethrown as ConnectionException from the API.
            throw new ConnectionException.NotConnectedException();
        }
    }

    /**
     * Shuts down the packet writer. Once this method has been called, no further
     * packets will be written to the server.
     */
    public void shutdown() {
        // Order matters. Setting closed stops the loop, closing the queue wakes a blocked take(),
        // and then this waits up to getShutdownTimeout() milliseconds (10 ms with TcpClient) for
        // finished.
        this.closed = true;
        // Wake up threads that are waiting for packets.
        queue.close();
        synchronized (finished) {
            if (!finished.get()) {
                try {
                    finished.wait(connection.getShutdownTimeout());
                } catch (InterruptedException e) {
                }
            }
        }

    }

    /**
     * A Thread can start only once, so call this exactly once after each init().
     */
    public void startWriter() {
        writerThread.start();
    }
}
