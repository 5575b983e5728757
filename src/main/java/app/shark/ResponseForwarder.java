/*
 * Forwards one request's HTTP result to the owning channel's listener after reporting progress 52.
 * It does the same as RequestChannel.Receiver but never reports the channel success event.
 */
package app.shark;

/** Forwards the HTTP response of one request to the channel's callback. */
public class ResponseForwarder implements HttpSender.ResponseListener {
    public final RequestChannel owner;
    public final SharkSession.Request request;

    public ResponseForwarder(RequestChannel owner, SharkSession.Request req) {
        this.owner = owner;
        this.request = req;
    }

    @Override
    public void onResponse(int statusCode, byte[] responseBody) {
        owner.request.reportProgress(request, 52, statusCode, 0);
        RequestChannel.SendCallback sendCallback = owner.listener;
        SharkSession.Request req = request;
        ((SharkSession.ResponseHandler) sendCallback).onResponse(false, statusCode, responseBody, req);
    }
}
