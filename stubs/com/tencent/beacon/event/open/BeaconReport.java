package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.qimei.IAsyncQimeiListener;

/**
 * Stand-in for the Beacon reporting SDK: there is no Beacon server, so events are written to the
 * log and go no further, and no Qimei (a device id the server hands out) ever arrives.
 */
public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();

    private long lastEventId;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
    }

    public void setChannelID(String channelId) {
    }

    public void setUserID(String userId) {
    }

    public void getQimei(IAsyncQimeiListener listener) {
    }

    public synchronized EventResult report(BeaconEvent event) {
        long eventId = ++lastEventId;
        Log.i("BeaconReport", eventId + " " + event.type + " " + event.code + " " + event.params);
        return new EventResult(eventId, 0, "");
    }
}
