package app.shark.api;

/** Process-wide shark services, created once by {@link app.shark.SharkGlobals#getFactory()}. */
public interface SharkFactory {
}
