/*
 * Declares a check that a startup task's precondition has been met.
 */
package app.startup.task;

public interface Dependency {

    boolean isSatisfied();
}
