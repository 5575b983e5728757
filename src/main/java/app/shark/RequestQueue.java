/*
 * Queues outgoing request bodies and hands them to worker threads, dispatching at most four while
 * fewer than four are counted in flight. enqueue appends under lock and sends message 1 to a
 * handler on the owner's looper. Each message polls at most one pending request, counts it in
 * inFlight and passes it to sendRequest, which posts a SendTask on the urgent or normal pool.
 * handleResult posts the listener call with an adjusted result code and, if requests still wait,
 * sends message 1 again so the next one is dispatched.
 */
package app.shark;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.shark.api.SharkEnvironment;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

public class RequestQueue {
	/**
	 * One queued request held in pending until the handler polls it.
	 */
	public class PendingRequest {
		public byte[] body = null;
		public SharkSession.Request target = null;
		public HttpSender.ResponseListener callback = null;

		public PendingRequest(byte[] body, SharkSession.Request target, HttpSender.ResponseListener callback) {
			this.body = body;
			this.target = target;
			this.callback = callback;
		}
	}

	public Handler handler;
	public LinkedList<PendingRequest> pending;
	/**
	 * Counts requests handed to sendRequest; the handler compares it with 4 while holding lock.
	 */
	public int inFlight;
	/**
	 * Guards pending and inFlight, which are touched from enqueue, the handler and handleResult on
	 * different threads.
	 */
	public final Object lock = new Object();
	public Context context;
	public SharkEnvironment requester;
	public IpListUpdater settings;
	public SharkSession owner;

	/**
	 * One-shot flag, so settings.onHttpSuccess runs only for the first result code of exactly zero
	 * on this queue.
	 */
	public boolean failureReported = false;

	public RequestQueue(Context context, SharkEnvironment requester, IpListUpdater settings, final SharkSession owner) {
		this.context = context;
		this.requester = requester;
		this.settings = settings;
		this.pending = new LinkedList<PendingRequest>();
		this.inFlight = 0;
		this.owner = owner;
		// Each message dispatches at most one request, which is why enqueue and handleResult each
		// send their own message instead of draining the list in a loop.
		this.handler = new Handler(owner.impl.getLooper()) {
			@Override
			public void handleMessage(Message what) {
				if (what.what == 1) {
					synchronized (lock) {
						// at most 4 requests are sent at the same time
						if (inFlight < 4) {
							PendingRequest p = pending.poll();
							if (p != null) {
								inFlight++;
								sendRequest(RequestQueue.this, p.target, p.body, p.callback);
							}
						}
					}
				}
			}
		};
	}

	public static void sendRequest(RequestQueue queue, SharkSession.Request requester, byte[] body,
			HttpSender.ResponseListener callback) {
		SendTask task = new SendTask(queue, requester, body, callback);
		if (queue.owner.impl.sessionHandler.isUrgent()) {
			ThreadHelper.postUrgent(task, "shark-http-urgent-send");
		} else {
				ThreadHelper.post(task, "shark-http-send");

		}
	}

	/**
	 * Runs the callback on a worker thread so the caller does not block on the listener; the
	 * wake-up below runs on the calling thread.
	 */
	public final void handleResult(final int reqappcode, final AtomicReference<byte[]> result, final HttpSender.ResponseListener callback) {
		CountedTask serviceLoader = new CountedTask() {
			@Override
			public void doWork() {
				if (callback != null) {
					byte[] b = result != null ? result.get() : null;
					int t = reqappcode;
					// Negative codes are shifted down, for example -5 becomes -42000005; zero is
					// passed unchanged after the one-time success report; positive codes pass
					// unchanged.
					if (t <= 0) {
						if (t < 0) {
							t = t - 42000000;
						} else {
							if (!failureReported) {
								failureReported = true;
								settings.onHttpSuccess();
							}
						}
					}
					callback.onResponse(t, b);
				}
			}
		};
		if (owner.impl.sessionHandler.isUrgent()) {
			ThreadHelper.postUrgent(serviceLoader, "shark-http-urgent-handleReqResult");
		} else {
			ThreadHelper.post(serviceLoader, "shark-http-handleReqResult");
		}
		// Without this message, requests left in pending would wait until the next enqueue.
		synchronized (lock) {
			if (pending.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public void enqueue(SharkSession.Request target, byte[] body, HttpSender.ResponseListener callback) {
		synchronized (lock) {
			pending.add(new PendingRequest(body, target, callback));
		}
		handler.sendEmptyMessage(1);
	}
}
