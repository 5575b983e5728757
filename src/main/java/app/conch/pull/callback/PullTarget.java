/*
 * Declares no members; PullContext implements it as a marker type.
 */
package app.conch.pull.callback;

public interface PullTarget {
}
