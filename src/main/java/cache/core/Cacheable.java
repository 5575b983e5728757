/*
 * Empty marker interface; implementing it adds only the type, no methods.
 */
package cache.core;

public interface Cacheable {

}
