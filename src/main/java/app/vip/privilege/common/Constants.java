/*
 * Declares the empty Callback interface, nested in Constants, with no members.
 */
package app.vip.privilege.common;

public class Constants {

    public interface Callback {
    }

}
