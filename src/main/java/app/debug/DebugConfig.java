package app.debug;

/** Whether this is a debug build: it is not, so debug-only logging and checks stay off. */
public final class DebugConfig {
    public static boolean enabled = false;
}
