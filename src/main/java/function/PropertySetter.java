package function;

/**
 * Marks something that takes a value of type V and gives R.
 */
public interface PropertySetter<V, R> {
}
