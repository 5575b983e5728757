package app.keepalive;

/**
 * Checked exception of the shark layer (a key that cannot be made, for one); the fixed
 * serialVersionUID pins its serialized form.
 */
public class ConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }
}
