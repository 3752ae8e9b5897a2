package errors;

/**
 * Error codes reported for received messages.
 */
public final class ErrorInfo {
    public enum ErrorCode {
        INVALID_PAYLOD
    }
}
