/*
 * Robolectric tests that pin down what TaskDispatcher's static helpers and its selector-based
 * interpolation return, each using a fresh in-memory SQLite database. They cover a query that
 * reads transport contexts which have events, cursor readers on empty and filled results, timeout
 * helpers that wrap a cause, and how each selector matches one Transition curve.
 */
package androidx.constraintlayout.core.state;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import event.EventRecord;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /**
     * create(null) gives an in-memory database, and JUnit makes a new test instance for each
     * method, so tables never carry over between tests.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    private Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    @Test
    public void readsContextsThatHaveEvents() {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)");
        // Context 3 gets no event, so only a and b may come back. The extras text of a must become
        // payload bytes equal to "xy", and the NULL extras of b a null payload.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'a', 2, 'eHk='), (2, 'b', 0, NULL), (3, 'c', 1, NULL)");
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");

        List<EventRecord> records = (List<EventRecord>) TaskDispatcher.CONTEXTS_WITH_EVENTS_QUERY.apply(db);
        // The query's row order is not part of what is checked, so records are sorted by name
        // before indexing.
        records.sort((x, y) -> x.backendName.compareTo(y.backendName));
        assertEquals(2, records.size());
        assertEquals("a", records.get(0).backendName);
        // Stored priority 2 must map to HIGHEST and stored 0 to DEFAULT.
        assertEquals(Priority.HIGHEST, records.get(0).priority);
        assertArrayEquals("xy".getBytes(), records.get(0).payload);
        assertEquals(Priority.DEFAULT, records.get(1).priority);
        assertNull(records.get(1).payload);
    }

    @Test
    public void cursorHelpers() {
        db.execSQL("CREATE TABLE blobs (b BLOB)");
        // On an empty result each reader has its fallback: empty bytes, zero, null or false.
        assertArrayEquals(new byte[0], (byte[]) TaskDispatcher.SELECTOR_0.apply(query("SELECT b FROM blobs")));
        assertEquals(0L, TaskDispatcher.FIRST_LONG_OR_ZERO.apply(query("SELECT b FROM blobs")));
        assertNull(TaskDispatcher.FIRST_LONG_OR_NULL.apply(query("SELECT b FROM blobs")));
        assertEquals(false, TaskDispatcher.HAS_ANY_ROW.apply(query("SELECT b FROM blobs")));
        assertEquals(false, TaskDispatcher.MOVE_TO_NEXT_ROW.apply(query("SELECT b FROM blobs")));

        db.execSQL("INSERT INTO blobs VALUES (x'010203'), (x'0405')");
        // SELECTOR_0 joins the blobs of all rows in row order: 01 02 03 followed by 04 05 gives
        // bytes 1 to 5.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, (byte[]) TaskDispatcher.SELECTOR_0.apply(query("SELECT b FROM blobs ORDER BY rowid")));
        assertEquals(2L, TaskDispatcher.FIRST_LONG_OR_ZERO.apply(query("SELECT count(*) FROM blobs")));
        assertEquals(2L, TaskDispatcher.FIRST_LONG_OR_NULL.apply(query("SELECT count(*) FROM blobs")));
        Cursor cursor = query("SELECT b FROM blobs");
        // HAS_ANY_ROW must leave the cursor before the first row, while MOVE_TO_NEXT_ROW moves it
        // to row 0.
        assertEquals(true, TaskDispatcher.HAS_ANY_ROW.apply(cursor));
        assertEquals(-1, cursor.getPosition());
        assertEquals(true, TaskDispatcher.MOVE_TO_NEXT_ROW.apply(cursor));
        assertEquals(0, cursor.getPosition());
    }

    @Test
    public void lockFailuresWrapTheCause() {
        Throwable cause = new IllegalStateException();
        // Each timeout helper must throw, not return, a SynchronizationException with a fixed
        // message and the given cause.
        SynchronizationException db = assertThrows(SynchronizationException.class, () -> TaskDispatcher.DB_OPEN_TIMEOUT.apply(cause));
        assertEquals("Timed out while trying to open db.", db.getMessage());
        assertSame(cause, db.getCause());
        SynchronizationException lock = assertThrows(SynchronizationException.class, () -> TaskDispatcher.LOCK_TIMEOUT.apply(cause));
        assertEquals("Timed out while trying to acquire the lock.", lock.getMessage());
        assertSame(cause, lock.getCause());
    }

    @Test
    public void interpolationsPerSelector() {
        float t = 0.3f;
        float[] expected = {Transition.c(t), Transition.d(t), Transition.a(t), Transition.b(t),
                Transition.g(t), Transition.h(t), Transition.e(t)};
        // Selectors 0 to 6 must match the Transition curves in the array's order exactly, with
        // zero tolerance.
        for (int selector = 0; selector < expected.length; selector++) {
            assertEquals(expected[selector], new TaskDispatcher(selector).getInterpolation(t), 0f);
        }
    }
}
