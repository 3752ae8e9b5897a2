package storage;

import android.database.Cursor;

/**
 * Runs a callback over a cursor and closes the cursor afterwards.
 */
public final class CursorHelper {
    /** Returns what callback gives for cursor; the cursor is closed even if it throws. */
    public static <T> T read(Cursor cursor, CursorCallback<Cursor, T> callback) {
        try {
            return callback.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface CursorCallback<T, U> {
        U apply(T input);
    }
}
