/*
 * Single-method callback that the bridges call from checkAuth to report that access is granted.
 */
package com.elranor.heartstudy.view.manager.connect;

/**
 * 授权回调
 */

public interface AuthCallback {
    void onGranted();
}
