/*
 * Declares an empty public class with no members.
 */
package app.vip.pay;

public class VipRequestHelper {
}
