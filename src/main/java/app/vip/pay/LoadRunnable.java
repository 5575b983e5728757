/*
 * A Runnable type with a single run method.
 */
package app.vip.pay;

public class LoadRunnable implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
