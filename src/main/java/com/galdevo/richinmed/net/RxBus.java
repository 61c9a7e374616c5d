package com.galdevo.richinmed.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last sticky event of each type until a reader takes it.
 */
public class RxBus {

    private static volatile RxBus mInstance;

    private final Map<Class<?>, Object> mStickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void postSticky(Object event) {
        mStickyEvents.put(event.getClass(), event);
    }

    /**
     * Takes the sticky event of this type: later reads get null until another is posted.
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(mStickyEvents.remove(eventType));
    }
}
