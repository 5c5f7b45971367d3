package com.study.announce.bridge;

import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

/**
 * The announcement for a project: status 1 when there is one to show.
 */
public class NoticeBeanResp extends MessageResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
