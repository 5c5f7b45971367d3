/*
 * Callback that EventCenter invokes with an event's data, which is null for notifyEvent.
 */
package com.study.common.event;

public interface EventObserver<T> {

    void onEvent(T data);

}
