/*
 * Bodiless final class that implements only the ListenerHolder.Marker interface.
 */
package app.vip.pay;

public final class PayCallbackC implements ListenerHolder.Marker {
}
