/*
 * Sends one app_init_event for each recorded startup timing, then a total event, and clears the
 * history.
 */
package app.splash;

import app.startup.task.TaskScheduler;
import app.beacon.BeaconReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public final class InitEventReporter implements Runnable {
    public static final InitEventReporter INSTANCE = new InitEventReporter();
    public InitEventReporter(){

    }
    @Override
    public void run(){
        long all = 0;
        // The loop iterates over a copy so that it does not walk the live list.
        List<Pair<Long,String>> history = new ArrayList(TaskScheduler.history);
        for (Pair<Long,String> pair:history){
            HashMap<String,String> params = new HashMap();
            params.put("name",pair.component2());
            params.put("time","" + pair.component1());
            // The total sums every entry, including all, so jobs of 10 and 20 ms with all at 35 ms
            // report 65.
            all = all + pair.component1();
            BeaconReporter.reportEvent("app_init_event",params );
        }
        HashMap<String,String> params = new HashMap();
        params.put("name","total");
        params.put("time",all + "");
        BeaconReporter.reportEvent("app_init_event", params);
        TaskScheduler.history.clear();
        return;
    }
}
