/*
 * newDraft returns an EventRecord.Builder typed as Draft; setBackendName chains, and the Builder
 * subclass adds priority, payload and build.
 */
package event;

/**
 * Starts EventRecords; a draft is an EventRecord.Builder.
 */
public final class EventRecordFactory {

    public static Draft newDraft() {
        return new EventRecord.Builder();
    }

    public abstract static class Draft {
        String backendName;

        public Draft setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }
    }
}
