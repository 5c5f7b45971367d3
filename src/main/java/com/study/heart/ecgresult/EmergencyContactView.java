/*
 * Receives one EmergencyContactBean for display; it has no error callback.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.request.EmergencyContactBean;

public interface EmergencyContactView extends BaseView {

    void showEmergencyContact(EmergencyContactBean result);
}
