/*
 * Queues requests, tracks them by sequence number, and sends each completion to a callback thread
 * chosen by the request's flags. The work handler runs on the transport's looper. Message 1 moves
 * everything from pendingList into inFlight and hands the batch to a single-thread executor.
 * Message 2 is a per-request timeout that completes the request with a mapped error.
 * dispatchCallback first removes the request from inFlight, so a request completes at most once,
 * whether the answer, the timeout or the resend task reaches it first.
 */
package app.shark;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.taf.jce.JceStruct;

import app.eventbus.NetUtils;
import app.crash.CommonUtils;
import app.jce.PushListener;
import app.shark.api.SharkEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharkProcessProxy {
	public SharkEnvironment listener;
	public SharkImpl transport;
	public Handler workHandler;
	public ExecutorService executor;
	public ConnectionPool responseBuffer;
	public int pid;
	/**
	 * Guards pendingList and inFlight; callbacks run outside it.
	 */
	public final Object lock = new Object();

	public ArrayList<SharkProcessProxy.PendingRequest> pendingList = new ArrayList<>();
	/**
	 * Holds requests handed to the executor, keyed by sequence number until a result removes them.
	 */
	public Map<Integer, SharkProcessProxy.PendingRequest> inFlight = new HashMap<>();

	public static void dispatchCallback(SharkProcessProxy proxy, int sequenceNo, int resultCode, int cmd, byte[] response, int errCode, int rspFlags) {
		SharkProcessProxy.PendingRequest pending = null;
		synchronized (proxy.lock) {
			pending = proxy.inFlight.remove(sequenceNo);
		}
		// A request without an encryptInfo listener is removed from inFlight with no callback.
		// Otherwise its pending timeout message is cancelled before the result is posted.
		if (pending != null && pending.encryptInfo != null) {
			proxy.workHandler.removeMessages(2, pending);
			SendTask2 task = new SendTask2(proxy, pending, resultCode, cmd, errCode, rspFlags, null);
			// Bits 0x18 pick the thread: 8 posts to the main handler and 16 to the transport's
			// callback queue. Otherwise, both 0x60 bits set (value 96) selects urgent posting, and
			// anything else normal posting. For flags 0x68 the main handler wins, because the 0x18
			// test runs first.
			int handlerType = pending.flags & 0x18;
			if (handlerType == 8) {
				ThreadHelper.mainHandler.post(task);
			} else if (handlerType == 16) {
				proxy.transport.postCallback(task);
			} else if ((pending.flags & 0x60) >= 96) {
				ThreadHelper.postUrgent(task, "shark-callback-fp");
			} else {
				ThreadHelper.post(task, "shark-callback-fp");
			}
		}
	}

	public SharkProcessProxy(SharkEnvironment listener, SharkImpl sharkImpl) {
		new HashMap<>();
		this.listener = listener;
		this.transport = sharkImpl;
		this.pid = android.os.Process.myPid();
		this.workHandler = new SharkProcessProxy.WorkHandler(sharkImpl.getLooper());
		Handler mainHandler = ThreadHelper.mainHandler;
		this.executor = Executors.newSingleThreadExecutor();
		this.responseBuffer = new ConnectionPool();
	}

	public class WorkHandler extends MessageHandler {
		public WorkHandler(Looper looper) {
			super(looper, "SharkProcessProxy-WorkHandler");
		}

		@Override
		public void onMessage(Message msg) {
			try {
				switch(msg.what) {
					case 1:
						// The batch is copied and moved into inFlight in one locked step, so other
						// threads see each request either as pending or as in flight.
						SharkProcessProxy.ResendTask task = SharkProcessProxy.this.new ResendTask();
						synchronized(SharkProcessProxy.this.lock) {
							task.pending.addAll(SharkProcessProxy.this.pendingList);
							for (SharkProcessProxy.PendingRequest request : SharkProcessProxy.this.pendingList) {
								SharkProcessProxy.this.inFlight.put(request.sequenceNo, request);
							}
							SharkProcessProxy.this.pendingList.clear();
						}
						SharkProcessProxy.this.executor.submit(task);
						break;
					case 2:
						SharkProcessProxy.PendingRequest pending = (SharkProcessProxy.PendingRequest)msg.obj;
						// A timeout completes the request with the mapped form of -2050000 and no
						// response data.
						int errCode =  -2050000;
						int err = CommonUtils.mapErrorCode(errCode);
						SharkProcessProxy.dispatchCallback(SharkProcessProxy.this, pending.sequenceNo, 0, pending.cmd, null, err, 0);
				}
			} catch (Exception e) {
			}

		}
	}


	public class ResendTask extends CountedTask {
		public List<SharkProcessProxy.PendingRequest> pending;

		public ResendTask() {
			this.pending = new ArrayList<SharkProcessProxy.PendingRequest>();
		}

		@Override
		public void doWork() {
			// Connectivity is checked once for the whole batch; when offline, each request
			// completes with -1000002.
			boolean networkConnected = NetUtils.isNetworkConnected();

			for(SharkProcessProxy.PendingRequest pendingRequest : this.pending) {
				if(!networkConnected) {
					SharkProcessProxy.dispatchCallback(SharkProcessProxy.this, pendingRequest.sequenceNo, 0, pendingRequest.cmd, null, -1000002, 0);
				} else {
					// 判断是否超时
					long diff = Math.abs(System.currentTimeMillis() - pendingRequest.createTime);
					// Age is measured from construction, and a request with no positive timeout is
					// allowed 605000 ms. For example, a request created 10 s ago with timeout 8000
					// has timed out and is also reported to the listener.
					long timeout = pendingRequest.timeout > 0L ? pendingRequest.timeout : 605000L;
					boolean isTimeout = diff >= timeout;
					if(isTimeout) {
						SharkProcessProxy.dispatchCallback(SharkProcessProxy.this, pendingRequest.sequenceNo, 0, pendingRequest.cmd, null, -1000017, 0);
						SharkProcessProxy.this.listener.reportError(pendingRequest.cmd, -1000017);
					} else {
						// 重发请求
						long delayMillis = pendingRequest.timeout > 0L ? pendingRequest.timeout + 5000L : 605000L;
						Message resendMsg = Message.obtain(SharkProcessProxy.this.workHandler, 2, pendingRequest);
						SharkProcessProxy.this.workHandler.sendMessageDelayed(resendMsg, delayMillis);

						// 将请求封装成 Bundle
						byte[] requestData = pendingRequest.requestData;
						// When no pre-encoded bytes were given, the request struct is serialized
						// instead.
						if(requestData == null) {
							requestData = CommonUtils.structToBytes(pendingRequest.request);
						}

						// Every request field is packed under short keys, together with s.rt 1 and
						// this process's pid.
						Bundle requestBundle = new Bundle();
						requestBundle.putInt("s.rt", 1);
						requestBundle.putInt("s.pid", SharkProcessProxy.this.pid);
						requestBundle.putInt("s.cm", pendingRequest.cmd);
						requestBundle.putLong("s.ci", pendingRequest.callId);
						requestBundle.putInt("s.isn", pendingRequest.sequenceNo);
						requestBundle.putInt("s.psn", pendingRequest.packetSeq);
						requestBundle.putLong("s.phid", pendingRequest.parentHashId);
						requestBundle.putByteArray("s.rqd", requestData);
						requestBundle.putInt("s.f", pendingRequest.flags);
						requestBundle.putLong("s.t", pendingRequest.timeout);
						requestBundle.putLong("s.pht", pendingRequest.handleTime);
						requestBundle.putLong("s.bt", pendingRequest.createTime);
						requestBundle.putInt("s.dt", pendingRequest.retryTimes);

						// there is no sender for the bundle, so the task fails here
						throw null;
					}
				}
			}

		}
	}


	/**
	 * One queued call: its identity (sequence, packet sequence, parent hash, call id, command),
	 * the request as a struct or as bytes, the response template, routing flags, the completion
	 * listener and timing data.
	 */
	public class PendingRequest {
		public int sequenceNo;
		public int packetSeq;
		public long parentHashId;
		public int cmd;
		public long callId;
		public JceStruct request;
		public byte[] requestData;
		public JceStruct response;
		public int flags;
		public PushListener encryptInfo;
		public long timeout;
		public long handleTime;
		public int retryTimes;
		public long createTime;

		public PendingRequest(int sequenceNo, int packetSeq, long parentHashId, long callId, int cmd, JceStruct request, byte[] requestData, JceStruct response, int flags, PushListener encryptInfo, long timeout, long handleTime) {
			// Timeout checks measure against createTime, which is set here; retryTimes starts at
			// 0.
			this.createTime = System.currentTimeMillis();
			this.retryTimes = 0;
			this.sequenceNo = sequenceNo;
			this.packetSeq = packetSeq;
			this.parentHashId = parentHashId;
			this.cmd = cmd;
			this.callId = callId;
			this.request = request;
			this.requestData = requestData;
			this.response = response;
			this.flags = flags;
			this.encryptInfo = encryptInfo;
			this.timeout = timeout;
			this.handleTime = handleTime;
		}
	}
}
