package app.shark.api;

/** The logger a shark instance is configured with; see {@link app.network.shark.SharkDelegate}. */
public interface SharkLogger {
}
