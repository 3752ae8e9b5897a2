package transport;

/**
 * Delivery priority of a transport context.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
