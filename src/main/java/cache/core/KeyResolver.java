/*
 * Single-method contract that maps a URI string to a string key.
 */
package cache.core;

public interface KeyResolver {

  String resolve(String uri);
}
