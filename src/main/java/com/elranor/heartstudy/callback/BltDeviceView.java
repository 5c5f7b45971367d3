/*
 * Receives the chosen BltDevice and status updates; showStatusChange passes the new status first,
 * then the old one.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.view.manager.connect.BltDevice;

public interface BltDeviceView extends BaseView {

    void onDeviceSelected(BltDevice device);

    void showStatus(int status);

    void showStatusChange(int newStatus, int oldStatus);

}
