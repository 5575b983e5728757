package app.shark;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import Protocol.MShark.RegistRequest;
import app.crash.CommonUtils;
import app.keepalive.BatchResponse;
import app.keepalive.ClientInfo;
import app.keepalive.PacketBody;
import app.keepalive.PacketResponse;
import app.keepalive.SyncRequest;
import app.log.LogUtil;
import app.network.shark.SmCryptor;
import app.shark.api.SharkEnvironment;
import app.shark.api.SharkSecret;

/**
 * One connection of a shark instance to its server. It sends batches of packets through the
 * RequestChannel (HTTP or the socket) and matches the answers to them.
 *
 * The envelope, both ways, is a SyncRequest: clientInfo carries the session id and, in pageIndex,
 * the batch id; payload is the BatchResponse of packets, SM4-encrypted with the session key. A
 * client without a session id sends its key SM2-wrapped in signature (KeyInfo, see KeyManager);
 * the answer then carries SessionRequest{sessionId} in signature. A packet is PacketBody{id,
 * kind = cmd, data = JCE body}; an answer packet has state = retCode and count = dataRetCode.
 * Answer packets whose id the batch did not send are pushes. clientInfo.mode 1 in an answer means
 * the server does not know the session.
 */
public class SharkSession implements DeviceRegistrar.Callback {
    public static final String TAG = "SharkSession";
    public static final int MODE_SESSION_UNKNOWN = 1;

    public final SharkImpl impl;
    public final SharkEnvironment state;
    public final SharkEnvironment env;
    public final Context context;
    public final HashMap<Integer, Entry> entryMap = new HashMap<>();
    public final Handler handler;
    public final KeyManager keyManager;
    public final Receiver receiver = new Receiver();
    public final RequestChannel channel;
    public final DeviceRegistrar registrar;

