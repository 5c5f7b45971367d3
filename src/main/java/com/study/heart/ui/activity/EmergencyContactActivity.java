/*
 * Lets the user view and edit one emergency contact (name and phone) plus a notice switch, and
 * submits them through EmergencyContactPresenter. onCreate first loads the stored contact from
 * EmergencyContactManager into the fields. It then attaches the text watchers, so filling the
 * fields does not count as an edit. Field edits and switch taps set the shared modified flag and
 * show the save button. saveContact validates the input, skips the upload when nothing needs
 * sending, and otherwise submits; the presenter answers through showEmergencyContact, which stores
 * the returned bean locally and hands the contact back as the activity result.
 */
package com.study.heart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.manager.EmergencyContactManager;
import com.study.heart.model.bean.request.EmergencyContactBean;
import com.study.heart.model.log.LogWriter;
import com.study.heart.ecgresult.EmergencyContactView;
import com.study.heart.presenter.impl.EmergencyContactPresenter;
import com.obrora.extra.dialog.DialogHelper;

import java.util.regex.Pattern;

public class EmergencyContactActivity extends BaseActivity implements EmergencyContactView {

    @BindView(R.id.et_emergency_contact_name)
    EditText mEtEmergencyContactName;
    @BindView(R.id.et_emergency_contact_phon)
    EditText mEtEmergencyContactPhone;

    @BindView(R.id.iv_notice_switch)
    ImageView mIvNoticeSwitch;

    @BindView(R.id.tv_save)
    TextView mTvSave;

    @BindView(R.id.rl_emergency_contact_info)
    View mContactInfoView;


    /**
     * Mirrors the notice switch; it decides whether saveContact validates name and phone and
     * whether the contact info block is visible.
     */
    private boolean noticeEnabled;
    /**
     * Set by any text change or switch tap; onBack uses it to choose between the discard prompt
     * and returning the result.
     */
    private boolean modified = false;
    /**
     * Values as loaded from the stored bean, compared in saveContact with the edited values to
     * detect an unchanged contact.
     */
    private String originalName, originalPhone;
    /**
     * Latest field text, kept current by FieldTextWatcher; written into the bean only when notice
     * is enabled.
     */
    private String editedName, editedPhone;
    private EmergencyContactPresenter contactPresenter;

