/*
 * Wraps an integer event code in a public mutable field and logs each new event under the tag
 * TeamManagerEvent.
 */
package service.team;

import app.log.LogUtil;

public class TeamManagerEvent {

    public int eventType;

    public TeamManagerEvent(int eventType) {
        LogUtil.info("TeamManagerEvent", "new event:" + eventType);
        this.eventType = eventType;
    }

    // The extra argument is accepted but not stored.
    public TeamManagerEvent(int eventType, String serviceAccountId) {
        // Logs exactly as the one-argument form does.
        LogUtil.info("TeamManagerEvent", "new event:" + eventType);
        this.eventType = eventType;
    }
}
