/*
 * A marker type with no members; CloudCmdEntry implements it, and callers cast back to that class.
 */
package app.cloud.entry;

public interface CloudCmdSink {

}
