/*
 * Readable property exposing its value through get, plus its delegate object and a Getter view.
 */
package app.delegate;

import function.PropertyBase;

public interface Property<V> extends PropertyHolder<V>, PropertyBase<V> {
    V get();

    Object getDelegate();

    Property.Getter<V> getGetter();

    interface Getter<V> extends PropertyHolder.Accessor<V>, PropertyBase<V> {
    }
}
