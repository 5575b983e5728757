/*
 * Holds the single event reporter's state: the handler that event tasks run on, an initialized
 * flag, the listeners that may take events, and a report callback. When a report fails, the
 * callback writes each event it carried back into the local event store and asks the manager proxy
 * for another report pass. A successful report needs no action.
 */
package dralerex;

import Protocol.AuroraClient.EventInfo;
import Protocol.AuroraClient.ReportInfo;

import android.os.Handler;

import app.event.listener.EventFilter;
import app.event.manager.EventManagerProxy;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventReporter {
    public Handler handler;
    public boolean initialized;
    /**
     * Copy-on-write lets EventTask walk the listeners on the handler thread while other threads
     * add or remove entries.
     */
    public CopyOnWriteArrayList<EventFilter> eventListeners = new CopyOnWriteArrayList<>();
    public ReportSender.ReportCallback reportCallback = new ReportSender.ReportCallback() {
        @Override
        public void onSuccess(ReportInfo extraInfo) {
        }

        // Keeps the events of a report locally so they can be sent again.
        @Override
        public void onFailure(int errorCode, ReportInfo extraInfo) {
            if (extraInfo != null) {
                ArrayList<EventInfo> arrayList = extraInfo.events;
                // A failure with no report info, or with a null or empty event list, stores
                // nothing and does not request a report.
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (EventInfo event : extraInfo.events) {
                        EventDbHelper.insertEvent(event);
                    }
                    EventManagerProxy.InstanceHolder.instance.reportExtraActive();
                }
            }
        }
    };

    public static class EventReporterHolder {
        public static EventReporter instance = new EventReporter();

        private EventReporterHolder() {
        }
    }
}
