/*
 * Listener for an authentication outcome: success, failure with its cause, and completion.
 */
package com.study.common.auth;

public interface AuthCallback {

    void onSuccess();

    void onFailure(Throwable throwable);

    void onComplete();
}
