package androidx.constraintlayout.core.state;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.zalvinor.activity.FavouriteActivity;
import com.zalvinor.activity.SettingsActivity;
import com.zalvinor.activity.WallpaperDetailsActivity;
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

import lock.LockTimeoutException;

import priority.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

import storage.CursorHelper;

import app.wallpaper.support.ItemClickListener;

import transport.ErrorHandler;
import transport.Logger;
import transport.Priority;

/**
 * Every method here switches on the selector fixed at construction, so one instance stands for one
 * behaviour. The static block makes one shared instance per selector. Selectors with no matching
 * case take each method's default branch.
 */
public final class TaskDispatcher implements Interpolator, ItemClickListener, OnUserEarnedRewardListener, ConsentFormListener, ConsentInfoListener, ErrorHandler, CursorHelper.CursorCallback, ListenerSet.IterationFinishedEvent, Bundleable.Creator, Consumer, DrmSessionManager.DrmSessionReference {
    public static final TaskDispatcher SELECTOR_0;
    public static final TaskDispatcher SELECTOR_1;
    public static final TaskDispatcher SELECTOR_10;
    public static final TaskDispatcher SELECTOR_11;
    public static final TaskDispatcher SELECTOR_12;
    public static final TaskDispatcher SELECTOR_14;
    public static final TaskDispatcher SELECTOR_15;
    public static final TaskDispatcher SELECTOR_16;
    public static final TaskDispatcher SELECTOR_17;
    public static final TaskDispatcher SELECTOR_18;
    public static final TaskDispatcher SELECTOR_19;
    public static final TaskDispatcher SELECTOR_2;
    public static final TaskDispatcher SELECTOR_20;
    public static final TaskDispatcher SELECTOR_21;
    public static final TaskDispatcher SELECTOR_22;
    public static final TaskDispatcher SELECTOR_23;
    public static final TaskDispatcher SELECTOR_24;
    public static final TaskDispatcher SELECTOR_25;
    public static final TaskDispatcher SELECTOR_26;
    public static final TaskDispatcher SELECTOR_27;
    public static final TaskDispatcher SELECTOR_28;
    public static final TaskDispatcher SELECTOR_29;
    public static final TaskDispatcher SELECTOR_3;
    public static final TaskDispatcher SELECTOR_4;
    public static final TaskDispatcher SELECTOR_5;
    public static final TaskDispatcher SELECTOR_6;
    public static final TaskDispatcher SELECTOR_7;
    public static final TaskDispatcher SELECTOR_8;
    public static final TaskDispatcher SELECTOR_9;
    public final int selector;

