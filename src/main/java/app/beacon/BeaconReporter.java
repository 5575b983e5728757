/*
 * Sends a named event with string parameters through the Beacon SDK for real-time delivery. Before
 * each report it sets the account's union id as the user id on the shared BeaconReport instance,
 * and later reports keep that id.
 */
package app.beacon;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;

import java.util.Map;

import service.ServiceLocator;
import service.account.AccountBridge;
import app.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description: Beacon事件上报
 */
public final class BeaconReporter {

    public static final BeaconReporter INSTANCE = new BeaconReporter();

    public static final void reportEvent(String eventName, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(params, "params");

        // A null unionId makes the next check throw before the try block, so the error leaves
        // reportEvent. An empty unionId keeps whatever user id was set before.
        String unionId = ServiceLocator.getBlock(AccountBridge.class).unionId();
        Intrinsics.checkNotNullExpressionValue(unionId, "ServiceLocator.getBlock(IA…nt::class.java).unionId()");
        if (unionId.length() != 0) {
            BeaconReport.getInstance().setUserID(unionId);
        }

        // Any failure while building or sending the event is printed and swallowed, so callers
        // never see a report error.
        try {
            BeaconEvent event = BeaconEvent.builder()
                    .withCode(eventName)
                    .withParams(params)
                    .withType(EventType.REALTIME) // 立即上报
                    .build();
            EventResult result = BeaconReport.getInstance().report(event);
            LogUtil.logInfo(
                    "BeaconInit",
                    "EventResult{ event Name: " + eventName + " eventID:" + result.eventID
                            + ", errorCode: "
                            + result.errorCode + ", errorMsg: " + result.errMsg + "}", false, null, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
