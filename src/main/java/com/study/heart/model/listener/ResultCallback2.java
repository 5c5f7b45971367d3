package com.study.heart.model.listener;

/**
 * In DbOperationListener exactly one of these runs per completed operation.
 */
public interface ResultCallback2 {

    void onSuccess(Object result);

    void onFailure(Throwable e);
}
