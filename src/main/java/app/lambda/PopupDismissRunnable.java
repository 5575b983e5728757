/*
 * Clears PopupTips.isShowing; it runs 500 ms after a tip popup is dismissed.
 */
package app.lambda;

public final class PopupDismissRunnable implements Runnable {

    public static final PopupDismissRunnable INSTANCE = new PopupDismissRunnable();

    @Override
    public final void run() {
        PopupTips.isShowing = false;
    }

}
