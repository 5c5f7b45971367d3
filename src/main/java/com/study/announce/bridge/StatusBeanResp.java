package com.study.announce.bridge;

import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

/**
 * The app's status for a project: 1 when the service has been stopped, 0 when it runs.
 */
public class StatusBeanResp extends MessageResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
