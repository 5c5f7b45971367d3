package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

/** The server answered 412: the user has not consented to the study yet. The reply still holds the session. */
public class ConsentRequiredException extends BridgeServiceException {
    public static final int STATUS_CODE = 412;

    private final UserSessionInfo session;

    public ConsentRequiredException(String code, String message, String endpoint, UserSessionInfo session) {
        super(code, message, STATUS_CODE, endpoint);
        this.session = session;
    }

    public UserSessionInfo getSession() {
        return session;
    }
}
