/*
 * Carries a login reply: a token, a user code, a registered flag, a project object and an
 * emergency contact. Every field is read-only here. The two object fields stay null and the flag
 * stays false if they are never filled.
 */
package com.elranor.heartstudy.model.bean.response;

import com.elranor.heartstudy.model.bean.RegisterProjectBean;
import com.study.heart.model.bean.request.EmergencyContactBean;

public class LoginResponseBean {
    private String token;
    private String userCode;
    private boolean registered;
    private RegisterProjectBean project;
    /**
     * Its type comes from a package outside this application's own com.elranor.heartstudy
     * packages.
     */
    private EmergencyContactBean emerContact;

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public boolean isRegistered() {
        return registered;
    }

    public RegisterProjectBean getProject() {
        return project;
    }

    public EmergencyContactBean getEmerContact() {
        return emerContact;
    }
}
