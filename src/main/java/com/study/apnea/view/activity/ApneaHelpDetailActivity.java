/*
 * Shows one help answer, chosen by an integer id passed in the launching intent. start builds that
 * intent, and onCreate adds the fragment that ApneaQuestionFragmentFactory makes for the id only
 * on first creation.
 */
package com.study.apnea.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.view.fragment.ApneaQuestionFragmentFactory;

/***
 *
 * apnea帮助详情界面
 */
public class ApneaHelpDetailActivity extends BaseActivity {
    private static final String KEY_QUESTION_ID = "question_id";
    @BindView(R.id.ll_question_container)
    LinearLayout mLlQuestionContainer;

    /***
     *  启动详情界面
     * @param context 上下文
     * @param intValue  问题id
     *
     */
    public static void start(Context context, int intValue) {
        Intent intent = new Intent(context, ApneaHelpDetailActivity.class);
        intent.putExtra(KEY_QUESTION_ID, intValue);
        // FLAG_ACTIVITY_NEW_TASK allows start to be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.question_detail));
        // A missing extra defaults to 0, which is treated as no question.
        int questionId = getIntent().getIntExtra(KEY_QUESTION_ID, 0);
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // duplicate it; ids of 0 or below show nothing.
        if (savedInstanceState == null && questionId > 0) {
            showFragment(questionId);
        }
    }

    private void showFragment(int questionId) {
        Fragment fragment = ApneaQuestionFragmentFactory.create(questionId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();;
        fragmentTransaction.add(R.id.ll_question_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apnea_help_detail;
    }


}
