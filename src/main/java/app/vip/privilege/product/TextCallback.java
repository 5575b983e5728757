package app.vip.privilege.product;

public interface TextCallback {
    /**
     * Receives the agreement text that was tapped.
     */
    void onAgreementClick(String message);
}
