/*
 * Declares a unit of startup work with a readiness flag and the action itself.
 */
package app.startup.task;

public interface Job {

    boolean isReady();
    void run();
}
