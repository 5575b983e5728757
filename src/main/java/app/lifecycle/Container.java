/*
 * Contract for a named, keyed unit with replaceable arguments, active and visible flags, and
 * disposal.
 */
package app.lifecycle;

import java.util.Map;

public interface Container {
   void dispose();

   String getName();

   Map<String, Object> getArguments();

   boolean isActive();

   String getKey();

   boolean isVisible();

   void setArguments(Map<String, Object> arguments);
}
