/*
 * Holds two callbacks and calls neither itself: a Processor takes single error reports with an id,
 * a drop reason and a payload, and a MessageCenter takes a batch of reports.
 */
package messaging;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Hands errors to its processor and reports to its message center.
 */
public final class MessageDispatcher {
    public final Processor processor;
    public final MessageCenter messageCenter;

    public MessageDispatcher(Processor processor, MessageCenter messageCenter) {
        this.processor = processor;
        this.messageCenter = messageCenter;
    }

    public interface Processor {
        void reportError(int xid, LogEventDropped.Reason code, String payload);
    }

    public interface MessageCenter {
        void dispatch(Iterable reports);
    }
}
