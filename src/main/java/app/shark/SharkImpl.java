/*
 * Holds one Shark instance built from a SharkConfig. The constructor wires the cryptor, packet
 * queue, process proxy and session handler, handing this instance to each of them. Requests enter
 * through sendRequest or submitRequest and are routed either to the process proxy's pending list
 * or to the packet queue, each woken by a handler message. Two background threads, one for the
 * looper and one for the callback queue, start lazily on first use. The host getters build fresh
 * lists of backend addresses or URLs from BackendSetting.
 */
package app.shark;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.shark.api.SharkHttpEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.jce.PushListener;
import app.network.shark.BackendSetting;
import app.network.shark.SharkDelegate;
import app.network.shark.SharkPackageInfo;
import app.network.shark.SmCryptor;
import app.shark.api.RequestExtra;
import app.shark.api.SharkConfig;
import app.shark.api.SharkEnvironment;
import app.shark.api.SharkListener;
import app.shark.api.SharkLogger;
import app.shark.api.SharkTask;
import app.keepalive.PacketQueue;
import kotlin.Triple;

public class SharkImpl {
    public static String TAG = "SharkImpl";
    public SmCryptor protocol;
    public SharkProcessProxy connection;
    public PacketQueue queue;
    public SessionHandler sessionHandler;

    public boolean enabled = true;
    public boolean socketEnabled = true;
    public boolean retryEnabled = true;
    /**
     * Created lazily by getLooper and postCallback under this instance's monitor; null until first
     * use.
     */
    public Looper looper = null;
    public Handler handler = null;
    public Handler callbackHandler = null;

    public SharkConfig config;

    public SharkImpl(SharkConfig config) {
        TAG += "-" + config.appId;
        // Installs the config's logger globally; SharkGlobals.getFactory later casts it to
        // SharkDelegate.
        SharkLogger logger = SharkGlobals.logger = config.logger;
        this.config = config;

        SharkEnvironment env = config.env;
        // The cryptor receives the network settings before any component is built from env.
        env.storage.cryptor.settings = config.netConfig;

        // A null logger throws NullPointerException and a logger that is not a SharkDelegate
        // throws ClassCastException, in both cases before any component exists.
        Objects.requireNonNull((SharkDelegate) logger);
        this.protocol = new SmCryptor();
        this.queue = new PacketQueue(config.context, config.env, this);
        this.connection = new SharkProcessProxy(config.env, this);
        this.sessionHandler = new SessionHandler(config.env, this);
    }

    /**
     * Records the request and listener under cmd in pendingResponses, then posts message 5 with
     * cmd as arg1 if the queue is ready. A disabled config makes this a no-op.
     */
    public void sendRequest(long hashId, int cmd, JceStruct request, int timestamp, SharkListener callback) {
        if (!config.enabled) {
            return;
        }
        PacketQueue queue = this.queue;
        synchronized (queue.pendingResponses) {
            queue.pendingResponses.put(cmd, new Triple<>(request, callback, new PacketQueue.Entry(false, hashId)));
        }
        // While the queue is not ready, the entry just waits in the map.
        if (queue.ready) {
            queue.handler.obtainMessage(5, cmd, 0).sendToTarget();
        }
    }

    /**
     * Runs runnable on a dedicated Shark-Callback-Queue-Outer-<appId> thread, started on the first
     * call; the lock makes concurrent first calls create only one thread.
     */
    public void postCallback(Runnable runnable) {
        synchronized (this) {
            if (this.callbackHandler == null) {
                HandlerThread thread = ThreadHelper.createThread("Shark-Callback-Queue-Outer-" + config.appId, -1);
                thread.start();
                this.callbackHandler = new Handler(thread.getLooper());
            }
        }
        // The handler field is set only once, so it can be read after leaving the lock.
        this.callbackHandler.post(runnable);
    }

    /**
     * Returns the looper of a Shark-Looper-<appId> thread started on the first call; this thread
     * is separate from the callback queue.
     */
    public Looper getLooper() {
        synchronized (this) {
            if (this.looper == null) {
                HandlerThread thread = ThreadHelper.createThread("Shark-Looper-" + config.appId, -1);
                thread.start();
                this.looper = thread.getLooper();
            }
        }
        return this.looper;
    }

