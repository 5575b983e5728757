package app.network.shark;

import app.shark.api.SharkLogger;

/** The logger the app configures its shark instance with; SharkImpl requires one. */
public class SharkDelegate implements SharkLogger {
}
