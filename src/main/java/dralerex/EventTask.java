/*
 * Turns one raw event into a stored and dispatched record, running on the reporter's handler
 * thread. It builds an EventInfo from the captured id, time and extensions, plus the current
 * session id and a newly allocated sequence id. It then offers that record to each registered
 * listener, and only when none accepts it does it store, dispatch and request a report.
 */
package dralerex;

import Protocol.AuroraClient.EventInfo;

import app.event.listener.EventFilter;
import app.event.manager.EventManagerProxy;

import java.util.HashMap;
import java.util.Objects;

public class EventTask implements Runnable {
    public final EventReporter owner;
    public final int eventId;
    public final long timestamp;
    public final HashMap extensions;

    public EventTask(EventReporter eventReporter, int eventId, long timestamp, HashMap extensions) {
        this.owner = eventReporter;
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.extensions = extensions;
    }

    @Override
    public void run() {
        EventReporter owner = this.owner;
        int eventId = this.eventId;
        long timestamp = this.timestamp;
        HashMap extensions = this.extensions;
        // Throws NullPointerException before any sequence id is allocated if the task was built
        // without a reporter.
        Objects.requireNonNull(owner);
        EventInfo info = new EventInfo();
        info.eventId = eventId;
        info.timestamp = timestamp;
        info.extensions = extensions;
        info.sessionId = EventManagerProxy.InstanceHolder.instance.getSessionId();
        info.seqId = EventManagerProxy.InstanceHolder.instance.requestAllocSeqId();
        // An event taken by any listener is not stored or passed on.
        boolean intercepted = false;
        // The loop does not stop at the first accepting listener, so every non-null listener sees
        // the event; null entries are skipped. Every event here is passed with the same second
        // argument, 1.
        for (EventFilter filter : owner.eventListeners) {
            if (filter == null || !filter.accept(info, 1)) {
                continue;
            }
            intercepted = true;
        }
        if (!intercepted) {
            EventDbHelper.insertEvent(info);
            EventDispatcher.EventDispatcherHolder.instance.dispatch(info);
            EventManagerProxy.InstanceHolder.instance.reportExtraActive();
        }
    }
}
