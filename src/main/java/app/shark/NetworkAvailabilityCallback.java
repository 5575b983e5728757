/*
 * Waits for a requested network and acts only on the first one that becomes available. It sends
 * the queued request over that network with HttpSender, unregisters itself and hands the result to
 * the owning RequestQueue. It then reports every non-null packet of the request. Every other
 * network event is ignored, so if no network arrives nothing here completes the request.
 */
package app.shark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.shark.api.SharkEnvironment;
import app.keepalive.PacketBody;

public class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final AtomicReference resultRef;
    public final RequestQueue owner;
    /**
     * List handed to HttpSender.sendRequest alongside the request and payload.
     */
    public final List requests;
    public final byte[] payload;
    public final ConnectivityManager connectivityManager;
    public final HttpSender.ResponseListener callback;
    public final SharkSession.Request request;
    /**
     * Set by the first onAvailable so later availability callbacks return at once.
     */
    public boolean done = false;

    public NetworkAvailabilityCallback(
            RequestQueue queue,
            SharkSession.Request request,
            byte[] payload,
            AtomicReference resultRef,
            List responses,
            ConnectivityManager connectivityManager,
            HttpSender.ResponseListener callback) {
        super();
        this.owner = queue;
        this.request = request;
        this.payload = payload;
        this.resultRef = resultRef;
        this.requests = responses;
        this.connectivityManager = connectivityManager;
        this.callback = callback;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        if (this.done) {
            return;
        }
        this.done = true;
        // Stays -1200 when building the sender or sending throws.
        int result = -1200;
        try {
            RequestQueue queue = this.owner;
            Context context = queue.context;
            SharkEnvironment sharkEnv = queue.requester;
            SharkImpl sharkImpl = queue.owner.impl;
            HttpSender connection = new HttpSender(sharkEnv, sharkImpl);
            // The send is bound to the network that just became available.
            result = connection.sendRequest(this.request, this.payload, this.resultRef, network, this.requests);
        } catch (Throwable ignored) {
        }
        try {
            this.connectivityManager.unregisterNetworkCallback(this);
            this.owner.handleResult(result, this.resultRef, this.callback);
            for (PacketBody body : this.request.packets) {
                if (body == null) {
                    continue;
                }
                SharkImpl conn = this.owner.owner.impl;
                // Each packet is reported with its id and kind, 51 and the same result code.
                conn.sessionHandler.report(body.id, body.kind, 51, result, null);
            }
        } catch (Throwable t) {
            // If unregistering, handling the result or reporting throws, the queue is handed -1200
            // in place of the real code.
            RequestQueue queue = this.owner;
            queue.handleResult(-1200, this.resultRef, this.callback);
        }
    }

    @Override
    public void onCapabilitiesChanged(
            Network network, NetworkCapabilities capabilities) {}

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {}

    @Override
    public void onLosing(Network network, int maxMsToLive) {}

    @Override
    public void onLost(Network network) {}

    @Override
    public void onUnavailable() {}
}
