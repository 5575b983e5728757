package app.vipcenter;

/**
 * Pay steps of a product page: the pay mode, and start, cancel and finish of a payment.
 */
public interface PageModel {
    int getPayMode();

    void onPayStart();

    void onPayCancel();

    void onPayFinish();
}
