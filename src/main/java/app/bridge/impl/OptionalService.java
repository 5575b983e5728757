package app.bridge.impl;

/** An EP framework service the host supplies with no members of its own. */
public interface OptionalService {
}
