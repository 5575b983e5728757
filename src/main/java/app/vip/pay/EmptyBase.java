/*
 * Declares a public class with no fields, methods or members of its own.
 */
package app.vip.pay;

public class EmptyBase {
}
