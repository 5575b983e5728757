package backend;

import com.qq.taf.jce.JceStruct;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import Protocol.MBase.ConnectPolicy;
import Protocol.MBase.IpListResponse;
import Protocol.MBase.SCSharkConf;
import app.crash.CommonUtils;
import app.keepalive.BatchResponse;
import app.keepalive.ClientInfo;
import app.keepalive.KeyInfo;
import app.keepalive.PacketBody;
import app.keepalive.SessionRequest;
import app.keepalive.SyncRequest;
import app.network.shark.SmCryptor;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

/**
 * Stands in for the app's own backend server, on 127.0.0.1 at one port (the system property
 * backend.address, set by start): the shark endpoint, as HTTP posts and as length-framed TCP,
 * and the HTTP API under /api/.
 *
 * It speaks the envelope of app.shark.SharkSession, holds its own SM2 key pair (made at start;
 * start publishes the public key and key id as backend.publicKey and backend.keyId) and answers
 * each command from the in-memory {@link Store} that earlier requests wrote. A new session gets
 * the pushes 10162 (its address list) and 11102 (keep-alive settings), which the app acks with
 * 161 and 1101. The commands are registered by area: SystemCommands, AccountCommands,
 * TeamCommands, MediaCommands, CloudCommands, VipCommands. GET /files/<name> serves store.files (update
 * packages).
 */
public final class BackendServer {
    public interface Command {
        JceStruct answer(Call call) throws Exception;
    }

    public interface Api {
        JSONObject answer(JSONObject body) throws Exception;
    }

    /** One request packet: its command, body and device id; dataRetCode goes back with the answer. */
    public static final class Call {
        public final Store store;
        public final int cmd;
        public final byte[] data;
        public final String guid;
        public int dataRetCode;

        Call(Store store, int cmd, byte[] data, String guid) {
            this.store = store;
            this.cmd = cmd;
            this.data = data;
            this.guid = guid;
        }

        public <T extends JceStruct> T read(T struct) {
            T read = CommonUtils.parseJceStruct(data == null ? new byte[0] : data, struct, false);
            if (read == null) {
                throw new IllegalArgumentException("cmd " + cmd + ": bad body");
            }
            return read;
        }

        /** The account of the request's login key; without one the answer says 101, login expired. */
        public Store.Account account(AccountInfo info) {
            Store.Account account = info == null ? null : store.accountsByKey.get(info.login_key == null ? "" : info.login_key);
            if (account == null) {
                dataRetCode = 101;
            }
            return account;
        }
    }

    private static BackendServer instance;

    public final Store store = new Store();
    public final Map<Integer, Command> commands = new HashMap<>();
    public final Map<String, Api> apis = new HashMap<>();
    /** session id to its SM4 key */
    public final Map<String, byte[]> sessions = new ConcurrentHashMap<>();
    public final String keyId = "stand-in";
    public final String publicKey;
    public final int port;
    private final AsymmetricCipherKeyPair keyPair;
    private final ServerSocket serverSocket;
    private final AtomicInteger pushIds = new AtomicInteger(1 << 30);

