package com.tencent.beacon.event.open;

/** Stand-in for the Beacon SDK's answer to a report: the event's id and an error code (0: taken). */
public class EventResult {
    public final long eventID;
    public final int errorCode;
    public final String errMsg;

    EventResult(long eventID, int errorCode, String errMsg) {
        this.eventID = eventID;
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }
}
