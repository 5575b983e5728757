/*
 * Empty class with no state, returned by PageExtra.createPanel.
 */
package app.vipcenter.page;

public class VipPanel {
}
