/*
 * A PropertyDelegate over PropertyOwner that adds no members of its own.
 */
package app.delegate;

import core.PropertyOwner;

public interface ReadOnlyProperty<V> extends PropertyDelegate<PropertyOwner> {
}
