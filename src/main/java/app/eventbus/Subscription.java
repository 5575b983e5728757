/*
 * Pairs a subscriber object with one of its subscriber methods and a volatile active flag.
 * Equality needs the very same subscriber instance plus an equal method, and the hash adds the
 * subscriber's hash to the method's methodKey hash.
 */
package app.eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    // Set to true when the subscription is created.
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) { //subscriber,subscriberMethod都相同才是true
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Uses reference identity, so two distinct but equal subscriber objects give different
            // subscriptions.
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodKey.hashCode();
    }
}
