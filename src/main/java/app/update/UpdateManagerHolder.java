/*
 * Lazily creates one shared instance with double-checked locking; volatile lets a thread outside
 * the lock see the fully built instance. tag is SoftUpdateCallback's log tag.
 */
package app.update;

public class UpdateManagerHolder {
    public static final String tag = "b";
    public static volatile UpdateManagerHolder instance;

    public static UpdateManagerHolder getInstance() {
        if (instance == null) {
            synchronized (UpdateManagerHolder.class) {
                if (instance == null) {
                    instance = new UpdateManagerHolder();
                }
            }
        }
        return instance;
    }
}
