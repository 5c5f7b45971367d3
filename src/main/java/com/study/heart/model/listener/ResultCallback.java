/*
 * Delivers either a typed result on success or the Throwable of a failure.
 */
package com.study.heart.model.listener;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable e);
}