    public TaskDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        switch (selector) {
            case 9:
                int index = SettingsActivity.fallbackIndex;
                item.getAmount();
                item.getType();
                break;
            default:
                index = WallpaperDetailsActivity.defaultIndex;
                item.getAmount();
                item.getType();
        }

    }

    @Override
    public final float getInterpolation(float value) {
        float result;
        // Selectors 0 to 5 each pick their own Transition function, and every other selector uses
        // Transition.e.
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

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return AudioAttributes.a(bundle);
    }

    @Override
    public final Object apply(Object input) {
        Object result;
        boolean found;
        // The input must be of the type the selector's case casts it to, or a ClassCastException
        // is thrown. Any selector outside 15 to 22 reads the input as a Cursor of blobs.
        switch (selector) {
            default:
                // Concatenates the blobs of all rows into one byte array.
                Cursor cursor = (Cursor) input;
                Logger logger = CursorHelper.logger;
                ArrayList chunks = new ArrayList();

                int totalLength;
                byte[] chunk;
                // This first pass only collects the blobs and sums their lengths, so the result
                // can be allocated once at its exact size. For example, blobs of 3 and 5 bytes
                // give 8 bytes, with the second copied at offset 3. A cursor with no rows gives an
                // empty array.
                for (totalLength = 0; cursor.moveToNext(); totalLength += chunk.length) {
                    chunk = cursor.getBlob(0);
                    chunks.add(chunk);
                }

                byte[] joined = new byte[totalLength];
                int offset = 0;

                for (int position = 0; position < chunks.size(); ++position) {
                    byte[] part = (byte[]) chunks.get(position);
                    System.arraycopy(part, 0, joined, offset, part.length);
                    offset += part.length;
                }

                result = joined;
                break;
            case 15:
                SQLiteDatabase database = (SQLiteDatabase) input;
                logger = CursorHelper.logger;
                // Selects each transport context that has at least one event, and distinct removes
                // the repeats the join makes, one per event. The column order must match the
                // indices read by SELECTOR_19.
                result = (List) CursorHelper.read(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), SELECTOR_19);
                break;
            case 16:
                Throwable error = (Throwable) input;
                logger = CursorHelper.logger;
                // Selectors 16 and 18 never return a value. They wrap the cause in a
                // LockTimeoutException.
                throw new LockTimeoutException("Timed out while trying to open db.", error);
            case 17:
                cursor = (Cursor) input;
                logger = CursorHelper.logger;
                // Reads only the first column of the first row. An empty cursor yields 0L here,
                // while selector 20 yields null.
                result = cursor.moveToNext() ? cursor.getLong(0) : 0L;
                break;
            case 18:
                error = (Throwable) input;
                logger = CursorHelper.logger;
                throw new LockTimeoutException("Timed out while trying to acquire the lock.", error);
            case 19:
                cursor = (Cursor) input;
                logger = CursorHelper.logger;
                ArrayList records = new ArrayList();

                while (cursor.moveToNext()) {
                    EventRecordFactory.Draft draft = EventRecordFactory.newDraft();
                    draft.setBackendName(cursor.getString(1));
                    // Column 0, the context id, is never read. Column 2 holds the stored int form
                    // of the priority.
                    Priority priority = PriorityMapping.toPriority(cursor.getInt(2));
                    EventRecord.Builder builder = (EventRecord.Builder) draft;
                    builder.priority = priority;
                    String extras = cursor.getString(3);
                    // A null extras column leaves the payload null. Otherwise it is decoded with
                    // flag 0, Base64.DEFAULT.
                    builder.payload = extras == null ? null : Base64.decode(extras, 0);
                    records.add(builder.build());
                }

                result = records;
                break;
            case 20:
                cursor = (Cursor) input;
                logger = CursorHelper.logger;
                result = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
                break;
            case 21:
                cursor = (Cursor) input;
                logger = CursorHelper.logger;
                // getCount answers whether any row matched without moving the cursor. Selector 22
                // instead advances the cursor by one row.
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
        // The argument must be a DrmSessionEventListener.EventDispatcher. Selector 26 reports keys
        // removed, 27 reports keys loaded, and every other selector reports keys restored.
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

    @Override
    public final void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.i0((AnalyticsListener) listener, flags);
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final void onItemClick(int position) {
        switch (selector) {
            case 7:
                int index = FavouriteActivity.defaultIndex;
                break;
            default:
                index = SettingsActivity.fallbackIndex;
        }

    }

    @Override
    public final void release() {
        j_2.a();
    }

    static {
        SELECTOR_0 = new TaskDispatcher(0);
        SELECTOR_1 = new TaskDispatcher(1);
        SELECTOR_2 = new TaskDispatcher(2);
        SELECTOR_3 = new TaskDispatcher(3);
        SELECTOR_4 = new TaskDispatcher(4);
        SELECTOR_5 = new TaskDispatcher(5);
        SELECTOR_6 = new TaskDispatcher(6);
        SELECTOR_7 = new TaskDispatcher(7);
        SELECTOR_8 = new TaskDispatcher(8);
        SELECTOR_9 = new TaskDispatcher(9);
        SELECTOR_10 = new TaskDispatcher(10);
        SELECTOR_11 = new TaskDispatcher(11);
        SELECTOR_12 = new TaskDispatcher(12);
        SELECTOR_14 = new TaskDispatcher(14);
        SELECTOR_15 = new TaskDispatcher(15);
        SELECTOR_16 = new TaskDispatcher(16);
        SELECTOR_17 = new TaskDispatcher(17);
        SELECTOR_18 = new TaskDispatcher(18);
        SELECTOR_19 = new TaskDispatcher(19);
        SELECTOR_20 = new TaskDispatcher(20);
        SELECTOR_21 = new TaskDispatcher(21);
        SELECTOR_22 = new TaskDispatcher(22);
        SELECTOR_23 = new TaskDispatcher(23);
        SELECTOR_24 = new TaskDispatcher(24);
        SELECTOR_25 = new TaskDispatcher(25);
        SELECTOR_26 = new TaskDispatcher(26);
        SELECTOR_27 = new TaskDispatcher(27);
        SELECTOR_28 = new TaskDispatcher(28);
        SELECTOR_29 = new TaskDispatcher(29);
    }

    @Override
    public final void onConsentInfoUpdateFailure(ConsentError error) {
        // Failures are only logged as warnings. For example, code 3 with message "x" logs "3: x"
        // under the tag "Util".
        Log.w("Util", String.format("%s: %s", Integer.valueOf(error.code), error.message));
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentError error) {
        Log.w("Util", String.format("%s: %s", Integer.valueOf(error.code), error.message));
    }
}
