/*
 * Declares an empty interface with no methods or constants.
 */
package app.shark;

public interface EmptyMarker {}
