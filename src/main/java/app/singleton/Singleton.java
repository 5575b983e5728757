/*
 * getInstance creates the shared instance on its first call while holding the class lock, so
 * concurrent first calls make just one.
 */
package app.singleton;

public class Singleton {

    public volatile static Singleton instance;

    public static Singleton getInstance() {
        synchronized (Singleton.class) {
            if (instance == null) {
                instance = new Singleton();
            }
        }
        return instance;
    }
}
