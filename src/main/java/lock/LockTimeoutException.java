package lock;

/**
 * Thrown when the database or its lock could not be had in time.
 */
public final class LockTimeoutException extends RuntimeException {
    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
