package app.delegate;

/**
 * Holds a property of type V.
 */
public interface PropertyHolder<V> {

    /** A getter or setter of the held property. */
    interface Accessor<V> {
    }
}
