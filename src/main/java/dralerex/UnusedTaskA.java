/*
 * A Runnable whose run always throws NullPointerException, since throw null raises that exception.
 */
package dralerex;

public class UnusedTaskA implements Runnable {
    @Override
    public void run() {
        throw null;
    }
}