    private BackendServer(int port) throws IOException {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(
                new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH()), new SecureRandom()));
        this.keyPair = generator.generateKeyPair();
        // x||y in hex, as KeyManager reads it
        this.publicKey = Hex.toHexString(((ECPublicKeyParameters) keyPair.getPublic()).getQ().getEncoded(false)).substring(2);
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = serverSocket.getLocalPort();
        SystemCommands.register(this);
        AccountCommands.register(this);
        TeamCommands.register(this);
        MediaCommands.register(this);
        CloudCommands.register(this);
        VipCommands.register(this);
        daemon(this::acceptLoop, "backend-accept");
    }

    /** Starts the server at the port of backend.address (a free port without one) and points the app at it. */
    public static synchronized BackendServer start() throws IOException {
        if (instance != null) {
            return instance;
        }
        String address = System.getProperty("backend.address", "");
        int port = address.contains(":") ? Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)) : 0;
        instance = new BackendServer(port);
        System.setProperty("backend.address", "127.0.0.1:" + instance.port);
        System.setProperty("backend.publicKey", instance.publicKey);
        System.setProperty("backend.keyId", instance.keyId);
        System.out.println("backend stand-in on 127.0.0.1:" + instance.port);
        return instance;
    }

    /** The url at which GET serves store.files' file of this name. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.serverSocket.close();
            } catch (IOException ignored) {
            }
            instance = null;
        }
    }

    private static void daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                daemon(() -> serve(socket), "backend-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** An HTTP request starts with a method name; anything else is a stream of frames. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            PushbackInputStream in = new PushbackInputStream(s.getInputStream(), 1);
            int first = in.read();
            if (first < 0) {
                return;
            }
            in.unread(first);
            if (first == 'P' || first == 'G') {
                serveHttp(in, s.getOutputStream());
            } else {
                DataInputStream frames = new DataInputStream(in);
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    byte[] frame = new byte[frames.readInt()];
                    frames.readFully(frame);
                    byte[] answer = answerEnvelope(frame);
                    synchronized (out) {
                        out.writeInt(answer.length);
                        out.write(answer);
                        out.flush();
                    }
                }
            }
        } catch (IOException ignored) {
            // the client closed the connection
        }
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        String path = requestLine.split(" ")[1];
        byte[] answer;
        String type;
        if (path.startsWith("/files/")) {
            byte[] file;
            synchronized (store) {
                file = store.files.get(path.substring("/files/".length()));
            }
            String status = file == null ? "404 Not Found" : "200 OK";
            file = file == null ? new byte[0] : file;
            out.write(("HTTP/1.1 " + status + "\r\nServer: backend-stand-in\r\nContent-Type: application/octet-stream"
                    + "\r\nContent-Length: " + file.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(file);
            out.flush();
            return;
        }
        if (path.startsWith("/api/")) {
            answer = answerApi(path, new String(body, StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            answer = answerEnvelope(body);
            type = "application/octet-stream";
        }
        String head = "HTTP/1.1 200 OK\r\nServer: backend-stand-in\r\nContent-Type: " + type
                + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }

    private JSONObject answerApi(String path, String body) {
        String name = path.substring(path.lastIndexOf('/') + 1).split("\\?")[0];
        Api api = apis.get(name);
        try {
            if (api == null) {
                return new JSONObject().put("code", -1).put("msg", "unknown api " + name);
            }
            synchronized (store) {
                return api.answer(body.isEmpty() ? new JSONObject() : new JSONObject(body));
            }
        } catch (Exception e) {
            try {
                return new JSONObject().put("code", -1).put("msg", String.valueOf(e));
            } catch (Exception impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    /**
     * Opens the envelope (taking the SM2-wrapped key of a new session), answers each packet and
     * seals the answers with the session key.
     */
    byte[] answerEnvelope(byte[] envelope) {
        SyncRequest request = CommonUtils.parseJceStruct(envelope, new SyncRequest(), false);
        SyncRequest answer = new SyncRequest();
        answer.clientInfo = new ClientInfo();
        if (request == null) {
            answer.clientInfo.mode = 2;
            return CommonUtils.structToBytes(answer);
        }
        ClientInfo info = request.clientInfo == null ? new ClientInfo() : request.clientInfo;
        answer.clientInfo.pageIndex = info.pageIndex;
        byte[] key;
        boolean newSession = false;
        if (request.signature != null) {
            KeyInfo keyInfo = CommonUtils.parseJceStruct(request.signature, new KeyInfo(), false);
            key = keyInfo == null || !keyId.equals(keyInfo.keyId) ? null : unwrap(keyInfo.signature);
            if (key == null) {
                answer.clientInfo.mode = 2;
                return CommonUtils.structToBytes(answer);
            }
            SessionRequest session = new SessionRequest();
            session.sessionId = UUID.randomUUID().toString();
            sessions.put(session.sessionId, key);
            answer.signature = CommonUtils.structToBytes(session);
            newSession = true;
            System.out.println("backend stand-in: key exchanged, session " + session.sessionId);
        } else {
            key = sessions.get(info.sessionId == null ? "" : info.sessionId);
            if (key == null) {
                answer.clientInfo.mode = 1;
                return CommonUtils.structToBytes(answer);
            }
        }
        byte[] plain = request.payload == null ? null : SmCryptor.sm4Decrypt(key, request.payload);
        BatchResponse batch = plain == null ? null : CommonUtils.parseJceStruct(plain, new BatchResponse(), false);
        BatchResponse reply = new BatchResponse();
        reply.pageIndex = batch == null ? 0 : batch.pageIndex;
        reply.items = new ArrayList<>();
        if (batch != null && batch.items != null) {
            for (PacketBody packet : batch.items) {
                reply.items.add(answerPacket(packet, info.t));
            }
        }
        if (newSession) {
            reply.items.addAll(pushes());
        }
        answer.payload = SmCryptor.sm4Encrypt(key, CommonUtils.structToBytes(reply));
        return CommonUtils.structToBytes(answer);
    }

    private byte[] unwrap(byte[] wrapped) {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, keyPair.getPrivate());
            return engine.processBlock(wrapped, 0, wrapped.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer packet: state is retCode (-1 for a command this server has not), count dataRetCode. */
    private PacketBody answerPacket(PacketBody packet, String guid) {
        PacketBody answer = new PacketBody();
        answer.id = packet.id;
        answer.kind = packet.kind;
        Command command = commands.get(packet.kind);
        if (command == null) {
            answer.state = -1;
            return answer;
        }
        Call call = new Call(store, packet.kind, packet.data, guid);
        try {
            JceStruct struct;
            synchronized (store) {
                struct = command.answer(call);
            }
            answer.data = struct == null ? null : CommonUtils.structToBytes(struct);
            answer.count = call.dataRetCode;
            System.out.println("backend stand-in: command " + packet.kind + " answered (" + call.dataRetCode + ")");
        } catch (Exception e) {
            answer.count = -1;
        }
        return answer;
    }

    private ArrayList<PacketBody> pushes() {
        IpListResponse ipList = new IpListResponse();
        ipList.hash = port;
        ipList.validSeconds = 3600;
        ipList.ipList = new ArrayList<>();
        ipList.ipList.add("127.0.0.1:" + port);
        ipList.ipv6List = new ArrayList<>();
        SCSharkConf conf = new SCSharkConf();
        conf.interval = 270;
        conf.userKeepAlive = 300;
        conf.ports = new ArrayList<>();
        conf.ports.add(port);
        conf.policy = new ArrayList<>();
        ConnectPolicy allDay = new ConnectPolicy();
        allDay.connectSeconds = 24 * 3600;
        conf.policy.add(allDay);
        conf.connIfNotWifi = true;
        conf.connIfScreenOff = true;
        conf.reconnectInterval = 5;
        conf.delayOnNetworkChanging = 5;
        conf.hash = port;
        conf.info = keyId;
        ArrayList<PacketBody> pushes = new ArrayList<>();
        pushes.add(push(10162, ipList));
        pushes.add(push(11102, conf));
        return pushes;
    }

    private PacketBody push(int cmd, JceStruct struct) {
        PacketBody push = new PacketBody();
        push.id = pushIds.incrementAndGet();
        push.kind = cmd;
        push.data = CommonUtils.structToBytes(struct);
        return push;
    }
}
