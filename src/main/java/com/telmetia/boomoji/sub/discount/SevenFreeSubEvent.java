package com.telmetia.boomoji.sub.discount;

/**
 * EventBus event posted by the subscription page; the type says which choice the user made
 * (2: continue limited).
 */
public class SevenFreeSubEvent {
    private final int type;

    public SevenFreeSubEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
