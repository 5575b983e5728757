/*
 * An OptionalService implementation that adds no members of its own.
 */
package app.bridge.impl;

public final class EmptyImpl implements OptionalService {
}
