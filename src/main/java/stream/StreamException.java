package stream;

/**
 * Thrown when a stream source cannot seek, read, measure or close its stream.
 */
public class StreamException extends Exception {

    public StreamException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure reachable through getCause().
     */
    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
