package app.network.shark;

import app.shark.api.SharkFactory;

/** Process-wide shark services for the configured logger. */
public class SharkModule implements SharkFactory {
    public final SharkDelegate delegate;

    public SharkModule(SharkDelegate delegate) {
        this.delegate = delegate;
    }
}
