/*
 * Consumer whose accept only casts its argument to a Pair; INSTANCE is a shared instance.
 */
package app.upload.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class NoOpConsumer implements Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
    }
}
