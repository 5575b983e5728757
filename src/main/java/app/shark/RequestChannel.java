/*
 * Routes each request either over HTTP through a RequestQueue or over the socket channel held by
 * ConnectionState. HTTP replies go back through Receiver to the listener, which must be a
 * SharkSession.ResponseHandler. The IP list cache is shared by both paths.
 */
package app.shark;

import android.content.Context;

import app.shark.api.SharkEnvironment;

/** HTTP / TCP channel multiplexer, wrapping the underlying request queue. */
public class RequestChannel implements ConnectionState.Listener {

  public static interface SendCallback {

  }

  public RequestQueue sender;
  public IpListUpdater dataCache;
  public ConnectionState reporter;
  public SendCallback listener;
  public SharkEnvironment config;
  public SharkSession request;

  public RequestChannel(Context context, SharkEnvironment config, int targetAppId, SendCallback listener, SharkSession request) {
    this.listener = listener;
    this.config = config;
    this.request = request;
    this.dataCache = new IpListUpdater(context, config, request);
    this.sender = new RequestQueue(context, config, this.dataCache, request);
    // The socket channel exists only when the TCP channel is enabled. send picks the socket path
    // only under that same flag, so reporter is non-null there as long as the flag does not
    // change.
    if(request.impl.config.tcpChannelEnabled) {
      this.reporter = new ConnectionState(config, this.dataCache, listener, this, request);
    } else {
      this.reporter = null;
    }
  }

  public synchronized void send(final SharkSession.Request req) {
    if(req == null)
      return;

    // true: send over HTTP, false: hand the request to the socket channel
    boolean status = false;
    boolean needsSocket = false;
    needsSocket = req.socketOnly || req.sendImmediately;
    // HTTP is considered only when the impl is enabled, the request is neither socket-only nor
    // immediate, and cmdId is not 1024. Otherwise the socket is required, or the request fails
    // with -30001400.
    if(!(request.impl.enabled && !needsSocket && req.cmdId != 1024)) {
      if(request.impl.socketEnabled && request.impl.config.tcpChannelEnabled) {
        status = false;
      } else {
        ((SharkSession.ResponseHandler) listener).onFailure(true, -30001400, req);
        return;
      }
    } else {
      boolean socketReady = false;
      if(reporter != null) {
        // State 1 is always busy. State 2 is busy for 10 s after stateTime. Any other state is
        // busy with no stateTime, a stateTime over 5 minutes old, or when not ready. For example,
        // state 0, ready, with stateTime two minutes ago is not busy.
        boolean isBusy = (reporter.state == 1) ||
                          ((reporter.state == 2) ? reporter.stateTime > 0L && Math.abs(System.currentTimeMillis() - reporter.stateTime) < 10000L :
                                               reporter.stateTime <= 0L || Math.abs(System.currentTimeMillis() - reporter.stateTime) > 300000L || !reporter.ready);
        socketReady = !isBusy;
      }

      if(request.impl.socketEnabled && request.impl.config.tcpChannelEnabled) {
        // Command ids 2560, 2048 and 512, requests preferring HTTP, and a busy or missing socket
        // all go over HTTP.
        status = (req.cmdId == 2560) || (req.cmdId == 2048) || (req.cmdId == 512) || req.preferHttp || !socketReady;
      } else {
        status = true;
      }
    }

    if(status) {
      req.viaSocket = false;
      byte[] encodedBody = null;
      // Progress 50 carries the encoded length; a null encoding fails the request with -30000021
      // before anything is queued.
      if((encodedBody = request.encodeRequest(req, false, request.currentEncodeParam(), config)) != null) {
        request.reportProgress(req, 50, 0, encodedBody.length);
        sender.enqueue(req, encodedBody, new Receiver(req));
      } else {
        ((SharkSession.ResponseHandler) listener).onFailure(false, -30000021, req);
        return;
      }
    } else if(req.sendImmediately) {
      req.viaSocket = true;
      reporter.sendNow(req);
    } else if(req.highPriority) {
      req.viaSocket = true;
      reporter.sendNow(req);
    } else {
      req.viaSocket = true;
      reporter.enqueue(req);
    }
  }

  public class Receiver implements HttpSender.ResponseListener {
    SharkSession.Request req;

    public Receiver(SharkSession.Request theRequest) {
      req = theRequest;
    }

    @Override
    public void onResponse(int statusCode, byte[] responseBody) {
      // The success event is reported only when HTTP returns 0 while the socket state is 0;
      // progress 52 is reported for every response.
      if(statusCode == 0 && reporter != null && reporter.state == 0) {
        reporter.reportEvent("http_channel_succ");
      }
      request.reportProgress(req, 52, statusCode, 0);

     ((SharkSession.ResponseHandler) listener).onResponse(false, statusCode, responseBody, req);
    }
  }
}
