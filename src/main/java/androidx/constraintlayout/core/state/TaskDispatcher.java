/*
 * Bundles many single-method callbacks into one final class whose instances differ only by an int
 * selector fixed at construction. The static block builds one shared instance for each selector
 * from 0 to 29 except 13, and callers pick a behavior by picking an instance. getInterpolation,
 * apply and accept switch on the selector and send every unmatched value to their default branch.
 * The other callbacks never read it, so all instances behave alike there. apply holds the database
 * helpers: joining blobs, reading context records, reading a first long, testing for rows, and
 * turning timeouts into SynchronizationException.
 */
package androidx.constraintlayout.core.state;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.j_2;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import consent.ConsentError;
import consent.ConsentForm.ConsentFormListener;
import consent.ConsentInfoListener;

import event.EventRecord;
import event.EventRecordFactory;

import priority.PriorityMapping;

import java.util.ArrayList;

import storage.CursorHelper;

import app.wallpaper.support.ItemClickListener;

public final class TaskDispatcher implements Interpolator, ItemClickListener, OnUserEarnedRewardListener, ConsentFormListener, ConsentInfoListener, TransportScheduleCallback, CursorHelper.CursorCallback, ListenerSet.IterationFinishedEvent, Bundleable.Creator, Consumer, DrmSessionManager.DrmSessionReference {
    /**
     * The constant names do not set behavior; only the number passed in the static block does, so
     * a constant used with a method that has no case for its number runs that method's default
     * branch.
     */
    public static final TaskDispatcher SELECTOR_0;
    public static final TaskDispatcher SELECTOR_1;
    public static final TaskDispatcher DETAILS_REWARD_EARNED;
    public static final TaskDispatcher CONSENT_INFO_UPDATE_FAILURE;
    public static final TaskDispatcher CONSENT_FORM_LOAD_FAILURE;
    public static final TaskDispatcher SELECTOR_14;
    public static final TaskDispatcher CONTEXTS_WITH_EVENTS_QUERY;
    public static final TaskDispatcher DB_OPEN_TIMEOUT;
    public static final TaskDispatcher FIRST_LONG_OR_ZERO;
    public static final TaskDispatcher LOCK_TIMEOUT;
    public static final TaskDispatcher CONTEXT_RECORDS_READER;
    public static final TaskDispatcher SELECTOR_2;
    public static final TaskDispatcher FIRST_LONG_OR_NULL;
    public static final TaskDispatcher HAS_ANY_ROW;
    public static final TaskDispatcher MOVE_TO_NEXT_ROW;
    public static final TaskDispatcher SELECTOR_23;
    public static final TaskDispatcher SELECTOR_24;
    public static final TaskDispatcher SELECTOR_25;
    public static final TaskDispatcher DRM_KEYS_REMOVED;
    public static final TaskDispatcher DRM_KEYS_LOADED;
    public static final TaskDispatcher SELECTOR_28;
    public static final TaskDispatcher SELECTOR_29;
    public static final TaskDispatcher SELECTOR_3;
    public static final TaskDispatcher SELECTOR_4;
    public static final TaskDispatcher SELECTOR_5;
    public static final TaskDispatcher SELECTOR_6;
    public static final TaskDispatcher SELECTOR_7;
    public static final TaskDispatcher SETTINGS_ITEM_CLICK;
    public static final TaskDispatcher SETTINGS_REWARD_EARNED;
    /**
     * Read on every call to getInterpolation, apply and accept; being final, it never changes, so
     * an instance always takes the same branch.
     */
    public final int selector;

    /**
     * Any int is accepted without a range check; new TaskDispatcher(99) would get Transition.e in
     * getInterpolation, blob joining in apply and drmKeysRestored in accept.
     */
    public TaskDispatcher(int selector) {
        this.selector = selector;
    }

    /**
     * Every instance ignores the reward item, whatever its selector.
     */
    @Override
    public final void onUserEarnedReward(RewardItem item) {
    }

