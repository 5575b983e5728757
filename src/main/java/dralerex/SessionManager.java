package dralerex;

import java.util.UUID;

public class SessionManager {
    public String sessionId = "inactive";

    public static class SessionManagerHolder {
        public static SessionManager instance = new SessionManager();

        private SessionManagerHolder() {
        }
    }

    /**
     * Each activation makes a new random id. Deactivating falls back to "inactive".
     */
    public void setActive(boolean active) {
        if (active) {
            this.sessionId = UUID.randomUUID().toString();
        } else {
            this.sessionId = "inactive";
        }
    }
}
