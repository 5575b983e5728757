package galnerio.result;

/**
 * Receives the outcome of one call. An implementation either forwards it on or records it.
 */
public interface SqlResult {


    /**
     * Send an error response.
     *
     * @param errorCode    An error code String.
     * @param errorMessage A human-readable error message String, possibly null.
     * @param errorData    Error details, possibly null.
     */
    void error(String errorCode, String errorMessage, Object errorData);


    /**
     * Handles a successful result.
     *
     * @param result The result, possibly null.
     */
    void success(Object result);
}
