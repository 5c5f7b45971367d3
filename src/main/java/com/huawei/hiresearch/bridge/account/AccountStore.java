package com.huawei.hiresearch.bridge.account;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.common.storage.file.DAOType;
import com.huawei.hiresearch.common.storage.file.SharedPreferencesJsonDAO;

/**
 * Account storage | Stores cache data in {@code SharedPreferences}
 */
@AnyThread
public class AccountStore extends SharedPreferencesJsonDAO {

    /**
     * Constructor
     *
     * @param context Context object
     * @param appId   Suffix appended to the preferences name
     */
    public AccountStore(Context context, String appId) {
        // Each appId gets its own preferences file. For example, appId "demo" is stored under
        // "accounts_demo", and a null appId gives "accounts_null".
        super(context, "accounts_" + appId);
    }

    /**
     * Gets the stored session
     *
     * @return UserSessionInfo, or null if none is stored
     */
    @Nullable
    public UserSessionInfo getSession() {
        return this.getValue("session", UserSessionInfo.class);
    }

    /**
     * Stores the session
     *
     * @param sessionInfo UserSessionInfo
     */
    public void setSession(@Nullable UserSessionInfo sessionInfo) {
        this.setValue("session", sessionInfo, UserSessionInfo.class);
    }

    /**
     * Clears the stored session
     */
    public void clearSession() {
        this.setValue("session", "");
    }

    /**
     * Gets the stored sign in, restored as the type it was stored with
     *
     * @return Sign in method, or null if none or of an unknown type
     */
    public SignIn getSignIn() {
        DAOType signInType = this.getValue("signInType", DAOType.class);
        // The "signInType" record decides which class "signIn" is read back as. Without it the
        // stored sign in cannot be restored.
        if (signInType == null || Strings.isNullOrEmpty(signInType.getTypName())) {
            return null;
        }
        // Names must match exactly, so a subclass stored through a setter below records its own
        // class name and reads back as null.
        if (signInType.getTypName().equals(HWSignIn.class.getName())) {
            return this.getValue("signIn", HWSignIn.class);
        } else if (signInType.getTypName().equals(MobileSignIn.class.getName())) {
            return this.getValue("signIn", MobileSignIn.class);
        } else if (signInType.getTypName().equals(HWMobileSignIn.class.getName())) {
            return this.getValue("signIn", HWMobileSignIn.class);
        }
        return null;
    }

    /**
     * Clears the stored sign in and its type
     */
    public void clearSignIn() {
        // Both keys are cleared together so the type record and the data never disagree.
        this.setValue("signInType", "");
        this.setValue("signIn", "");
    }

    /**
     * Stores the sign in; null clears it
     *
     * @param signIn Sign in method
     */
    public void setSignIn(@Nullable SignIn signIn) {
        // Branches are tried in order, so an object matching several is stored by the first. Any
        // other SignIn type is ignored and the previous value stays.
        if (signIn == null) {
            this.setValue("signInType", "");
            this.setValue("signIn", "");
        } else if (signIn instanceof HWSignIn) {
            setHWSignIn((HWSignIn) signIn);
        } else if (signIn instanceof MobileSignIn) {
            setMobileSignIn((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            setHWMobileSignIn((HWMobileSignIn) signIn);
        }
    }

    /**
     * setHWSignIn
     *
     * @param signIn signIn
     */
    public void setHWSignIn(@Nullable HWSignIn signIn) {
        if (signIn != null) {
            // The type comes from the runtime class, not the parameter type, and is written before
            // the data.
            this.setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            this.setValue("signIn", signIn, HWSignIn.class);
        }
    }

    /**
     * setMobileSignIn
     *
     * @param signIn signIn
     */
    public void setMobileSignIn(@Nullable MobileSignIn signIn) {
        if (signIn != null) {
            this.setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            this.setValue("signIn", signIn, MobileSignIn.class);
        }
    }

    /**
     * setHWMobileSignIn
     *
     * @param signIn signIn
     */
    public void setHWMobileSignIn(@Nullable HWMobileSignIn signIn) {
        if (signIn != null) {
            this.setValue("signInType", new DAOType(signIn.getClass().getName()), DAOType.class);
            this.setValue("signIn", signIn, HWMobileSignIn.class);
        }
    }
}
