/*
 * Implements every ConnectStateListener callback with an empty body, so a subclass overrides only
 * the events it cares about.
 */
package com.elranor.heartstudy.view.manager.connect;

public abstract class ConnectStateAdapter implements ConnectStateListener {

    @Override
    public void onConnectStateChanged(BltDevice device, int code) {

    }

    @Override
    public void onConnectError(String imei, int error) {

    }

    @Override
    public void onDeviceConnected(BltDevice device) {

    }

    @Override
    public void onDeviceDisconnected(BltDevice device) {

    }
}
