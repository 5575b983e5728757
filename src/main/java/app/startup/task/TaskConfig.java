/*
 * Holds shared mutable priority values: nextPriority starts at 1000, and basePriority starts at 0.
 */
package app.startup.task;

public final class TaskConfig {

    public static int basePriority;
    public static int nextPriority = 1000;
}
