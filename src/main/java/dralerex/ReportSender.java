/*
 * Sends a report as command 2153 through the JCE sender found in the service locator, and maps the
 * push result onto a report callback. The event callback interface used by EventResponseHandler is
 * also declared here.
 */
package dralerex;

import service.ServiceLocator;

import Protocol.AuroraClient.ReportInfo;
import Protocol.AuroraReport4App.ReqEvent;

import com.qq.taf.jce.JceStruct;

import app.jce.JceSender;
import app.jce.PushListener;

public class ReportSender {

    public interface EventCallback {
        void onFailure(int i, ReqEvent reqEvent);

        void onSuccess(ReqEvent reqEvent);
    }

    public interface ReportCallback {
        void onFailure(int i, ReportInfo reportInfo);

        void onSuccess(ReportInfo reportInfo);
    }

    public ReportSender() {
    }

    public void send(final ReportInfo report, final ReportCallback callback) {
        // Without a callback nothing is sent at all.
        if (callback != null) {
            JceSender sender = ServiceLocator.get(JceSender.class);
            if (sender == null) {
                // When no JCE sender is registered, -1 reports failure without any network
                // attempt.
                callback.onFailure(-1, report);
            } else {
                sender.send(2153, report, null, 0, new PushListener() {
                    @Override
                    public void onPush(int dataType, int subDataType, int result, int retCode, JceStruct jceStruct) {
                        // A zero result means success; any other result code is passed to
                        // onFailure.
                        if (result == 0) {
                            callback.onSuccess(report);
                        } else {
                            callback.onFailure(result, report);
                        }
                    }
                });
            }
        }
    }
}
