/*
 * Empty base class that marks subclasses as BridgeMarker implementations.
 */
package app.base;

import service.api.BridgeMarker;

public class BaseBlock implements BridgeMarker {
    public BaseBlock(){}
}
