/*
 * Exposes a subscriber class, its subscriber methods and a further, chained SubscriberInfo.
 */
package app.eventbus.info;

import app.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();

}
