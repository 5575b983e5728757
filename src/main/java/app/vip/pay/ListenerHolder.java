/*
 * Holds just the empty Marker interface, which the PayCallback classes implement.
 */
package app.vip.pay;

public class ListenerHolder {

    public interface Marker { }
}
