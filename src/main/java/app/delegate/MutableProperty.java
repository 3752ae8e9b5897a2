/*
 * Extends Property with getSetter, whose Setter joins ReadOnlyProperty with a PropertySetter keyed
 * to PropertyOwner.
 */
package app.delegate;

import core.PropertyOwner;
import function.PropertySetter;

public interface MutableProperty<V> extends Property<V>, PropertyHolder<V> {
    MutableProperty.Setter<V> getSetter();

    interface Setter<V> extends ReadOnlyProperty<V>, PropertySetter<V, PropertyOwner> {
    }
}
