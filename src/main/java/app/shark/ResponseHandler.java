/*
 * Turns the response to a device registration request into an onRegistResult call on the supplied
 * callback. Each call passes the stored requestId and 1 as its first two arguments. Failures are
 * checked in order, and the first one found supplies the code. Only a fully parsed RegistResult is
 * saved through DeviceRegistrar and reported with code 0 and its registId.
 */
package app.shark;

import Protocol.MShark.CSRegist;
import Protocol.MShark.RegistResult;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import app.crash.CommonUtils;
import app.keepalive.PacketResponse;

public class ResponseHandler implements SharkSession.Callback {
    public final DeviceRegistrar owner;
    public final DeviceRegistrar.Callback callback;
    public final int requestId;
    public final CSRegist registRequest;

    public ResponseHandler(DeviceRegistrar registrar, DeviceRegistrar.Callback callback, int requestId, CSRegist request) {
        this.owner = registrar;
        this.callback = callback;
        this.requestId = requestId;
        this.registRequest = request;
    }

    @Override
    public void onResult(boolean success, int code, int extra, ArrayList<PacketResponse> responses) {
        // A non-zero overall code is forwarded unchanged; success and extra are not consulted.
        if (code != 0) {
            this.callback.onRegistResult(this.requestId, 1, code, null);
            return;
        }
        if (responses == null) {
            this.callback.onRegistResult(this.requestId, 1, -21002600, null);
            return;
        }
        if (responses.size() <= 0) {
            this.callback.onRegistResult(this.requestId, 1, -21002600, null);
            return;
        }
        // Only the first packet response is examined; any others are ignored.
        PacketResponse response = responses.get(0);
        if (response == null) {
            this.callback.onRegistResult(this.requestId, 1, -21002600, null);
            return;
        }
        // The packet's own non-zero code is forwarded; a set errorFlag maps to -21300000 and
        // missing data to -21000005.
        if (response.code != 0) {
            this.callback.onRegistResult(this.requestId, 1, response.code, null);
            return;
        }
        if (response.errorFlag != 0) {
            this.callback.onRegistResult(this.requestId, 1, -21300000, null);
            return;
        }
        byte[] data = response.data;
        if (data == null) {
            this.callback.onRegistResult(this.requestId, 1, -21000005, null);
            return;
        }
        JceStruct body = null;

        {
            JceStruct parsed = new RegistResult();
            // Both a parse exception and a null parse result map to -21000700.
            try {
                body = CommonUtils.parseJceStructChecked(data, (JceStruct) parsed, false);
            } catch (Exception e) {
                this.callback.onRegistResult(this.requestId, 1, -21000700, null);
                return;
            }
        }

        if (body == null) {
            this.callback.onRegistResult(this.requestId, 1, -21000700, null);
            return;
        }

        RegistResult registResult = (RegistResult) body;
        // The id is saved together with the original request before the callback hears of success.
        DeviceRegistrar.saveRegist(this.owner, registResult.registId, this.registRequest, true);
        this.callback.onRegistResult(this.requestId, 1, 0, registResult.registId);
    }
}
