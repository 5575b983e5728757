package app.keepalive;

/**
 * Checked exception with no extra fields; the fixed serialVersionUID pins its serialized form.
 */
public class ConnectionException extends Exception {
    private static final long serialVersionUID = 1L;
}
