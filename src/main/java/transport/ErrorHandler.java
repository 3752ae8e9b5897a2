package transport;

/**
 * Receives an exception a transport call ended with.
 */
public interface ErrorHandler {
    void onError(Exception exception);
}
