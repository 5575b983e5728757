/*
 * Holds process-wide statics: the logger installed by SharkImpl's constructor, a socket list, and
 * a factory built once from that logger.
 */
package app.shark;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.network.shark.SharkDelegate;
import app.network.shark.SharkModule;
import app.shark.api.SharkFactory;
import app.shark.api.SharkLogger;

public class SharkGlobals {
    public static SharkLogger logger = null;
    public static List<Socket> sockets = new ArrayList<>();
    public static volatile SharkFactory factory = null;

    /**
     * Double-checked locking on the volatile field builds a single SharkModule; the logger must
     * already be a non-null SharkDelegate or this throws.
     */
    public static SharkFactory getFactory() {
        if (factory == null) {
            synchronized (SharkGlobals.class) {
                if (factory == null) {
                    SharkDelegate delegate = (SharkDelegate) logger;
                    Objects.requireNonNull(delegate);
                    factory = new SharkModule(delegate);
                }
            }
        }
        return factory;
    }

    /**
     * True only when every bit of mask is set: hasFlag(0x61, 0x60) is true, while hasFlag(0x41,
     * 0x60) is false.
     */
    public static final boolean hasFlag(int value, int mask) {
        return (value & mask) == mask;
    }
}
