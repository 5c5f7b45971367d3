/*
 * Shows the answer page for one question. start puts the id in the "question_id" extra, and
 * onCreate asks HelpFragmentFactory for the matching fragment and places it in the container.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.HelpFragmentFactory;

/**
 * The answer to one help question: the page that HelpFragmentFactory makes for its id.
 */
public class HelpDetailActivity extends BaseActivity {

    public static void start(Context context, int questionId) {
        Intent starter = new Intent(context, HelpDetailActivity.class);
        starter.putExtra("question_id", questionId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.question_detail));
        // A missing extra gives id 0; when the factory returns null for an id, nothing is added
        // and the page stays empty.
        Fragment fragment = HelpFragmentFactory.createHelpFragment(getIntent().getIntExtra("question_id", 0));
        // On recreation the fragment manager has already restored the earlier fragment, so the
        // newly made one is not added.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_question_container, fragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_detail;
    }
}
