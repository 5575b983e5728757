/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package service.team;

public interface TeamListener {
}
