/*
 * Edits a free-text treatment result and hands it to TreatResultActivity. The text arrives in the
 * "treat_result" extra. The activity watches its own EditText to show the save view only while
 * text is present and to note that an edit happened. Save starts TreatResultActivity with the text
 * and treat_flag 3, then finishes. Going back after any edit asks for confirmation first.
 */
package com.elranor.heartstudy.view.activity;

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
import com.study.heart.ui.activity.TreatResultActivity;
import com.obrora.extra.dialog.DialogHelper;

public class OtherTreatResultActivity extends BaseActivity implements TextWatcher {
    // 标识输入内容是否发生了改变，用于返回时判断
    private boolean textEdited = false;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_treat_content)
    EditText mEtTreatContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.tv_treat_method3));
        mTvSave.setText(getString(R.string.sure));
        Intent intent = getIntent();
        String treatResult = intent.getStringExtra("treat_result");
        // The prefill happens before the listener is attached at the end of onCreate, so it
        // neither sets textEdited nor changes the save view. The cursor is placed at the end, e.g.
        // index 5 for a five-character text.
        if (!TextUtils.isEmpty(treatResult)) {
            mEtTreatContent.setText(treatResult);
            mEtTreatContent.setSelection(treatResult.length());
        }
        mEtTreatContent.addTextChangedListener(this);
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Starts a new TreatResultActivity instead of returning a result; treat_flag 3
                // goes with text from this screen.
                Intent intent = new Intent(OtherTreatResultActivity.this, TreatResultActivity.class);
                intent.putExtra("treat_result", mEtTreatContent.getText().toString());
                intent.putExtra("treat_flag", 3);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_treat;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any change counts, even one that restores the original text. For example, typing and
        // then deleting a letter still triggers the discard prompt.
        textEdited = true;
        if (mEtTreatContent.length() > 0) {
            mTvSave.setVisibility(View.VISIBLE);
        } else {
            mTvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBack() {
        if (textEdited) {
            confirmDiscard();
        } else {
            super.onBack();
        }
    }

    /**
     * 弹出放弃修改的确认框，确认后关闭页面
     */
    private void confirmDiscard() {
        DialogHelper.showMessage(this, getString(R.string.treat_result_not_save_title),
                getString(R.string.person_abande_this_modify),
                view -> finish())
                .show(getFragmentManager(), null);

    }
}
