package backend;

import java.util.UUID;

import Protocol.AuroraClient.ReportInfo;
import Protocol.AuroraReport4App.ReqEvent;
import Protocol.AuroraReport4App.RspEvent;
import Protocol.MBase.IpListAck;
import Protocol.MBase.SharkConfAck;
import Protocol.MShark.RegistRequest;
import Protocol.MShark.RegistResult;
import android.text.TextUtils;
import app.keepalive.AckReply;
import app.keepalive.ErrorReply;
import com.tencent.ep.featurereport.Protocol.Feature.CSFeature;
import com.tencent.teamgallery.dataupload.feature.protocol.SCFeature;
import eplb.LubanRequest;
import eplb.LubanResponse;

/** The shark's own commands (registration, IP stack, push acks) and the reporting and luban ones. */
final class SystemCommands {
    static void register(BackendServer server) {
        // 2: registration; a device keeps the guid issued for its local id (or imei)
        server.commands.put(2, call -> {
            RegistRequest request = call.read(new RegistRequest());
            String device = !TextUtils.isEmpty(request.localId) ? request.localId
                    : request.regist != null ? request.regist.imei : call.guid;
            String guid = call.store.guids.get(device);
            if (guid == null) {
                guid = UUID.randomUUID().toString().replace("-", "");
                call.store.guids.put(device, guid);
            }
            call.store.profiles.put(guid, request.regist);
            RegistResult result = new RegistResult();
            result.registId = guid;
            return result;
        });
        // 993: the IP stack of the device
        server.commands.put(993, call -> {
            ErrorReply report = call.read(new ErrorReply());
            call.store.ipStacks.put(call.guid, report.errorCode + " " + report.errorMessage);
            return new AckReply();
        });
        server.commands.put(161, call -> {
            call.store.acks.add("161:" + call.read(new IpListAck()).hash);
            return null;
        });
        server.commands.put(1101, call -> {
            call.store.acks.add("1101:" + call.read(new SharkConfAck()).hash);
            return null;
        });
        // 2153, 2156: reported events
        server.commands.put(2153, call -> {
            ReportInfo report = call.read(new ReportInfo());
            if (report.events != null) {
                call.store.events.addAll(report.events);
            }
            return null;
        });
        server.commands.put(2156, call -> {
            ReqEvent request = call.read(new ReqEvent());
            if (request.item_list != null) {
                call.store.events.addAll(request.item_list);
            }
            RspEvent response = new RspEvent();
            response.reserve = String.valueOf(call.store.events.size());
            return response;
        });
        // 0x0e43: usage features
        server.commands.put(0x0e43, call -> {
            CSFeature request = call.read(new CSFeature());
            if (request.vecFeature != null) {
                call.store.features.addAll(request.vecFeature);
            }
            return new SCFeature();
        });
        // 4820: luban calls; app "vip" is the VIP store's, for others method 1 stores the body under
        // app/function and any call answers what is stored
        server.commands.put(4820, call -> {
            LubanRequest request = call.read(new LubanRequest());
            if (request.head != null && "vip".equals(request.head.appName)) {
                return VipCommands.luban(call.store, request);
            }
            String key = request.head == null ? "" : request.head.appName + "/" + request.head.functionName;
            if (request.head != null && request.head.method == 1 && request.body != null) {
                call.store.lubanValues.put(key, request.body);
            }
            byte[] value = call.store.lubanValues.get(key);
            return new LubanResponse(0, value == null ? "{}".getBytes() : value);
        });
    }
}
