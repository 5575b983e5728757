/*
 * An ExtService implementation that declares no members of its own.
 */
package app.bridge.impl;

import sdk.common.adapt.service.ext.ExtService;

public final class NoopImpl implements ExtService {
}
