/*
 * Collects a remark and an authorization message for the phone number passed in the "phone_num"
 * extra, and sends them as a ConcernRequestBean through AddConcernPresenterImpl. Two text watchers
 * cap each field at 15 characters and enable the send button only while both fields are non-empty.
 * onViewClicked either clears a field or checks both fields against character-class patterns
 * before sending. The presenter answers through onAddConcernSuccess or onAddConcernError, and both
 * of these finish the screen.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ecgresult.AddConcernView;
import com.study.heart.model.bean.request.ConcernRequestBean;
import com.study.heart.model.bean.response.AddConcernResp;
import com.study.heart.presenter.impl.AddConcernPresenterImpl;

import java.util.regex.Pattern;

public class SendConcernRequestActivity extends BaseActivity implements AddConcernView {
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.et_auth_message)
    EditText mEtAuthMessage;
    @BindView(R.id.iv_delete_auth_message)
    ImageView mIvDeleteAuthMessage;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.iv_delete_remark)
    ImageView mIvDeleteRemark;
    @BindView(R.id.btn_send_request)
    Button mBtnSend;

    private AddConcernPresenterImpl presenter;
    /**
     * Read once in onCreate from the intent and used unchanged as the request's phone; it is null
     * if the extra is missing.
     */
    private String phoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.add_concerned_people));

        phoneNum = getIntent().getStringExtra("phone_num");
        mTvPhoneNum.setText(phoneNum);
        presenter = new AddConcernPresenterImpl();
        addLifecycleTask(presenter);

        onComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_concern_request;
    }

    private void onComplete() {
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvDeleteRemark.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteRemark.setVisibility(View.GONE);
                }

                // Over 15 characters, the text is cut to its first 15. For example, pasting 20
                // characters keeps characters 0 to 14. setText runs this watcher again with the
                // 15-character text, which passes this check and sets the icon and button state
                // again.
                if (15 < s.length()) {
                    //超出长度，擦除
                    ToastUtils.showShort(String.format(getString(R.string.concern_input_length_exceed), 15));
                    mEtRemark.setText(s.toString().substring(0, 15));
                    // Puts the cursor at the end of the shortened text so that typing continues
                    // after it.
                    mEtRemark.setSelection(15);
                }

                // Send is enabled only when both this field and the auth message are non-empty.
                // The other watcher applies the same rule, so typing in either field updates the
                // button.
                if (s.length() > 0 && !TextUtils.isEmpty(mEtAuthMessage.getText().toString())) {
                    mBtnSend.setEnabled(true);
                } else {
                    mBtnSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtAuthMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvDeleteAuthMessage.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAuthMessage.setVisibility(View.GONE);
                }

                // Applies the same 15-character cap and truncation as the remark field, including
                // the second run of the watcher after setText.
                if (15 < s.length()) {
                    //超出长度，擦除
                    ToastUtils.showShort(String.format(getString(R.string.concern_input_length_exceed), 15));
                    mEtAuthMessage.setText(s.toString().substring(0, 15));
                    mEtAuthMessage.setSelection(15);
                }

                // Mirrors the remark watcher's rule from this side: send stays disabled until the
                // remark also has text.
                String remark = mEtRemark.getText().toString();
                if (s.length() > 0 && !TextUtils.isEmpty(remark)) {
                    mBtnSend.setEnabled(true);
                } else {
                    mBtnSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_delete_remark, R.id.iv_delete_auth_message, R.id.btn_send_request})
    public void onViewClicked(View view) {
        // Returns early for a click that ClickFilter reports as repeated, so a double tap does not
        // send twice.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_delete_remark:
                mEtRemark.setText("");
                break;
            case R.id.iv_delete_auth_message:
                mEtAuthMessage.setText("");
                break;
            case R.id.btn_send_request:
                // The remark is checked first, so when both fields are invalid only the remark
                // toast appears.
                if (!isRemarkValid()) {
                    ToastUtils.showShort(R.string.remark_input_check);
                    return;
                }
                if (!isAuthMessageValid()) {
                    ToastUtils.showShort(R.string.message_input_check);
                    return;
                }

                // Values are read from the fields at click time; the watchers have already capped
                // each one at 15 characters.
                ConcernRequestBean requestBean = new ConcernRequestBean();
                requestBean.setPhone(phoneNum);
                requestBean.setRemark(mEtRemark.getText().toString());
                requestBean.setMessage(mEtAuthMessage.getText().toString());
                presenter.sendConcernRequest(requestBean);
                break;
        }
    }

    private boolean isRemarkValid() {
        return Pattern.matches("[\u4e00-\u9fa5\\w\u2022\u00b7]+", mEtRemark.getText().toString());
    }

    private boolean isAuthMessageValid() {
        // Uses the remark's class plus the full-width comma, the ideographic full stop, and the
        // ASCII comma and period. "Hi,me." passes; "Hi, me" fails on the space.
        return Pattern.matches("[\u4e00-\u9fa5\\w\u2022\u00b7\uff0c\u3002,\\.]+", mEtAuthMessage.getText().toString());
    }

    @Override
    public void onAddConcernSuccess(AddConcernResp data) {
        ToastUtils.showShort(getString(R.string.concern_waiting_confirmation));
        // Closes this screen; the search screen already finished itself before opening this one.
        finish();
    }

    @Override
    public void onAddConcernError(ApiResponse apiResponse) {
        ToastUtils.showShort(apiResponse.getMsg());
        // The server message is shown first. For codes 1 to 6 a fixed message follows it; other
        // codes are logged and the server message is shown again.
        switch (apiResponse.getCode()) {
            case 1:
                ToastUtils.showShort(getString(R.string.concern_already_sended_request));
                break;
            case 2:
                ToastUtils.showShort(getString(R.string.concern_already_concerned));
                break;
            case 3:
                ToastUtils.showShort(getString(R.string.concern_add_reach_upper_limit));
                break;
            case 4:
                ToastUtils.showShort(getString(R.string.concern_no_regst));
                break;
            case 5:
                ToastUtils.showShort(getString(R.string.concern_is_your_phone));
                break;
            case 6:
                ToastUtils.showShort(getString(R.string.phone_num_not_right));
                break;
            default:
                Logger.d(className,"未定义的状态码，code:" + apiResponse.getCode() + "," + apiResponse.getMsg());
                ToastUtils.showShort(apiResponse.getMsg());
        }
        // Every error closes the screen, whatever its code.
        finish();
    }
}
