package app.update;

/**
 * Holds the update log tag and a volatile shared instance.
 */
public class UpdateManagerHolder {
    public static final String tag = "b";
    public static volatile UpdateManagerHolder instance;
}
