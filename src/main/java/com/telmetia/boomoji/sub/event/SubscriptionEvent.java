package com.telmetia.boomoji.sub.event;

/**
 * EventBus event posted when the subscription state is known: true when subscribed.
 */
public class SubscriptionEvent {
    private final boolean isSubscription;

    public SubscriptionEvent(boolean isSubscription) {
        this.isSubscription = isSubscription;
    }

    public boolean isSubscription() {
        return isSubscription;
    }
}
