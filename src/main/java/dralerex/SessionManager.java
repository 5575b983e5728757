/*
 * Tracks the current session id. It is "inactive" when no session runs, and each call to
 * setActive(true) makes a fresh random UUID string, even if a session is already active.
 */
package dralerex;

import java.util.UUID;

public class SessionManager {
    public String sessionId = "inactive";

    public static class InstanceHolder {
        public static SessionManager instance = new SessionManager();

        private InstanceHolder() {
        }
    }

    public void setActive(boolean active) {
        if (active) {
            this.sessionId = UUID.randomUUID().toString();
        } else {
            this.sessionId = "inactive";
        }
    }
}
