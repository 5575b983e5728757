package app.base;

/** The broadcasts between the shark parts go to this package only and need no permission. */
public final class AppEnv {
    public static String getPermission() {
        return null;
    }
}
