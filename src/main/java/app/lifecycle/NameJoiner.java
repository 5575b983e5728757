/*
 * Consumer that appends each container's name and a trailing comma to one shared StringBuilder,
 * for ContainerStack.toString.
 */
package app.lifecycle;

import java.util.function.Consumer;

public final class NameJoiner implements Consumer {
   public final StringBuilder builder;

   public NameJoiner(StringBuilder builder) {
      this.builder = builder;
   }

   @Override
   public final void accept(Object container) {
      this.builder.append(((Container) container).getName() + ",");
   }
}
