/*
 * Runs a shark instance's requests through a handler on its looper. start builds the SharkSession
 * there; submitChild and onPush add requests to pending, which sendPending drains and sends as
 * one-packet batches. deliver derives the return codes from each batch result, reports errors
 * through env, decodes the response and posts the callback to the thread its flags pick. Pushes
 * are matched to listeners in pendingResponses by command, and a listener's reply re-enters
 * pending through submitChild.
 */
package app.keepalive;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.JceStruct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.crash.CommonUtils;
import app.jce.PushListener;
import app.log.LogUtil;
import app.shark.SharedPools;
import app.shark.SharkImpl;
import app.shark.SharkSession;
import app.shark.ThreadHelper;
import app.shark.api.RequestExtra;
import app.shark.api.SharkEnvironment;
import app.shark.api.SharkListener;
import app.shark.api.SharkTask;
import kotlin.Triple;

/**
 * The request queue of a shark instance: each request goes out as a batch of the session, its
 * answer is decoded into the request's response struct and handed to its callback. Pushes are
 * handed to the listener registered for their command, and a listener's reply is queued.
 * Message 3 sends what is pending.
 */
public class PacketQueue {
    public static final String TAG = "SharkProtocolQueue";
    public final Context context;
    public final SharkEnvironment env;
    public final SharkImpl shark;
    public final Handler handler;
    /**
     * Volatile because submitChild reads it on caller threads while start sets it on the looper;
     * it becomes true only after session is assigned.
     */
    public volatile boolean ready = false;
    public SharkSession session;
    public final ArrayList<Request> pending = new ArrayList<>();
    public final HashMap<Integer, Triple<JceStruct, SharkListener, Entry>> pendingResponses = new HashMap<>();

