/*
 * Raw Predicate that accepts any non-null WallpaperItem. Null gives false, and a non-null object
 * of another type throws ClassCastException.
 */
package app.listeners;

import model.WallpaperItem;

import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate {
    public static final NonNullPredicate INSTANCE = new NonNullPredicate();

    @Override
    public final boolean test(Object object) {
        return (WallpaperItem) object != null;
    }
}
