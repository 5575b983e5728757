/*
 * An empty public class that declares no fields or methods.
 */
package app.vip.protocol;

public class PlaceholderHolder {
}
