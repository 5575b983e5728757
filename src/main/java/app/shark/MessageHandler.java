/*
 * Binds a Handler to the given looper and forwards every delivered message to the subclass's
 * onMessage; the hint argument is unused.
 */
package app.shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MessageHandler extends Handler {
    public MessageHandler(Looper dispatcherLoop, String hint) {
        super(dispatcherLoop);
    }

    public abstract void onMessage(Message incomingMsg);

    @Override
    public void handleMessage(Message incomingMsg) {
        onMessage(incomingMsg);
    }
}