    /**
     * The bean loaded at start, or a fresh one if none is stored; it is changed on submit and
     * returned as the activity result.
     */
    private EmergencyContactBean emergencyContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.emergency_contact));
        mTvSave.setText(R.string.sure);
        contactPresenter = new EmergencyContactPresenter();
        addLifecycleTask(contactPresenter);
        // Must run before onComplete: the fields are filled here while no watcher is attached, so
        // modified stays false.
        loadContact();
        onComplete();
    }

    private void onComplete() {
        mEtEmergencyContactName.addTextChangedListener(new FieldTextWatcher(1));
        mEtEmergencyContactPhone.addTextChangedListener(new FieldTextWatcher(2));
    }

    /**
     * One watcher per field: index 1 writes editedName, index 2 writes editedPhone, and any change
     * marks the screen modified.
     */
    class FieldTextWatcher implements TextWatcher {
        private int fieldIndex;

        FieldTextWatcher(int index) {
            this.fieldIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            modified = true;
            mTvSave.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (fieldIndex == 1)
                editedName = s.toString();

            if (fieldIndex == 2)
                editedPhone = s.toString();
        }
    }

    private void loadContact() {
        emergencyContact = EmergencyContactManager.getInstance().loadContact();
        // No stored contact means there is nothing saved yet, so an empty bean is used and the
        // save button is shown at once.
        if (emergencyContact == null) {
            emergencyContact = new EmergencyContactBean();
            mTvSave.setVisibility(View.VISIBLE);
        } else {
            String name = emergencyContact.getEmergencyContactName();
            String phone = emergencyContact.getPhone();
            noticeEnabled = emergencyContact.isNotice();

            if (!TextUtils.isEmpty(name)) {
                // The shown name is capped at 15 characters, e.g. a 20-character name shows its
                // first 15; originalName below still holds the full stored value.
                if (name.length() >= 15) {
                    name = name.substring(0, 15);
                }
                mEtEmergencyContactName.setText(name);
                // Puts the cursor after the last character.
                mEtEmergencyContactName.setSelection(name.length());
            }
            mEtEmergencyContactPhone.setText(phone);
            mIvNoticeSwitch.setImageResource(noticeEnabled ? R.drawable.notice_on : R.drawable.notice_off);
            if (noticeEnabled) {
                mContactInfoView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the block but keeps its space in the layout.
                mContactInfoView.setVisibility(View.INVISIBLE);
            }
        }
        originalName = emergencyContact.getEmergencyContactName();
        originalPhone = emergencyContact.getPhone();

        editedName = emergencyContact.getEmergencyContactName();
        editedPhone = emergencyContact.getPhone();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency_contact;
    }

    @OnClick({R.id.tv_save, R.id.iv_notice_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                saveContact();
                break;

            case R.id.iv_notice_switch:
                // A switch tap counts as an edit even if the switch is later toggled back.
                modified = true;
                mTvSave.setVisibility(View.VISIBLE);
                noticeEnabled = !noticeEnabled;
                mIvNoticeSwitch.setImageResource(noticeEnabled ? R.drawable.notice_on : R.drawable.notice_off);
                if (noticeEnabled) {
                    mContactInfoView.setVisibility(View.VISIBLE);
                } else {
                    mContactInfoView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void saveContact() {
        // Name and phone checks apply only while notice is on; with notice off the fields may be
        // empty or invalid.
        if (noticeEnabled && TextUtils.isEmpty(mEtEmergencyContactName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.emergency_contact_name_not_null));
            return;
        } else if (noticeEnabled && !isNameValid(mEtEmergencyContactName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.emergency_contact_name_legal));
            return;
        } else if (noticeEnabled && TextUtils.isEmpty(mEtEmergencyContactPhone.getText().toString())) {
            ToastUtils.showShort(getString(R.string.emergency_contact_phone_not_null));
            return;
        } else if (noticeEnabled && !isPhoneValid()) {
            ToastUtils.showShort(getString(R.string.phone_num_not_right));
            return;
        } else if (noticeEnabled && emergencyContact.isNotice() && editedName.equals(originalName) && editedPhone.equals(originalPhone)) {
            Toast.makeText(this, getString(R.string.person_upload_success), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else if (!noticeEnabled && !emergencyContact.isNotice()) {
            Toast.makeText(this, getString(R.string.person_upload_success), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(this);
        } else {
            Logger.info(className, "update mEmergencyContact");
            // With notice off only the flag changes; the name and phone already in the bean are
            // left as loaded.
            emergencyContact.setNotice(noticeEnabled);
            if (noticeEnabled) {
                emergencyContact.setEmergencyContactName(editedName);
                emergencyContact.setPhone(editedPhone);
            }
            // The result arrives in showEmergencyContact.
            contactPresenter.submitEmergencyContact(emergencyContact);
        }
    }

    private boolean isPhoneValid() {
        return PhoneUtils.isPhoneNumber(mEtEmergencyContactPhone.getText().toString());
    }

    /**
     * Accepts one or more characters from the CJK range U+4E00 to U+9FA5, from \w (ASCII letters,
     * digits and underscore) and the two dot characters U+2022 and U+00B7; an empty string fails
     * because of the +.
     */
    private boolean isNameValid(String name) {
        return Pattern.matches("[\u4e00-\u9fa5\\w\u2022\u00b7]+", name);
    }

    @Override
    public void onBack() {
        if (modified) {
            // Confirming the dialog finishes without setResult, so the caller gets the default
            // RESULT_CANCELED.
            showDiscardDialog();
        } else {
            returnResult();
        }
    }

    private void showDiscardDialog() {
        DialogHelper.showMessage(this, getString(R.string.person_info_not_save_title), getString(R.string.person_abande_this_modify), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).show(getFragmentManager(), null);
    }

    /**
     * Returns the current bean under the extra key emergency_contact with RESULT_OK, then closes.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("emergency_contact", emergencyContact);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEmergencyContact(EmergencyContactBean contactBean) {
        modified = false;
        mTvSave.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.person_upload_success), Toast.LENGTH_SHORT).show();

        if (contactBean != null) {
            EmergencyContactManager.getInstance().saveContact(contactBean);
        }
        returnResult();

        LogWriter.write("");
    }
}
