package app.upload.callback;

import common.request.Callback;
import common.request.Pair2;

/**
 * Ignores its argument apart from the cast, which fails on non-Pair2 values.
 */
public final class NoOpConsumer implements Callback {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Object obj) {
        Pair2 pair = (Pair2) obj;
    }
}
