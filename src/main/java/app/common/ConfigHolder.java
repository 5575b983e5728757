/*
 * Creates one process-wide EventBus at class load, set not to log exceptions that subscribers
 * throw.
 */
package app.common;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class ConfigHolder {
    public static final EventBus config;

    static {
        EventBusBuilder builder = EventBus.builder();
        builder.logSubscriberExceptions(false);
        config = builder.build();
    }
}
