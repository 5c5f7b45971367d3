/*
 * ApiCallback base with empty start and completion hooks, leaving onError and onSuccess to
 * subclasses.
 */
package com.study.common.http;

public abstract class SimpleCallback<T> implements ApiCallback<T> {
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }
}
