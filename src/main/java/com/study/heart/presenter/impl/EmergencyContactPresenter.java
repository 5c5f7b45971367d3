/*
 * Submits an emergency contact through HeartClient. On success it shows the submitted contact
 * object, not the server response, in the view.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.bean.request.EmergencyContactBean;

public class EmergencyContactPresenter extends com.study.heart.mvp.presenter.impl.EmergencyContactPresenter {
    public void submitEmergencyContact(final EmergencyContactBean contact) {
        // Only onSuccess is overridden, so failures are left to DialogCallback; the view must be
        // attached here for its context.
        HeartClient.getInstance().submitEmergencyContact(contact, new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean resp) {
                if (view != null) {
                    view.showEmergencyContact(contact);
                }
            }
        });
    }
}
