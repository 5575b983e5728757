package dralerex;

import Protocol.AuroraClient.EventInfo;

/**
 * Hands each stored event on: its extensions are kept per event id and name (ExtensionStore), so
 * the last value of each can be read back.
 */
public class EventDispatcher {
    public static class EventDispatcherHolder {
        public static EventDispatcher instance = new EventDispatcher();

        private EventDispatcherHolder() {
        }
    }

    public void dispatch(EventInfo info) {
        ExtensionStore.ExtensionStoreHolder.instance.saveExtensions(info);
    }
}
