/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.vip.privilege.welfare;

public interface WelfareListener {
}