    /**
     * Joins processName and appId with a hyphen: process a.b:push with appId 12 gives a.b:push-12.
     */
    public String getSessionKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(config.processName);
        sb.append("-");
        sb.append(config.appId);
        return sb.toString();
    }

    /**
     * Each host list picks the test or the regular endpoint from packageInfo.isSuccess(flavor) and
     * returns a new one-element list; both endpoints are the backend address of BackendSetting. The platform must be a SharkPackageInfo, or the cast throws
     * ClassCastException.
     */
    public List<String> getPrimaryHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            list.add(BackendSetting.address());
        } else {
            list.add(BackendSetting.address());
        }
        return list;
    }

    /**
     * Every flavor and carrier branch adds BackendSetting.address(), so the result is a new
     * one-element list holding that address.
     */
    public List<String> getIpv4TcpHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            switch (carrierType) {
                case 0:
                    list.add(BackendSetting.address());
                    break;
                case 1:
                    list.add(BackendSetting.address());
                    break;
                default:
                    list.add(BackendSetting.address());
                    break;
            }
        } else {
            switch (carrierType) {
                case 0:
                    list.add(BackendSetting.address());
                    break;
                case 1:
                    list.add(BackendSetting.address());
                    break;
                default:
                    list.add(BackendSetting.address());
                    break;
            }
        }
        return list;
    }

    /**
     * Returns a new one-element list holding BackendSetting.httpUrl() for either flavor; the
     * platform must be a SharkPackageInfo.
     */
    public List<String> getHttpHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            list.add(BackendSetting.httpUrl());
        } else {
            list.add(BackendSetting.httpUrl());
        }
        return list;
    }

    /**
     * The local list starts empty, so the result is always getHttpHosts().
     */
    public List<String> getFallbackHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        ArrayList list = new ArrayList();
        if (list.size() == 0) {
            return getHttpHosts();
        }
        return list;
    }

    /**
     * Routes a request one of three ways. It goes to the process proxy when async is enabled and
     * flag 0x1000 is clear, becomes a child of requestId when that is positive, and otherwise
     * enters the packet queue as a new entry. Only the last route returns a task handle.
     */
    public WeakReference<SharkTask> submitRequest(
            int priority,
            int timestamp,
            int requestId,
            long sessionId,
            long hashId,
            int cmd,
            JceStruct request,
            byte[] rawData,
            JceStruct response,
            int flags,
            PushListener callback,
            RequestExtra extra,
            long timeout,
            long createTime,
            int sendTime) {
        WeakReference<SharkTask> result;
        try {
            if (request != null && (request instanceof SharkHttpEntity)) {
                SharkHttpEntity entity = (SharkHttpEntity) request;
                String apiName = entity.params.apiName;
            }
        } catch (Exception e) {
        }
        int myPid = android.os.Process.myPid();
        // On the async path the request takes the next sequence number from the proxy's response
        // buffer and joins pendingList under proxy.lock. The worker is then woken with message 1,
        // and the caller gets null rather than a task handle.
        if (this.config.asyncEnabled && (flags & 0x1000) == 0) {
            SharkProcessProxy proxy = this.connection;
            SharkProcessProxy.PendingRequest pendingRequest = proxy.new PendingRequest(
                    proxy.responseBuffer.nextSeq(), requestId, sessionId,
                    hashId, cmd, request, rawData, response, flags, callback, timeout, createTime);
            // sendTime is carried over as the retry count on both queued paths.
            pendingRequest.retryTimes = sendTime;
            synchronized (proxy.lock) {
                proxy.pendingList.add(pendingRequest);
            }
            proxy.workHandler.sendEmptyMessage(1);
            return null;
        }

        PacketQueue queue = this.queue;
        // A positive requestId attaches this packet to an existing request in the given session
        // instead of creating a new one.
        if (requestId > 0) {
            result = queue.submitChild(
                    requestId, sessionId, cmd, request, rawData, 1);
        } else {
            PacketQueue.Request pendingReq = new PacketQueue.Request(
                    priority, timestamp, hashId, cmd, request, rawData, response,
                    flags, callback, null);
            pendingReq.retryTimes = sendTime;
            pendingReq.timeout = timeout;
            pendingReq.createTime = createTime;
            boolean highPriority;
            synchronized (queue.pending) {
                queue.pending.add(pendingReq);
                // flags & 96 can only be 0, 32, 64 or 96, so this is true only when both 0x20 and
                // 0x40 are set: flags 0x60 gives true, 0x40 gives false.
                highPriority = (flags & 96) >= 96;
            }
            String apiName2;
            // The api name is read only for SharkHttpEntity requests and is reported as null when
            // reading it throws.
            if (request != null && (request instanceof SharkHttpEntity)) {
                try {
                    SharkHttpEntity httpEntity = (SharkHttpEntity) request;
                    apiName2 = httpEntity.params.apiName;
                } catch (Exception e) {
                    apiName2 = null;
                }
            } else {
                apiName2 = null;
            }

            // Reported and logged under the sequence number the new request was given.
            queue.env.reporter.report(pendingReq.seq, cmd, timeout, null, false, highPriority, apiName2);
            queue.env.reporter.logEvent("SharkProtocolQueue", cmd, pendingReq.seq, null, 0);
            // Message 3 wakes the queue only once it is ready; otherwise the request stays in
            // pending.
            if (queue.ready) {
                queue.handler.sendEmptyMessage(3);
            }
            // Only a weak reference is returned, so holding it does not keep the task alive.
            result = new WeakReference<>(pendingReq.result);
        }
        return result;
    }

    /**
     * Shorthand with no session, parent or raw data. The process id goes in as priority and hashId
     * is 1. Timestamp, requestId, createTime and sendTime are all 0, so the child path is never
     * taken.
     */
    public WeakReference<SharkTask> submitSimpleRequest(int cmd, JceStruct request, JceStruct response, int flags, PushListener callback, long timeout) {
        return submitRequest(android.os.Process.myPid(), 0, 0, 0, 1, cmd, request, null, response, flags, callback, null, timeout,  0, 0);
    }

    /**
     * Same shape as getHttpHosts: a new one-element list holding BackendSetting.httpUrl() for
     * either flavor.
     */
    public List<String> getHttpsHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            list.add(BackendSetting.httpUrl());
        } else {
            list.add(BackendSetting.httpUrl());
        }
        return list;
    }

    /**
     * A new one-element list with BackendSetting.address() for either flavor.
     */
    public List<String> getTcpHostsBackup() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            list.add(BackendSetting.address());
        } else {
            list.add(BackendSetting.address());
        }
        return list;
    }

    /**
     * As in getIpv4TcpHosts, every flavor and carrier branch yields a single
     * BackendSetting.address() entry.
     */
    public List<String> getIpv6Hosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            switch (carrierType) {
                case 0:
                    list.add(BackendSetting.address());
                    break;
                case 1:
                    list.add(BackendSetting.address());
                    break;
                default:
                    list.add(BackendSetting.address());
                    break;
            }
        } else {
            switch (carrierType) {
                case 0:
                    list.add(BackendSetting.address());
                    break;
                case 1:
                    list.add(BackendSetting.address());
                    break;
                default:
                    list.add(BackendSetting.address());
                    break;
            }
        }
        return list;
    }

    /**
     * A new one-element list with BackendSetting.httpUrl() for either flavor.
     */
    public List<String> getDefaultHttpHosts() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        SharkPackageInfo packageInfo = (SharkPackageInfo) platform;
        ArrayList<String> list = new ArrayList<>();
        if (packageInfo.isSuccess(flavor)) {
            list.add(BackendSetting.httpUrl());
        } else {
            list.add(BackendSetting.httpUrl());
        }
        return list;
    }

    /**
     * The local list starts empty, so the result is always getDefaultHttpHosts().
     */
    public List<String> getHostsOrDefault() {
        SharkPackageInfo platform = this.config.env.platform;
        int flavor = this.config.flavor;
        int carrierType = IpListUpdater.getCarrierType();
        ArrayList list = new ArrayList();
        if (list.size() == 0) {
            return getDefaultHttpHosts();
        }
        return list;
    }

    /**
     * Always returns 2, whatever the platform or flavor.
     */
    public int getVersion() {
        SharkPackageInfo platform = this.config.env.platform;
        return 2;
    }
}
