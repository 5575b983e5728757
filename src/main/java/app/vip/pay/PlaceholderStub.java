/*
 * Empty class with no fields or methods.
 */
package app.vip.pay;

public class PlaceholderStub {
}
