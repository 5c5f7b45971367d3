/*
 * Lets the user type a phone number, checks it on the device, asks PhoneCheckPresenter about it,
 * and opens SendConcernRequestActivity with the number in the "phone_num" extra when the answer
 * allows it. A text watcher keeps the clear icon and the search button in step with the input.
 * onViewClicked starts a check, and the ResponseView callbacks onResponse and onError end it. The
 * requesting flag and the button's clickable state together allow only one check at a time, and
 * both callbacks reset them.
 */
package com.study.heart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.PhoneUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.ecgresult.ResponseView;
import com.study.heart.presenter.impl.PhoneCheckPresenter;
import com.study.heart.util.ActivityLauncher;

public class SearchConcernedPeopleActivity extends BaseActivity implements ResponseView {
    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.iv_delete_phone_num)
    ImageView mIvDeletePhoneNum;
    @BindView(R.id.btn_search)
    Button mBtnSearch;

    /**
     * Set when a check is sent and cleared in both onResponse and onError; while it is true,
     * further search clicks send nothing.
     */
    private boolean requesting = false;

    private PhoneCheckPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.add_concerned_people));
        onComplete();
        presenter = new PhoneCheckPresenter();
        addLifecycleTask(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_concerned_people;
    }

    private void onComplete() {
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows for any non-empty text and is hidden with GONE, taking no
                // space, when the field is empty.
                if (s.length() > 0) {
                    mIvDeletePhoneNum.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePhoneNum.setVisibility(View.GONE);
                }
                // Search is enabled only at exactly 11 characters, so 10 or 12 digits keep it
                // disabled. Only the length is tested here; the format check runs on click.
                if (s.length() == 11) {
                    mBtnSearch.setEnabled(true);
                } else {
                    mBtnSearch.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_delete_phone_num, R.id.btn_search})
    public void onViewClicked(View view) {
        // Returns early when ClickFilter reports a repeated click, so a double tap cannot send two
        // checks.
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_delete_phone_num:
                // Setting empty text fires the watcher above, which hides this icon and disables
                // search.
                mEtPhoneNum.setText("");
                break;
            case R.id.btn_search:
                // The 11-character length only enabled the button; PhoneUtils decides validity. A
                // rejected number shows a toast and sends nothing.
                if (!isPhoneNumValid()) {
                    ToastUtils.showShort(getString(R.string.phone_num_not_right));
                    return;
                }
                // The flag and setClickable(false) keep one request outstanding; both are undone
                // in onResponse and in onError.
                if (!requesting) {
                    presenter.checkPhoneRegistered(mEtPhoneNum.getText().toString());
                    mBtnSearch.setClickable(false);
                    requesting = true;
                }
                break;
        }
    }

    private boolean isPhoneNumValid() {
        return PhoneUtils.isPhoneNumValid(mEtPhoneNum.getText().toString());
    }

    @Override
    public void onResponse(BaseResponseBean response) {
        // Clears the in-flight state before leaving, in the same way onError does.
        mBtnSearch.setClickable(true);
        requesting = false;
        Intent nextIntent = new Intent(SearchConcernedPeopleActivity.this, SendConcernRequestActivity.class);
        // Passes the number exactly as typed, under the key that SendConcernRequestActivity reads
        // back.
        nextIntent.putExtra("phone_num", mEtPhoneNum.getText().toString());
        ActivityLauncher.startIntent(this, nextIntent);
        // finish removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        mBtnSearch.setClickable(true);
        requesting = false;
        // Code 0 takes the same path as onResponse and opens the send screen. Codes 1 to 6 each
        // show one fixed message, and the user stays here to edit the number. Any other code is
        // logged and the server's message is shown.
        switch (apiResponse.getCode()) {
            case 0:
                Intent nextIntent = new Intent(SearchConcernedPeopleActivity.this, SendConcernRequestActivity.class);
                nextIntent.putExtra("phone_num", mEtPhoneNum.getText().toString());
                ActivityLauncher.startIntent(this, nextIntent);
                finish();
                break;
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
                Logger.d(className, "未定义的状态码，code:" + apiResponse.getCode() + "," + apiResponse.getMsg());
                ToastUtils.showShort(apiResponse.getMsg());
                break;
        }
    }
}
