package com.elranor.heartstudy.listener;

import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.activity.OffLineDialogActivity;
import com.study.common.event.EventObserver;

/**
 * "offline" 事件：the server no longer accepts the token, so the user is asked to log in again.
 */
public class OfflineHandler implements EventObserver<Object> {

    @Override
    public void onEvent(Object data) {
        OffLineDialogActivity.start(MyApplication.getAppContext());
    }
}
