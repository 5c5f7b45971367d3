/*
 * Shows one help question. start puts the question id into the intent, and onCreate reads it back
 * and adds the fragment that HelpFragmentFactory creates for that id into the question container.
 */
package com.study.heart.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.HelpFragmentFactory;

public class HelpDetailActivity extends BaseActivity {
    @BindView(R.id.ll_question_container)
    LinearLayout mLlQuestionContainer;

    /**
     * The extra key used here must match the one read in onCreate.
     */
    public static void start(Context context, int questionId) {
        Intent starter = new Intent(context, HelpDetailActivity.class);
        starter.putExtra("question_id", questionId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.question_detail));
        Intent intent = getIntent();
        // A missing extra reads as 0, and only positive ids load anything. An id of 0 or below
        // leaves the container empty under the title.
        int questionId = intent.getIntExtra("question_id", 0);
        if (questionId > 0) {
            showQuestion(questionId);
        }
    }

    private void showQuestion(int questionId) {
        Fragment fragment = HelpFragmentFactory.createFragment(questionId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is placed inside the container, and commit schedules the transaction rather
        // than running it at once.
        transaction.add(R.id.ll_question_container, fragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_detail;
    }
}
