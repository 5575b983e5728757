package app.account;

import u.j.h.a;

/**
 * Shared callback for calls whose Boolean result is not needed.
 */
public final class NoOpConsumer implements a<Boolean> {
  public static final NoOpConsumer instance = new NoOpConsumer();

  @Override public final void accept(Boolean param) {
  }
}
