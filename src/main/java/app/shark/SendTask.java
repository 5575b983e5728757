package app.shark;

import java.util.concurrent.atomic.AtomicReference;

/** Posts one encoded batch to the HTTP hosts and hands the result to the queue. */
public class SendTask extends CountedTask {
    public final RequestQueue queue;
    public final SharkSession.Request request;
    public final byte[] body;
    public final HttpSender.ResponseListener callback;

    public SendTask(RequestQueue queue, SharkSession.Request request, byte[] body, HttpSender.ResponseListener callback) {
        super("shark-http-send");
        this.queue = queue;
        this.request = request;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void doWork() {
        AtomicReference<byte[]> result = new AtomicReference<>();
        SharkImpl impl = queue.owner.impl;
        int code = new HttpSender(queue.requester, impl).sendRequest(request, body, result, null, impl.getHttpHosts());
        // the slot is free again before handleResult starts the next pending request
        synchronized (queue.lock) {
            queue.inFlight--;
        }
        queue.handleResult(code, result, callback);
    }
}
