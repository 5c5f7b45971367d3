/*
 * A static publish-subscribe hub that keeps observers in one shared map keyed by event name.
 * postEvent calls the observers registered for a name synchronously on the posting thread, in
 * registration order, all with the same data. The map and lists have no locking, so registering
 * and posting must happen on one thread.
 */
package com.study.common.event;

import com.study.common.log.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 事件通信中心
 */
public final class EventCenter {

    /**
     * 存放事件列表
     */
    private static final Map<String, List<EventObserver>> eventObservers = new HashMap<>(5);


    public static void registerObserver(final EventObserver eventObserver, final String event) {
        Logger.info("EventCenter", "registerObserver " + event);
        if (!eventObservers.containsKey(event)) {
            List<EventObserver> list = new LinkedList<>();
            eventObservers.put(event, list);
        }
        // Duplicates are not checked, so an observer registered twice for an event runs twice per
        // post.
        eventObservers.get(event).add(eventObserver);
    }

    public static void unregisterObserver(EventObserver eventObserver) {
        for (Map.Entry<String, List<EventObserver>> entry : eventObservers.entrySet()) {
            List<EventObserver> observers = entry.getValue();
            if (observers.remove(eventObserver)) {
                Logger.info("EventCenter", "Event " + entry.getKey() + " is removed!");
                // The loop stops at the first list that contained the observer, so an observer
                // registered under several names is removed from one of them per call.
                break;
            }
        }
    }


    public static void notifyEvent(String event) {
        Logger.info("EventCenter", "doNotify " + event);
        postEvent(event, null);
    }

    /**
     * 发送事件
     *
     * @param event 事件key
     * @param data  参数对象
     */
    public static <T> void postEvent(String event, T data) {
        List<EventObserver> observers = eventObservers.get(event);
        if (observers == null) {
            Logger.info("EventCenter", event + " not exists.");
            return;
        }
        // Observers must not register or unregister for this event inside onEvent; changing the
        // list during iteration throws ConcurrentModificationException.
        for (EventObserver<T> observer : observers) {
            observer.onEvent(data);
        }
    }


    public static void clearObservers() {
        Logger.info("EventCenter", "clear " + eventObservers.size());
        if (!eventObservers.isEmpty()) {
            eventObservers.clear();
        }
    }


}
