/*
 * Shared do-nothing callback for calls whose Boolean result is not needed.
 */
package app.account;

import androidx.core.util.Consumer;

public final class NoOpConsumer implements Consumer<Boolean> {
  public static final NoOpConsumer instance = new NoOpConsumer();

  @Override public final void accept(Boolean param) {
  }
}
