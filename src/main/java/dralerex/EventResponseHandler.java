/*
 * Turns the push result for one event request into a call on the sender's event callback. A zero
 * result reports success and then logs the response's reserve text; any other result reports
 * failure with that code. The sender passed to the constructor is not kept.
 */
package dralerex;

import Protocol.AuroraReport4App.ReqEvent;
import Protocol.AuroraReport4App.RspEvent;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
import app.log.LogUtil;
import app.util.AppUtils;

public class EventResponseHandler implements PushListener {
    public final ReportSender.EventCallback callback;
    public final ReqEvent request;

    public EventResponseHandler(ReportSender sender, ReportSender.EventCallback callback, ReqEvent request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onPush(int dataType, int subDataType, int result, int retCode, final JceStruct resp) {
        RspEvent reserve;
        if (result == 0) {
            // Success is reported before the response is inspected, so a missing or wrongly typed
            // response only affects the log line. A failed cast is caught below.
            this.callback.onSuccess(this.request);
            try {
                reserve = (RspEvent) resp;
                if (reserve != null && reserve.reserve != null) {
                    LogUtil.debug("event2shark", new StringBuffer("reserve data size : ").append(reserve.reserve.length()).append(" , dataRetCode : " + retCode).append(" , text : ").append(reserve.reserve).toString());
                } else {
                    LogUtil.debug("event2shark", "error : reserve is null");
                }
            } catch (Exception e1) {
                LogUtil.debug("event2shark", AppUtils.newBuilderOf("error : ").append(e1.getMessage()).toString());
            }
        } else {
            // The transport result code is passed on unchanged as the failure code.
            this.callback.onFailure(result, this.request);
        }
    }
}
