package app.bridge.impl;

import sdk.common.adapt.service.OptionalService;

/**
 * Declares no members of its own and only supplies an OptionalService instance.
 */
public final class EmptyImpl implements OptionalService {
}
