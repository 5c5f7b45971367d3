/*
 * Lets the user edit a nickname and returns it to the caller. onCreate prefills the box from the
 * "pick_name" extra, cut to 15 characters, and marks the screen modified on any later edit. The
 * save button rejects empty or invalid input with a toast; otherwise it returns the name, again
 * cut to 15 characters, as RESULT_OK with a "pick_name" extra. Back returns the current value
 * unchanged when nothing was edited, or asks before discarding edits.
 */
package com.elranor.heartstudy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.obrora.extra.dialog.DialogHelper;

import java.util.regex.Pattern;

public class ModifyPickNameActivity extends BaseActivity {


    @BindView(R.id.et_modify_pick_name)
    EditText mEtModifyPickName;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    // 数据是否被修改
    private boolean modified = false;
    //昵称
    private String pickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(tag, "onCreate");
        setTitleText(getString(R.string.mine_modify_pick_name));
        mTvSave.setText("确定");
        pickName = getIntent().getStringExtra("pick_name");

        if (!TextUtils.isEmpty(pickName)) {
            // A 20-character name keeps its first 15 characters; a name of exactly 15 is
            // unchanged.
            if (pickName.length() >= 15) {
                pickName = pickName.substring(0, 15);
            }
            mEtModifyPickName.setText(pickName);
            mEtModifyPickName.setSelection(pickName.length());
        }
        // The watcher is added after the prefill so that setting the initial text does not count
        // as a change.
        mEtModifyPickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                modified = true;
                // Any edit, even one that restores the original text, counts as modified and shows
                // the save button.
                mTvSave.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 确定按钮
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        if (TextUtils.isEmpty(mEtModifyPickName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.mine_modify_pick_name_not_null));
        } else if (!isValidName(mEtModifyPickName.getText().toString())) {
            ToastUtils.showShort(getString(R.string.mine_modify_pick_name_legal));
        } else {
            pickName = mEtModifyPickName.getText().toString();
            if (!TextUtils.isEmpty(pickName) && pickName.length() >= 15) {
                pickName = pickName.substring(0, 15);
            }
            returnPickName();
        }
    }


    /**
     * 成功返回
     */
    private void returnPickName() {
        // Finishing with RESULT_OK and this extra is how the caller receives the name.
        Intent intent = new Intent();
        intent.putExtra("pick_name", pickName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private boolean isValidName(String name) {
        String reg = "[\u4e00-\u9fa5\\w•·]+";
        return Pattern.matches(reg, name);
    }


    /**
     * 执行返回
     */
    @Override
    public void onBack() {
        if (modified) {
            confirmDiscard();
        } else {
            // With no edits, back returns the original extra value, after the truncation in
            // onCreate, as RESULT_OK.
            returnPickName();
        }
    }

    /**
     * 放弃修改确认对话框
     */
    private void confirmDiscard() {
        DialogHelper.showMessage(this, getString(R.string.person_info_not_save_title),
                getString(R.string.person_abande_this_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the discard clears UserInfoManager and finishes without
                        // setting a result, so the caller gets no name back.
                        UserInfoManager.getInstance().setNull();
                        finish();
                    }
                }).show(getFragmentManager(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pick_name;
    }
}