    public PacketQueue(Context context, SharkEnvironment env, SharkImpl shark) {
        this.context = context;
        this.env = env;
        this.shark = shark;
        this.handler = new Handler(shark.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    sendPending();
                }
            }
        };
    }

    /** Creates the session on the shark looper; what was queued before goes out once it is ready. */
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Order matters: session and ready are set before message 3 is queued, and that
                // message is handled only after this runnable returns, so queued requests go out
                // after session.start has run.
                session = new SharkSession(context, env, shark);
                ready = true;
                handler.sendEmptyMessage(3);
                session.start();
            }
        });
    }

    /**
     * Builds a request with no response struct and no callback, so deliver only reports its
     * errors; seq is replaced by requestId so the request carries the id the caller gives.
     */
    public WeakReference<SharkTask> submitChild(int requestId, long sessionId, int cmd, JceStruct request, byte[] rawData, int flag) {
        Request child = new Request(0, 0, sessionId, cmd, request, rawData, null, flag, null, null);
        child.seq = requestId;
        synchronized (pending) {
            pending.add(child);
        }
        // Before ready the request just waits: start sends message 3 after setting ready, so
        // nothing added earlier is left behind.
        if (ready) {
            handler.sendEmptyMessage(3);
        }
        return new WeakReference<>(child.result);
    }

    public void sendPending() {
        ArrayList<Request> requests;
        synchronized (pending) {
            // Taken and cleared under the lock, so requests added while this loop sends wait for
            // the next message 3.
            requests = new ArrayList<>(pending);
            pending.clear();
        }
        for (final Request request : requests) {
            PacketBody body = new PacketBody();
            body.id = request.seq;
            body.kind = request.cmd;
            // rawData wins over the struct; a struct that fails to encode leaves data null.
            body.data = request.rawData != null ? request.rawData
                    : request.request != null ? CommonUtils.structToBytes(request.request) : null;
            ArrayList<PacketBody> packets = new ArrayList<>();
            packets.add(body);
            // The constructor does not set timeout, so requests from submitChild are sent with 0.
            session.send(packets, request.flags, request.timeout, new SharkSession.Callback() {
                @Override
                public void onResult(boolean success, int code, int extra, ArrayList<PacketResponse> responses) {
                    deliver(request, code, responses);
                }
            });
        }
    }

    /**
     * Without a transport error the packet's codes count; a batch answered without this packet
     * gives -21002600. The struct is decoded only for retCode 0.
     */
    public void deliver(final Request request, int code, ArrayList<PacketResponse> responses) {
        PacketResponse answer = responses == null || responses.isEmpty() ? null : responses.get(0);
        // For example, transport code -5 gives -5; code 0 with no responses gives -21002600; code
        // 0 with an answer of code 3 gives 3.
        final int retCode = code != 0 ? code : answer == null ? -21002600 : answer.code;
        final int dataRetCode = answer == null ? 0 : answer.errorFlag;
        // answer cannot be null here, since retCode 0 needs an answer; the struct is filled in
        // place, and bad data leaves response null while retCode stays 0.
        final JceStruct response = retCode == 0 && request.response != null
                ? CommonUtils.parseJceStruct(answer.data, request.response, false) : null;
        if (retCode != 0) {
            // Errors are reported before the callback check, so replies from submitChild, which
            // have no callback, are reported too.
            env.reportError(request.cmd, retCode);
        }
        if (request.callback == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                request.callback.onPush(request.seq, request.cmd, retCode, dataRetCode, response);
            }
        };
        // Flags 0x18 choose the thread: 8 the main thread, 16 the shark callback thread, else the pool.
        int handlerType = request.flags & 0x18;
        if (handlerType == 8) {
            ThreadHelper.mainHandler.post(task);
        } else if (handlerType == 16) {
            shark.postCallback(task);
        } else {
            ThreadHelper.post(task, "shark-callback");
        }
    }

    /** A push: decoded into the struct its listener registered, and the listener's reply queued. */
    public void onPush(PacketBody push) {
        Triple<JceStruct, SharkListener, Entry> listener;
        synchronized (pendingResponses) {
            listener = pendingResponses.get(push.kind);
        }
        if (listener == null) {
            LogUtil.info(TAG, "push " + push.kind + " has no listener");
            return;
        }
        // createNew builds a fresh struct from the registered one, so that one is not overwritten;
        // a decode failure passes null to the listener.
        JceStruct struct = CommonUtils.parseJceStruct(push.data, listener.getFirst(), true);
        Triple<Long, Integer, JceStruct> reply = listener.getSecond().handleResponse(0, push.id, push.kind, struct);
        if (reply != null) {
            // The reply's Long id is narrowed to int, dropping its high bits, and the reply is
            // queued under the registration's hashId with flag 1.
            submitChild((int) (long) reply.getFirst(), listener.getThird().hashId, reply.getSecond(), reply.getThird(), null, 1);
        }
    }

    /** A push listener's registration. */
    public static class Entry {
        public final boolean sent;
        public final long hashId;

        public Entry(boolean sent, long hashId) {
            this.sent = sent;
            this.hashId = hashId;
        }
    }

    public static class Request {
        public int priority;
        public int timestamp;
        public long hashId;
        public int cmd;
        public JceStruct request;
        public byte[] rawData;
        public JceStruct response;
        public int flags;
        public PushListener callback;
        public RequestExtra extra;
        public int seq;
        public SharkTask result = new SharkTask();
        public int retryTimes;
        public long timeout;
        public long createTime = System.currentTimeMillis();

        public Request(int priority, int timestamp, long hashId, int cmd, JceStruct request, byte[] rawData,
                JceStruct response, int flags, PushListener callback, RequestExtra extra) {
            this.priority = priority;
            this.timestamp = timestamp;
            this.hashId = hashId;
            this.cmd = cmd;
            this.request = request;
            this.rawData = rawData;
            this.response = response;
            this.flags = flags;
            this.callback = callback;
            this.extra = extra;
            this.seq = SharedPools.primaryPool.nextSeq();
        }
    }
}
