/*
 * Predicate deciding whether an EventInfo of a given type is accepted.
 */
package app.event.listener;

import Protocol.AuroraClient.EventInfo;

public interface EventFilter {
    boolean accept(EventInfo info, int type);
}
