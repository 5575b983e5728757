package app.vip.privilege.product;

public interface TextCallback {
    /**
     * Single-method callback that delivers one text message.
     */
    void onResult(String message);
}
