/*
 * Collects a new phone number, enables the next button only when two flags hold, and asks
 * BindPhonePresenter whether the number may be used. The text watcher, the delete icon and the
 * agreement icon update the flags phoneNumValid and isReadAndAgree, and each change goes through
 * updateNextButton. A tap on next sends the number through checkPhoneNum. The presenter answers
 * through the PhoneCheckView callbacks, where onCheckResult either moves on to
 * CheckVerificationCodeActivity or shows a hint dialog; the other callbacks are left empty here.
 */
package com.elranor.heartstudy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.PhoneCheckView;
import com.elranor.heartstudy.model.bean.response.CheckPhoneNumBean;
import com.elranor.heartstudy.presenter.BindPhonePresenter;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.util.DatabaseConfig;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.util.PreferenceStore;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */
public class ChangePhoneNumActivity extends BaseActivity implements PhoneCheckView {

    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.et_phone_num_change)
    EditText mEtPhoneNumChange;

    @BindView(R.id.iv_delete_changed)
    ImageView mIvDelete;

    @BindView(R.id.tv_phone_num_change)
    TextView mTvPhoneNumChange;

    @BindView(R.id.tv_tips_bind)
    TextView mTvTipsBind;

    @BindView(R.id.iv_tips_bind)
    ImageView mIvTipsBind;

    /**
     * Both flags start false, so the button stays disabled until the number is valid and the
     * agreement icon has been toggled on.
     */
    private boolean isReadAndAgree, phoneNumValid;

    private BindPhonePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.mine_change_phone_num));
        presenter = new BindPhonePresenter();
        // The presenter is handed to addPresenter and also kept in a field, because onViewClicked
        // calls it directly.
        addPresenter(presenter);

        init();
    }

    private void init() {
        // The button starts disabled and non-clickable, matching the two false flags.
        mBtnNext.setEnabled(false);
        mBtnNext.setClickable(false);
        String statement_title = getString(R.string.mine_read_agree_statement);
        SpannableString text_tip =
                new SpannableString(statement_title);
        // Colours the statement from character index 7 to its end. The string resource must be at
        // least 7 characters long, or setSpan throws.
        int fromIndex = 7, end;
        end = statement_title.length();
        text_tip.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FD")), fromIndex, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTipsBind.setText(text_tip);

        // Falls back to an empty string when no number is stored, so the format string then shows
        // a blank number.
        String originNum = PreferenceStore.getString("phone_number", "");
        String originNumFormat = String.format(getString(R.string.mine_bind_new_num), originNum);
        Logger.debug(tag, "change num is : " + originNumFormat + " , " + originNum);
        mTvPhoneNumChange.setText(originNumFormat);

        mEtPhoneNumChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validated after every edit, including programmatic ones such as the delete
                // icon's setText.
                phoneNumValid = isPhoneNumValid();
                updateNextButton();
            }
        });
    }

    private boolean isPhoneNumValid() {
        // Validates the raw field text without trimming it.
        return PhoneUtils.isPhoneNumber(mEtPhoneNumChange.getText().toString());
    }

    private void updateNextButton() {
        // setEnabled and setClickable are switched together, so the button neither looks active
        // nor accepts taps unless both conditions hold.
        if (isReadAndAgree && phoneNumValid) {
            mBtnNext.setEnabled(true);
            mBtnNext.setClickable(true);
        } else {
            mBtnNext.setEnabled(false);
            mBtnNext.setClickable(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_num;
    }

    @OnClick({R.id.btn_next, R.id.iv_delete_changed, R.id.iv_tips_bind, R.id.tv_tips_bind})
    public void onViewClicked(View view) {
        if (ClickFilter.getInstance().isRepeatedClick(view)) return;
        switch (view.getId()) {
            //下一步
            case R.id.btn_next:
                // Nothing is sent unless both flags hold. Without a connection, a dialog is shown
                // and no request is made.
                if (isReadAndAgree && phoneNumValid) {
                    if (!NetworkUtils.isConnected()) {
                        NetworkUtils.showNoNetworkDialog(this);
                        return;
                    }
                    // The request carries one entry, mobileNumber, read from the field at the
                    // moment of the tap.
                    Map<String, String> params = new HashMap<>(1);
                    params.put("mobileNumber", mEtPhoneNumChange.getText().toString());
                    presenter.checkPhoneNum(params);
                }
                break;
            //删除号码
            case R.id.iv_delete_changed:
                mEtPhoneNumChange.setText("");
                phoneNumValid = isPhoneNumValid();
                updateNextButton();
                break;
            //是否同意报名协议
            case R.id.iv_tips_bind:
                // Toggles the agreement flag, then swaps the icon to match. For example, the first
                // tap sets the flag to true and shows pwd_right.
                isReadAndAgree = !isReadAndAgree;
                updateNextButton();
                Logger.debug(tag, "  is tips agree clicked , isReadAndAgree : " + isReadAndAgree);
                if (isReadAndAgree) {
                    mIvTipsBind.setImageResource(R.drawable.pwd_right);
                } else {
                    mIvTipsBind.setImageResource(R.drawable.iv_no_agree);
                }
                updateNextButton();
                break;
            //是否同意报名协议下面的高亮协议文字
            case R.id.tv_tips_bind:
                // Opens the bind agreement page, titled with the same statement string that is
                // highlighted in the tip.
                CustomWebViewActivity.start(getContext(), R.string.mine_read_agree_statement, DatabaseConfig.BIND_AGREEMENT_URL);
                break;
        }
    }

    @Override
    public void onCheckResult(CheckPhoneNumBean result) {
        Logger.debug(tag, "checkresult : " + result.getCheckResult());
        // Result 1 passes the entered number as phoneNum to CheckVerificationCodeActivity and
        // closes this screen. Results 0 and 2 each show a hint with its own message. Any other
        // value does nothing.
        if (result.getCheckResult() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", mEtPhoneNumChange.getText().toString());
            ActivityNavigator.startActivity(this, CheckVerificationCodeActivity.class, bundle);
            finish();
        } else if (result.getCheckResult() == 0) {
            showHintDialog(R.string.change_bind);
        } else if (result.getCheckResult() == 2) { // 和原来一致
            showHintDialog(R.string.change_consistent_with_number);
        }
    }

    private void showHintDialog(int msgRes) {
        // Each call builds and shows a new one-button dialog labelled with change_known.
        GeneralDialog dialog = new GeneralDialog.Builder(this).setMessage(msgRes)
                .setSingleButton(true)
                .setConfirmText(R.string.change_known)
                .build();
        dialog.show(getFragmentManager(), "ChangePhoneNumFragment");
    }

    @Override
    public void onPhoneNumLoaded() {

    }

    @Override
    public void onCheckError(ApiResponse error) {
        // An error that has an empty message is dropped without any toast.
        if (!TextUtils.isEmpty(error.getMsg())) {
            ToastUtils.showShort(error.getMsg());
        }
    }

    @Override
    public void onPhoneBound() {

    }

    @Override
    public void onSmsCodeSent() {

    }

    @Override
    public void onPhoneNumLoadFailed() {

    }

    @Override
    public void onBindError(ApiResponse error) {

    }
}
