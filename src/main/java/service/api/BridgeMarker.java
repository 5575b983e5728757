/*
 * Empty marker interface that declares no methods for implementers.
 */
package service.api;

public interface BridgeMarker {
}
