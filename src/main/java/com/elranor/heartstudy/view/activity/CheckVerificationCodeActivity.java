/*
 * Screen where the user types an SMS verification code to bind the phone number passed in through
 * the launching intent. On creation, sendVerificationCode hands that number to
 * presenter.unbindPhoneNum, and the PhoneCheckView callbacks drive the rest. onSmsCodeSent starts
 * a 60-second ResendTimer that locks the resend button, while onPhoneBound and onBindError report
 * the result of the bind request sent from the bind button. The bind button is enabled only while
 * the code field holds exactly six characters. phoneNum is read once in initViews and is shared by
 * the send, bind and success steps.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.PhoneCheckView;
import com.elranor.heartstudy.model.bean.request.BindPhoneNumBean;
import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.elranor.heartstudy.model.c.LoginCacheManager;
import com.elranor.heartstudy.presenter.BindPhonePresenter;
import com.elranor.heartstudy.view.manager.DeviceConnectionState;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;

public class CheckVerificationCodeActivity extends BaseActivity implements PhoneCheckView {
    @BindView(R.id.btn_bind)
    Button mBtnBind;
    @BindView(R.id.et_phone_num_bind)
    EditText mEtPhoneNumBind;
    @BindView(R.id.tv_phone_num_code)
    TextView mTvPhoneNumCode;
    @BindView(R.id.btn_get_verfication)
    Button mBtnGetVerfication;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Countdown that locks the resend button. onDestroy cancels it so its ticks stop touching
     * views once the screen is gone.
     */
    private ResendTimer resendTimer;
    /**
     * Created in onCreate and registered through addPresenter before any request can use it.
     */
    private BindPhonePresenter presenter;
    /**
     * Number taken from the intent's bundle, or an empty string when the key is absent. The send
     * and bind requests use it, and so does the masked number stored after a successful bind.
     */
    private String phoneNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_verification_code;
    }


    @OnClick({R.id.btn_bind, R.id.btn_get_verfication})
    public void onViewClicked(View view) {
        // Repeat taps caught by ClickFilter are dropped before any request is built.
        if (ClickFilter.getInstance().isRepeatedClick(view))
            return;
        switch (view.getId()) {
            case R.id.btn_bind:
                // Only the code's length is logged, not the code itself.
                Logger.info(tag, "phoneNum : " + phoneNum + " , verification code length : " + mEtPhoneNumBind.getText().length());
                // With no connection a dialog is shown and no request is sent.
                if (!NetworkUtils.isConnected())
                    NetworkUtils.showNoNetworkDialog(this);
                else {
                    // A bind request is built only when phoneNum is set. It pairs that number with
                    // the typed text, which must be six characters long for the button to be
                    // enabled at all.
                    if (phoneNum != null) {
                        BindPhoneNumBean requestBody = new BindPhoneNumBean();
                        requestBody.setPhoneNum(phoneNum);
                        requestBody.setVerificationCode(mEtPhoneNumBind.getText().toString());
                        presenter.bindPhoneNum(requestBody);
                    }
                }
                break;
            case R.id.btn_get_verfication:
                sendVerificationCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.mine_input_sms));
        presenter = new BindPhonePresenter();
        addPresenter(presenter);
        // initViews must run before sendVerificationCode because it fills phoneNum, which the send
        // step passes on. The presenter is created first because that step calls it.
        initViews();
        sendVerificationCode();

    }

    private void initViews() {
        // The resend button starts enabled, and the first timer tick disables it.
        mBtnGetVerfication.setEnabled(true);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        phoneNum = bundle.getString("phoneNum", "");
        // The number is substituted into the instruction text shown above the code field.
        String tvString = String.format(getString(R.string.mine_input_verification_code), phoneNum);
        Logger.info(tag, "phoneNum(CheckVerification) is " + phoneNum);
        mTvPhoneNumCode.setText(tvString);
        mEtPhoneNumBind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs after every edit, so the bind button follows the current length.
                updateBindButton();
            }
        });
    }

    private void updateBindButton() {
        // Only exactly six characters enables binding. Five or seven characters leave the button
        // disabled.
        if (mEtPhoneNumBind.getText().length() == 6) {
            mBtnBind.setEnabled(true);
        } else {
            mBtnBind.setEnabled(false);
        }
    }

    private void sendVerificationCode() {
        if (!NetworkUtils.isConnected())
            NetworkUtils.showNoNetworkDialog(this);
        else {
            // The countdown does not start here; it starts later, when onSmsCodeSent is called.
            presenter.unbindPhoneNum(phoneNum);
        }
    }

    @Override
    public void onPhoneNumLoaded() {
        //do nothing
    }

    @Override
    public void onCheckResult(CheckPhoneNumBean checkPhoneNumBean) {

    }

    @Override
    public void onCheckError(ApiResponse errorResponse) {

    }

    @Override
    public void onPhoneNumLoadFailed() {
        //do nothing
    }

    @Override
    public void onPhoneBound() {
        ToastUtils.showShort(R.string.mine_bind_success);
        // Stores a masked form: the first three characters, six asterisks, then everything from
        // index 9 on. For the 11-digit 13812345678 this gives 138******78. phoneNum needs at least
        // nine characters here.
        DeviceConnectionState.setPhoneNumber(phoneNum.substring(0, 3) + "******" + phoneNum.substring(9));
        // LoginCacheManager listeners are notified before the screen closes.
        LoginCacheManager.getInstance().notifyListeners();
        finish();
    }

    @Override
    public void onBindError(ApiResponse errorResponse) {
        // Code 0 is handled like success: the success message is shown and the screen closes.
        // Codes 1, 6 and 1001 each get their own message, while 4 and any other code share the
        // generic failure message. For every non-zero code the screen stays open.
        if (errorResponse.getCode() == 0) {
            ToastUtils.showShort(getString(R.string.mine_bind_success));

            finish();
        } else if (errorResponse.getCode() == 1) {
            ToastUtils.showShort(getString(R.string.mine_bind_registered));
        } else if (errorResponse.getCode() == 4) {
            ToastUtils.showShort(getString(R.string.mine_bind_fail));
        } else if (errorResponse.getCode() == 6) {
            ToastUtils.showShort(getString(R.string.mine_bind_wrong_format));
        } else if (errorResponse.getCode() == 1001) {
            ToastUtils.showShort(getString(R.string.mine_bind_sms_verification_error));
        } else {
            ToastUtils.showShort(getString(R.string.mine_bind_fail));
        }
    }

    @Override
    public void onSmsCodeSent() {
        // The resend lock begins only when the code is reported sent, not when the request is
        // made.
        startCountDown();
    }

    private void startCountDown() {
        // 60000 ms in total with a tick every 1000 ms, so the button counts down for about sixty
        // seconds.
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();
        // The tip is hidden here and shown again by the first onTick.
        mTvTips.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The field is null if onSmsCodeSent was never called.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend button. Each tick keeps it disabled and shows the remaining whole seconds,
     * and onFinish restores the normal label and enables it again.
     */
    private class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetVerfication.setEnabled(false);
            mTvTips.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59400 ms shows as 59.
            mBtnGetVerfication.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mBtnGetVerfication.setEnabled(true);
            mBtnGetVerfication.setText(getString(R.string.get_verification_num));
            mTvTips.setVisibility(View.INVISIBLE);
        }
    }
}
