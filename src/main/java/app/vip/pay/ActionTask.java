/*
 * A Runnable that holds an ActionCallback in its public callback field.
 */
package app.vip.pay;

public class ActionTask implements Runnable {

    @Override
    public void run() {
        throw null;
    }

    public ActionCallback callback;

}
