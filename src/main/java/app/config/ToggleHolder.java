/*
 * A generic base holding only a public, mutable enabled flag.
 */
package app.config;

public class ToggleHolder<T> {
    public boolean enabled;
}
