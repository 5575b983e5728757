/*
 * Wraps an ErrorCallback so each error reaches the wrapped listener first and is then rebroadcast
 * inside this package with the session's process name. Because the listener runs before the try
 * block, a failing broadcast cannot keep it from being notified. The session's context and config
 * are read outside the try, so a missing session or config still throws.
 */
package app.shark;

import android.content.Context;
import android.content.Intent;

import app.base.AppEnv;

/**
 * Calls the wrapped listener first, then broadcasts code and value to this package, limited to
 * receivers holding AppEnv.getPermission().
 */
public class BroadcastCallback implements app.jce.ErrorCallback {
    public final app.jce.ErrorCallback owner;
    public final SharkSession sessionRef;

    public BroadcastCallback(SharkSession session, app.jce.ErrorCallback callback) {
        this.sessionRef = session;
        this.owner = callback;
    }

    @Override
    public void onError(int code, String value) {
        this.owner.onError(code, value);
        SharkSession session = this.sessionRef;
        Context context = session.context;
        String processName = session.impl.config.processName;
        try {
            // For package a.b this yields action.vid.got:a.b.
            String action = String.format("action.vid.got:%s", context.getPackageName());
            Intent intent = new Intent(action);
            intent.setPackage(context.getPackageName());
            intent.putExtra("k.s.p", processName);
            intent.putExtra("k.rc", code);
            intent.putExtra("k.v", value);
            context.sendBroadcast(intent, AppEnv.getPermission());
        } catch (Throwable ignored) {
        }
    }
}