    public SharkSession(Context context, SharkEnvironment env, SharkImpl impl) {
        this.context = context;
        this.env = env;
        this.state = env;
        this.impl = impl;
        this.handler = new Handler(impl.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // message 1: the time of a batch is up
                if (msg.what == 1) {
                    ThreadHelper.post(new ResendTask(SharkSession.this, (Entry) msg.obj), "shark-timeout");
                }
            }
        };
        this.keyManager = new KeyManager(this);
        this.channel = new RequestChannel(context, env, impl.config.appId, receiver, this);
        this.registrar = new DeviceRegistrar(context, this, 0);
    }

    /**
     * Starts the keep-alive windows and registers the device unless the server already issued its
     * id; the result (code and id) goes to the app's listener.
     */
    public void start() {
        if (channel.reporter != null) {
            channel.reporter.start();
        }
        if (!registrar.needsRegist()) {
            onRegistResult(0, 1, 0, registrar.getDeviceId());
            return;
        }
        RegistRequest request = new RegistRequest();
        request.regist = DeviceRegistrar.getRegist(state);
        request.deviceId = registrar.getDeviceId();
        request.localId = state.getLocalId();
        PacketBody body = new PacketBody();
        body.id = SharedPools.primaryPool.nextSeq();
        body.kind = 2;
        body.data = CommonUtils.structToBytes(request);
        ArrayList<PacketBody> packets = new ArrayList<>();
        packets.add(body);
        send(packets, 0, 60000L, new app.shark.ResponseHandler(registrar, this, body.id, request.regist));
    }

    @Override
    public void onRegistResult(int requestId, int type, int code, String registId) {
        new BroadcastCallback(this, new ErrorCallback(this)).onError(code, registId);
    }

    public static void reportError(SharkSession session, int code) {
        session.impl.sessionHandler.reportResult(code, session.registrar.getDeviceId());
    }

    /** Sends the packets as one batch; the callback gets the answer packets, an error code or the timeout. */
    public void send(ArrayList<PacketBody> packets, int flags, long timeout, Callback callback) {
        Request req = new Request();
        req.entryId = SharedPools.secondaryPool.nextSeq();
        req.cmdId = flags;
        req.socketOnly = (flags & 1024) != 0;
        req.highPriority = (flags & 0x60) == 0x60;
        req.packets = packets;
        Entry entry = new Entry();
        entry.id = req.entryId;
        entry.source = callback;
        entry.timeout = timeout > 0 ? timeout : 600000L;
        entry.request = req;
        synchronized (entryMap) {
            entryMap.put(entry.id, entry);
        }
        handler.sendMessageDelayed(Message.obtain(handler, 1, entry), entry.timeout);
        channel.send(req);
        entry.sent = true;
    }

    public SharkSend currentEncodeParam() {
        SharkSend send = new SharkSend();
        send.secretKey = keyManager.copySecret();
        send.seqNo = SharedPools.primaryPool.nextSeq();
        return send;
    }

    /** The envelope of the batch, or null if the key or the body cannot be made. */
    public byte[] encodeRequest(Request req, boolean retry, SharkSend param, SharkEnvironment config) {
        try {
            SyncRequest request = new SyncRequest();
            request.clientInfo = new ClientInfo();
            request.clientInfo.pageIndex = req.entryId;
            request.clientInfo.t = registrar == null ? "" : registrar.getDeviceId();
            if (TextUtils.isEmpty(param.secretKey.sessionId)) {
                request.signature = keyManager.getSecretPair2(param).second;
            } else {
                request.clientInfo.sessionId = param.secretKey.sessionId;
            }
            BatchResponse batch = new BatchResponse();
            batch.pageIndex = req.entryId;
            batch.items = req.packets;
            request.payload = SmCryptor.sm4Encrypt(param.secretKey.randomKey.getBytes(), CommonUtils.structToBytes(batch));
            if (request.payload == null) {
                return null;
            }
            return CommonUtils.structToBytes(request);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
            return null;
        }
    }

    public void reportProgress(Request req, int stage, int code, int length) {
        impl.sessionHandler.trace(req.viaSocket ? "TcpNetwork" : "HttpNetwork", stage, req, code, length);
    }

    public void onFailure(boolean viaSocket, int code, Request req) {
        Entry entry = req == null ? null : findEntry(req.entryId);
        if (entry != null) {
            completeEntry(entry.source, entry, code, 0, null);
        }
    }

    public void onResponse(boolean viaSocket, int code, byte[] body, Request req) {
        if (code != 0 || body == null) {
            onFailure(viaSocket, code != 0 ? code : -21000005, req);
            return;
        }
        SyncRequest answer = CommonUtils.parseJceStruct(body, new SyncRequest(), false);
        if (answer == null || answer.clientInfo == null) {
            onFailure(viaSocket, -21000700, req);
            return;
        }
        Entry entry = findEntry(answer.clientInfo.pageIndex);
        if (answer.clientInfo.mode != 0) {
            // The server lost the session (it restarted): forget it; the batch goes once more with the key.
            synchronized (keyManager.lock) {
                keyManager.secret.sessionId = null;
            }
            if (entry != null && answer.clientInfo.mode == MODE_SESSION_UNKNOWN && !entry.request.resent) {
                entry.request.resent = true;
                channel.send(entry.request);
            } else if (entry != null) {
                completeEntry(entry.source, entry, -21000700, 0, null);
            }
            return;
        }
        if (answer.signature != null) {
            SharkSecret secret = keyManager.buildSecret(answer.signature, null);
            LogUtil.info(TAG, "key exchanged, session " + (secret == null ? null : secret.sessionId));
        }
        String key = keyManager.copySecret().randomKey;
        byte[] plain = key == null || answer.payload == null ? null : SmCryptor.sm4Decrypt(key.getBytes(), answer.payload);
        BatchResponse batch = plain == null ? null : CommonUtils.parseJceStruct(plain, new BatchResponse(), false);
        if (batch == null) {
            if (entry != null) {
                completeEntry(entry.source, entry, -21000700, 0, null);
            }
            return;
        }
        ArrayList<PacketResponse> replies = new ArrayList<>();
        if (batch.items != null) {
            for (PacketBody item : batch.items) {
                if (entry != null && entry.request.sent(item.id)) {
                    replies.add(new PacketResponse(item));
                } else {
                    impl.queue.onPush(item);
                }
            }
        }
        if (entry != null) {
            completeEntry(entry.source, entry, 0, 0, replies);
        }
    }

    public Entry findEntry(int id) {
        synchronized (entryMap) {
            return entryMap.get(id);
        }
    }

    /** Hands the result to the batch's callback, once: a later answer or timeout finds no entry. */
    public void completeEntry(Callback source, Entry entry, int code, int extra, ArrayList<PacketResponse> responses) {
        synchronized (entryMap) {
            if (entryMap.remove(entry.id) == null) {
                return;
            }
        }
        handler.removeMessages(1, entry);
        if (source != null) {
            source.onResult(code == 0, code, extra, responses);
        }
    }

    /** Takes the answers of both channels for this session. */
    public class Receiver implements RequestChannel.SendCallback, ResponseHandler, ReceiveCallback {
        @Override
        public void onFailure(boolean viaSocket, int code, Request req) {
            SharkSession.this.onFailure(viaSocket, code, req);
        }

        @Override
        public void onResponse(boolean viaSocket, int code, byte[] body, Request req) {
            SharkSession.this.onResponse(viaSocket, code, body, req);
        }

        @Override
        public void onReceive(boolean viaSocket, int code, byte[] body, Request req) {
            SharkSession.this.onResponse(viaSocket, code, body, req);
        }
    }

    /** A batch on its way: its packets, its flags and how it is routed. */
    public static class Request {
        public int entryId;
        /** The request's flags: RequestChannel sends 1024 by socket only, 512, 2048 and 2560 by HTTP. */
        public int cmdId;
        public boolean socketOnly;
        public boolean sendImmediately;
        public boolean preferHttp;
        public boolean highPriority;
        public boolean viaSocket;
        public boolean httpAttempted;
        public boolean resent;
        public ArrayList<PacketBody> packets = new ArrayList<>();

        /** Nothing cancels a batch once it is sent. */
        public boolean isCancelled() {
            return false;
        }

        public boolean sent(int packetId) {
            for (PacketBody packet : packets) {
                if (packet != null && packet.id == packetId) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The key and sequence number one envelope is made with. */
    public static class SharkSend {
        public SharkSecret secretKey;
        public int seqNo;
    }

    /** A batch waiting for its answer. */
    public static class Entry {
        public int id;
        public Callback source;
        public boolean sent;
        public long timeout;
        public Request request;
    }

    public interface Callback {
        void onResult(boolean success, int code, int extra, ArrayList<PacketResponse> responses);
    }

    public interface ResponseHandler {
        void onFailure(boolean viaSocket, int code, Request req);

        void onResponse(boolean viaSocket, int code, byte[] body, Request req);
    }

    public interface ReceiveCallback {
        void onReceive(boolean viaSocket, int code, byte[] body, Request req);
    }
}