    @Override
    public final float getInterpolation(float value) {
        float result;
        // Selectors 0 to 5 each call a different Transition function; every other value, such as 6
        // or 7, falls to Transition.e, so SELECTOR_6 and SELECTOR_7 interpolate identically.
        switch (selector) {
            case 0:
                result = Transition.c(value);
                break;
            case 1:
                result = Transition.d(value);
                break;
            case 2:
                result = Transition.a(value);
                break;
            case 3:
                result = Transition.b(value);
                break;
            case 4:
                result = Transition.g(value);
                break;
            case 5:
                result = Transition.h(value);
                break;
            default:
                result = Transition.e(value);
        }

        return result;
    }

    /**
     * Ignores the selector, so every instance restores the bundle the same way.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.a(bundle);
    }

    @Override
    public final Object apply(Object input) {
        Object result;
        boolean found;
        // The input type depends on the selector: a SQLiteDatabase for 15, a Throwable for 16 and
        // 18, and a Cursor for all others, and a mismatched input fails with ClassCastException at
        // the cast. The default branch covers every selector outside 15 to 22.
        switch (selector) {
            default:
                // Concatenates the blobs of all rows into one byte array.
                Cursor cursor = (Cursor) input;
                ArrayList chunks = new ArrayList();

                int totalLength;
                byte[] chunk;
                // totalLength grows only after each blob is added, so it always equals the summed
                // sizes; a cursor with no rows leaves it at 0 and yields an empty array. Only
                // column 0 is read.
                for (totalLength = 0; cursor.moveToNext(); totalLength += chunk.length) {
                    chunk = cursor.getBlob(0);
                    chunks.add(chunk);
                }

                byte[] joined = new byte[totalLength];
                int offset = 0;

                // Copies in row order with a running offset: blobs of 3 and 5 bytes fill indices 0
                // to 2, then 3 to 7 of an 8-byte array.
                for (int position = 0; position < chunks.size(); ++position) {
                    byte[] part = (byte[]) chunks.get(position);
                    System.arraycopy(part, 0, joined, offset, part.length);
                    offset += part.length;
                }

                result = joined;
                break;
            case 15:
                SQLiteDatabase database = (SQLiteDatabase) input;
                // Selects each transport context that has at least one event, and distinct removes
                // the repeats the join makes, one per event. The column order must match the
                // indices read by CONTEXT_RECORDS_READER.
                result = CursorHelper.read(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), CONTEXT_RECORDS_READER);
                break;
            case 16:
                Throwable error = (Throwable) input;
                // Selectors 16 and 18 never return a value. They wrap the cause in a
                // SynchronizationException.
                throw new SynchronizationException("Timed out while trying to open db.", error);
            case 17:
                cursor = (Cursor) input;
                // Only column 0 of the first row is read; an empty cursor gives 0L, so a stored 0
                // and no row look the same, unlike selector 20.
                result = cursor.moveToNext() ? cursor.getLong(0) : 0L;
                break;
            case 18:
                error = (Throwable) input;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
            case 19:
                cursor = (Cursor) input;
                ArrayList records = new ArrayList();

                // Each row becomes one record; column 0 is selected by the query but skipped here,
                // so records carry only backend name, priority and extras.
                while (cursor.moveToNext()) {
                    EventRecordFactory.Draft draft = EventRecordFactory.newDraft();
                    draft.setBackendName(cursor.getString(1));
                    Priority priority = PriorityMapping.toPriority(cursor.getInt(2));
                    // The draft is cast to EventRecord.Builder so priority and payload can be set
                    // as fields; a draft of another type would throw ClassCastException.
                    EventRecord.Builder builder = (EventRecord.Builder) draft;
                    builder.priority = priority;
                    String extras = cursor.getString(3);
                    // A null extras column leaves payload null without decoding; flags 0 is the
                    // default Base64 alphabet, and malformed text makes decode throw
                    // IllegalArgumentException.
                    builder.payload = extras == null ? null : Base64.decode(extras, 0);
                    records.add(builder.build());
                }

                result = records;
                break;
            case 20:
                cursor = (Cursor) input;
                // Returns null for an empty cursor, so callers can tell a missing row from a
                // stored 0; for a first row holding 42, selectors 17 and 20 both return 42.
                result = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
                break;
            case 21:
                cursor = (Cursor) input;
                // getCount reports the row total without moving the cursor, whereas selector 22
                // advances one row per call, so repeated calls walk the cursor until it returns
                // false.
                found = cursor.getCount() > 0;
                result = found;
                break;
            case 22:
                found = ((Cursor) input).moveToNext();
                result = found;
                break;
        }

        return result;
    }

    @Override
    public final void accept(Object dispatcher) {
        // Only 26 and 27 have cases; every other selector, including SELECTOR_28 and SELECTOR_29,
        // signals drmKeysRestored.
        switch (selector) {
            case 26:
                ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRemoved();
                break;
            case 27:
                ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysLoaded();
                break;
            default:
                ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRestored();
        }

    }

    /**
     * Same for every instance: the selector is not read.
     */
    @Override
    public final void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.i0((AnalyticsListener) listener, flags);
    }

    /**
     * The exception is ignored by every instance.
     */
    @Override
    public final void onSchedule(Exception exception) {
    }

    @Override
    public final void onItemClick(int position) {
    }

    /**
     * Ignores the selector; every instance releases through the same static call.
     */
    @Override
    public final void release() {
        j_2.a();
    }

    static {
        // Number 13 is skipped, so no shared instance exists for it. Assignment order differs from
        // declaration order, which is harmless because the block reads none of these fields.
        SELECTOR_0 = new TaskDispatcher(0);
        SELECTOR_1 = new TaskDispatcher(1);
        SELECTOR_2 = new TaskDispatcher(2);
        SELECTOR_3 = new TaskDispatcher(3);
        SELECTOR_4 = new TaskDispatcher(4);
        SELECTOR_5 = new TaskDispatcher(5);
        SELECTOR_6 = new TaskDispatcher(6);
        SELECTOR_7 = new TaskDispatcher(7);
        SETTINGS_ITEM_CLICK = new TaskDispatcher(8);
        SETTINGS_REWARD_EARNED = new TaskDispatcher(9);
        DETAILS_REWARD_EARNED = new TaskDispatcher(10);
        CONSENT_INFO_UPDATE_FAILURE = new TaskDispatcher(11);
        CONSENT_FORM_LOAD_FAILURE = new TaskDispatcher(12);
        SELECTOR_14 = new TaskDispatcher(14);
        CONTEXTS_WITH_EVENTS_QUERY = new TaskDispatcher(15);
        DB_OPEN_TIMEOUT = new TaskDispatcher(16);
        FIRST_LONG_OR_ZERO = new TaskDispatcher(17);
        LOCK_TIMEOUT = new TaskDispatcher(18);
        CONTEXT_RECORDS_READER = new TaskDispatcher(19);
        FIRST_LONG_OR_NULL = new TaskDispatcher(20);
        HAS_ANY_ROW = new TaskDispatcher(21);
        MOVE_TO_NEXT_ROW = new TaskDispatcher(22);
        SELECTOR_23 = new TaskDispatcher(23);
        SELECTOR_24 = new TaskDispatcher(24);
        SELECTOR_25 = new TaskDispatcher(25);
        DRM_KEYS_REMOVED = new TaskDispatcher(26);
        DRM_KEYS_LOADED = new TaskDispatcher(27);
        SELECTOR_28 = new TaskDispatcher(28);
        SELECTOR_29 = new TaskDispatcher(29);
    }

    /**
     * Logs the error code and message as "code: message" at warning level under the tag Util; the
     * form-load failure below writes the same format.
     */
    @Override
    public final void onConsentInfoUpdateFailure(ConsentError error) {
        Log.w("Util", String.format("%s: %s", error.code, error.message));
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentError error) {
        Log.w("Util", String.format("%s: %s", error.code, error.message));
    }
}
