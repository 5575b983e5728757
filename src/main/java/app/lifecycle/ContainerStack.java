/*
 * Tracks containers in a name map and an ordered list whose last entry counts as active; toString
 * summarises the list, and Holder supplies one shared instance.
 */
package app.lifecycle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.util.AppUtils;

public class ContainerStack {
    public final Map<String, Container> containersByName = new HashMap<>();
    public final LinkedList<Container> stack = new LinkedList<>();

    public ContainerStack(StackToken ignored) {
    }

    public Container getActiveContainer() {
        // An empty stack yields null rather than throwing.
        return this.stack.size() > 0 ? (Container) this.stack.getLast() : null;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.newBuilderOf("activeContainers=").append(this.stack.size()).append(", [").toString());
        // NameJoiner adds each name plus a comma, so containers A and B give "[A,B,]".
        this.stack.forEach(new NameJoiner(builder));
        return builder.append("]").toString();
    }

    public static class Holder {
        /**
         * Created on first use of Holder; the constructor does not read its token argument.
         */
        public static final ContainerStack INSTANCE = new ContainerStack(null);
    }
}
