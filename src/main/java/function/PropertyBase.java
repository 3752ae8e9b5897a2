package function;

/**
 * Marks something that yields a value of type V.
 */
public interface PropertyBase<V> {
}
