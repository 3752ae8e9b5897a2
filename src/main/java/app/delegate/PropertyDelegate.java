package app.delegate;

/**
 * Delegate tied to an owner of type T.
 */
public interface PropertyDelegate<T> {
}
