/*
 * Empty class with no members; its instances hold no state.
 */
package team.gallery.bridge.misc;

public class BridgeStub {
}
