package event;

import com.google.android.datatransport.Priority;

/**
 * A transport context read back from the store: backend name, priority and extras payload.
 */
public final class EventRecord {
    public final String backendName;
    public final Priority priority;
    public final byte[] payload;

    EventRecord(String backendName, Priority priority, byte[] payload) {
        this.backendName = backendName;
        this.priority = priority;
        this.payload = payload;
    }

    public static final class Builder extends EventRecordFactory.Draft {
        public Priority priority;
        public byte[] payload;

        public EventRecord build() {
            return new EventRecord(backendName, priority, payload);
        }
    }
}
