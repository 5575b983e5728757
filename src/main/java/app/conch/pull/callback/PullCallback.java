package app.conch.pull.callback;

/**
 * Declares no methods. The listeners cast every callback to CloudCmdResultHandler, so an
 * implementation that is not also one throws ClassCastException on its first result.
 */
public interface PullCallback {
}
