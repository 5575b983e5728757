/*
 * Empty class; its only member is a holder that creates one shared instance on first access.
 */
package dralerex;

public class Singletons {

    public static class InstanceHolder {
        public static Singletons instance = new Singletons();

        private InstanceHolder() {
        }
    }
}
