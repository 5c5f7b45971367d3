/*
 * Process-wide registry of listeners for clear and unread-count events. The class only stores
 * them; callers fire the events by iterating getListeners().
 */
package com.elranor.heartstudy.view.manager;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;

    public static ListenerRegistry getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check stops two threads that both passed the first check
        // from creating two registries.
        if (null == instance) {
            synchronized (ListenerRegistry.class) {
                if (null == instance) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    private List<RegistryListener> listeners = new ArrayList<>(0);

    /**
     * There is no duplicate check, so registering the same listener twice makes it appear twice in
     * getListeners().
     */
    public void registListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void unRegistListener(RegistryListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the backing list itself, so later register and unregister calls show up in it.
     */
    public List<RegistryListener> getListeners() {
        return listeners;
    }

    public interface RegistryListener {
        void onCleared();

        void onUnreadCountChanged(String questionId, int unreadCount);
    }
}
