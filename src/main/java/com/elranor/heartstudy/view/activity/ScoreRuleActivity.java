/*
 * Shows the health score rule page: the layout supplies the content, and onCreate only sets the
 * title text from a string resource.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;

/** 健康分说明页面 */
public class ScoreRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.tv_score_rule_introduce));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_rule;
    }
}
