/*
 * MapLoader that ignores the URI and returns a new, empty HashMap on every call.
 */
package cache.map;

import java.util.HashMap;
import java.util.Map;

public class DefaultMapLoader implements MapLoader {

    @Override
    public Map<String, String> load(String uri) {
        return new HashMap<>();
    }
}
