/*
 * Lets the user choose a password after a verified SMS code, then registers or resets it and logs
 * in. The phone number, code and flow flag come from the "bundle" extra; flag 50003 calls regist,
 * 50002 calls resetPassword, and any other flag makes next do nothing. Text and focus listeners
 * recompute the tip icon, tip text and next button from two checks, validity and match.
 * onLoginCancel and onLoginComplete both log in, and a login success routes either to the project
 * status check and MainActivity or to InputInfoActivity.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.LoginResultView;
import com.elranor.heartstudy.callback.LoginStatusView;
import com.elranor.heartstudy.callback.ProjectStatusView;
import com.elranor.heartstudy.model.bean.RegisterProjectBean;
import com.elranor.heartstudy.model.bean.response.LoginResponseBean;
import com.elranor.heartstudy.model.bean.response.ProjectStatusResponseBean;
import com.elranor.heartstudy.presenter.LoginPresenter;
import com.elranor.heartstudy.presenter.ProjectCheckPresenter;
import com.elranor.heartstudy.presenter.RegistPresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;

/** 输入密码界面 */
public class SetPasswordActivity extends BaseActivity
        implements LoginResultView, ProjectStatusView, LoginStatusView {
    private String phoneNum;
    private RegistPresenter registerPresenter;
    private LoginPresenter loginPresenter;
    /**
     * Set only inside isPasswordRepeatSame and later sent as the login password, so login uses the
     * first field's text from the last match check.
     */
    private String password;
    private String verificationCode;
    @BindView(R.id.img_icon)
    ImageView mIcon;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.iv_tip)
    ImageView mIvTip;
    @BindView(R.id.et_pwd_repeat)
    EditText mEtPwdRepeat;
    @BindView(R.id.tv_pwd_tips)
    TextView mTvPwdTips;
    /**
     * Toggled by the eye icon; false keeps both fields masked.
     */
    boolean passwordVisible = false;
    private ProjectCheckPresenter projectStatusPresenter;
    /**
     * Flow code from the previous screen; Bundle.getInt gives 0 if the key is absent.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPresenter = new RegistPresenter();
        loginPresenter = new LoginPresenter();
        projectStatusPresenter = new ProjectCheckPresenter();
        addPresenter(registerPresenter);
        addPresenter(loginPresenter);
        addPresenter(projectStatusPresenter);
        // Precondition: the intent carries a "bundle" extra, since getBundleExtra returns null
        // without it and these calls would then throw.
        phoneNum = getIntent().getBundleExtra("bundle").getString("phone_num");
        flag = getIntent().getBundleExtra("bundle").getInt("flag");
        verificationCode = getIntent().getBundleExtra("bundle").getString("verification_code");
        initInputListeners();
    }

    private void initInputListeners() {
        setFocusListeners();
        addPasswordWatchers();
    }

    private void addPasswordWatchers() {
        mEtPwd.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        // Only the first field's watcher updates the eye icon; both watchers
                        // re-evaluate the next button.
                        updatePasswordHint(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        mEtPwdRepeat.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        updateRepeatHint();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    private void updatePasswordHint(CharSequence s) {
        // INVISIBLE keeps the eye icon's space in the layout, unlike GONE.
        if (s.length() > 0) {
            mIvEye.setVisibility(View.VISIBLE);
        } else {
            mIvEye.setVisibility(View.INVISIBLE);
        }
        // An invalid password, or a valid one whose repeat differs, disables the next button here.
        if (isPasswordValid()) {
            // The right icon shows first and is cleared below once the repeat also matches.
            mIvTip.setImageResource(R.drawable.pwd_right);
            if (isPasswordRepeatSame()) {
                mBtnNext.setEnabled(true);
                // Resource 0 clears the image.
                mIvTip.setImageResource(0);
                mTvPwdTips.setText("");
            } else {
                mBtnNext.setEnabled(false);
                mTvPwdTips.setText(R.string.pwd_request);
            }
        } else {
            mBtnNext.setEnabled(false);
            mIvTip.setImageResource(R.drawable.pwd_prompt);
            mTvPwdTips.setText(R.string.pwd_request);
        }
    }

    private void updateRepeatHint() {
        // With an invalid password only the tip text changes and the button keeps its state;
        // updatePasswordHint disables it whenever an edit leaves the password invalid.
        if (isPasswordValid()) {
            mTvPwdTips.setText(R.string.pwd_differ);
            if (isPasswordRepeatSame()) {
                mBtnNext.setEnabled(true);
                mIvTip.setImageResource(0);
                mTvPwdTips.setText("");
            } else {
                mBtnNext.setEnabled(false);
                mIvTip.setImageResource(R.drawable.pwd_prompt);
                mTvPwdTips.setText(R.string.pwd_differ);
            }
        } else {
            mTvPwdTips.setText(R.string.pwd_request);
        }
    }

    private void setFocusListeners() {
        mEtPwd.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Only gaining focus acts; losing focus leaves the hints as they are.
                        if (hasFocus) {
                            if (isPasswordValid()) {
                                mIvTip.setImageResource(R.drawable.pwd_right);
                            } else {
                                mIvTip.setImageResource(R.drawable.pwd_prompt);
                            }
                            mTvPwdTips.setText(R.string.pwd_request);
                        }
                    }
                });
        mEtPwdRepeat.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // Same decision as the two watchers combined, so focusing the repeat
                            // field brings the button up to date.
                            if (!isPasswordValid()) {
                                mBtnNext.setEnabled(false);
                                mIvTip.setImageResource(R.drawable.pwd_prompt);
                                mTvPwdTips.setText(R.string.pwd_request);
                            } else {
                                if (isPasswordRepeatSame()) {
                                    mBtnNext.setEnabled(true);
                                    mIvTip.setImageResource(0);
                                    mTvPwdTips.setText("");
                                } else {
                                    mBtnNext.setEnabled(false);
                                    mIvTip.setImageResource(R.drawable.pwd_prompt);
                                    mTvPwdTips.setText(R.string.pwd_differ);
                                }
                            }
                        }
                    }
                });
    }

    private boolean isPasswordRepeatSame() {
        password = mEtPwd.getText().toString();
        String passwordRepeat = mEtPwdRepeat.getText().toString();
        // Exact, case-sensitive comparison. Two empty fields would match, but every caller checks
        // isPasswordValid first, which needs 6 characters.
        return password.equals(passwordRepeat);
    }

    private boolean isPasswordValid() {
        String pwd = mEtPwd.getText().toString();
        boolean minLength = pwd.length() >= 6;
        // True when the text contains no space. Example: "abc 123" has 7 characters but a space,
        // so it fails; "abc123" passes.
        boolean hasSpace = pwd.indexOf(" ") == -1;
        return minLength && hasSpace;
    }

    @OnClick({R.id.iv_eye, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                // XOR with true flips the flag on each click.
                passwordVisible ^= true;
                if (passwordVisible) {
                    mIvEye.setImageResource(R.drawable.eye_active);
                    // Both fields switch together so they always show the same mode.
                    mEtPwd.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPwdRepeat.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mIvEye.setImageResource(R.drawable.eye);
                    mEtPwd.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPwdRepeat.setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.btn_next:
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkDialog(SetPasswordActivity.this);
                } else {
                    // Other flag values, such as 50001 or the default 0, make no request.
                    if (flag == 50003) {
                        // 注册接口,手机号、密码、验证码
                        if (!NetworkUtils.isConnected()) {
                            NetworkUtils.showNoNetworkDialog(SetPasswordActivity.this);
                        } else {
                            registerPresenter.regist(
                                    phoneNum,
                                    mEtPwd.getText().toString(),
                                    verificationCode);
                        }
                    } else if (flag == 50002) {
                        // 重置密码接口,手机号、密码、验证码
                        if (!NetworkUtils.isConnected()) {
                            NetworkUtils.showNoNetworkDialog(SetPasswordActivity.this);
                        } else {
                            registerPresenter.resetPassword(
                                    phoneNum,
                                    mEtPwd.getText().toString(),
                                    verificationCode);
                        }
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onLoginCancel() {
        // Same action as onLoginComplete: logs in with phoneNum and the stored password.
        Logger.info(tag, "注册成功正在进行登入");
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(SetPasswordActivity.this);
        } else {
            loginPresenter.login(phoneNum, password);
        }
    }

    @Override
    public void onLoginComplete(LoginResponseBean loginBean) {
        // The bean passed in is not read; a fresh login is made with the stored credentials.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showNoNetworkDialog(SetPasswordActivity.this);
        } else {
            loginPresenter.login(phoneNum, password);
        }
    }

    @Override
    public void onLoginSuccess(LoginResponseBean loginBean) {
        routeAfterLogin(loginBean);
    }

    private void routeAfterLogin(LoginResponseBean loginBean) {
        RegisterProjectBean project = loginBean.getProject();
        // A project with a non-empty birth date counts as filled in; a null project or an empty
        // date opens InputInfoActivity instead.
        if ((project != null) && !TextUtils.isEmpty(project.getBirthDate())) {
            // 已填写报名信息，拉取状态
            projectStatusPresenter.refresh();
        } else {
            // 未填写报名信息，跳转填写信息页面
            ActivityNavigator.startActivity(this, InputInfoActivity.class);
            // This path finishes here; the status path finishes later in switchToMainActivity once
            // the status arrives.
            finish();
        }
    }

    /**
     * 检查报名项目的启动状态成功
     */
    @Override
    public void onProjectStatus(ProjectStatusResponseBean projectStatusBean) {
        // Both study flags are only logged; any status result leads to the main screen.
        Logger.info(tag, "onSuccessGetProjectStatus");
        Logger.info(
                tag,
                " projectStatusBean.isHeartStudyStatus():"
                        + projectStatusBean.isHeartStudyStatus()
                        + "projectStatusBean.isApneaStudyStatus()："
                        + projectStatusBean.isApneaStudyStatus());
        // 跳转到主界面
        switchToMainActivity();
    }

    private void switchToMainActivity() {
        Logger.info(tag, "switchToMainActivity");
        ActivityNavigator.startActivity(this, MainActivity.class);
        // finish removes this screen from the back stack, so back does not return to password
        // entry.
        finish();
    }

    @Override
    public void onProjectStatusCode(String msg, int code) {
        Logger.info(tag, "onFailGetProjectStatus");
        // On an error code the message is shown and the user stays on this screen.
        ToastUtils.showLong(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }
}
