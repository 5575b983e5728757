/*
 * Contract that produces a map of string keys to string values for a given URI.
 */
package cache.map;

import java.util.Map;

public interface MapLoader {

    Map<String, String> load(String uri);
}
