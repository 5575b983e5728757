/*
 * Declares a class with no fields, constructors or methods.
 */
package app.vip.pay;

public class PrivilegeLoader {
}
