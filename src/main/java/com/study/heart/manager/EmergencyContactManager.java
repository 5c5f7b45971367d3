/*
 * Stores one emergency contact, made of name, phone and a notice flag, in shared preferences
 * through PreferenceStore and rebuilds it as an EmergencyContactBean on load.
 */
package com.study.heart.manager;

import android.text.TextUtils;

import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.util.PreferenceStore;

public final class EmergencyContactManager {
    private static EmergencyContactManager instance;

    private EmergencyContactManager() {

    }

    public static EmergencyContactManager getInstance() {
        if (instance == null) {
            instance = new EmergencyContactManager();
        }
        return instance;
    }

    /**
     * Missing values read as an empty name and phone with notice switched on.
     */
    public EmergencyContactBean loadContact() {
        String emergencyContact_name = PreferenceStore.getString("emergency_contact_name", "");
        String emergencyContact_phone = PreferenceStore.getString("emergency_contact_phone", "");
        boolean emergencyContact_notice = PreferenceStore.getBoolean("emergency_contact_notice", true);
        return new EmergencyContactBean(emergencyContact_name, emergencyContact_phone, emergencyContact_notice);
    }

    public void saveContact(EmergencyContactBean emergencyContactBean) {
        String emergencyContact_name = emergencyContactBean.getEmergencyContactName();
        String emergencyContact_phone = emergencyContactBean.getPhone();
        boolean emergencyContact_notice = emergencyContactBean.isNotice();

        // Null or empty name and phone are stored as "", so loadContact reads back "" rather than
        // null for them.
        emergencyContact_name = TextUtils.isEmpty(emergencyContact_name) ? "" : emergencyContact_name;
        emergencyContact_phone = TextUtils.isEmpty(emergencyContact_phone) ? "" : emergencyContact_phone;
        PreferenceStore.getPrefs()
                .edit()
                .putString("emergency_contact_name", emergencyContact_name)
                .putString("emergency_contact_phone", emergencyContact_phone)
                .putBoolean("emergency_contact_notice", emergencyContact_notice)
                .apply();
    }

    /**
     * Blanks name and phone but removes the notice key, so the next loadContact reports notice as
     * true again.
     */
    public void clearContact() {
        PreferenceStore.getPrefs()
                .edit()
                .putString("emergency_contact_name", "")
                .putString("emergency_contact_phone", "")
                .remove("emergency_contact_notice")
                .apply();
    }
}
