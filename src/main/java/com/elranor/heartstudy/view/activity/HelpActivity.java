/*
 * Shows the help page: always the common-question list, and a second fragment from
 * HeartSyncRegistry when ProjectStatusStore reports that the user joined the heart study. Both are
 * added only on a fresh start, because after recreation the fragment manager restores them itself.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.view.fragment.CommonQuestionFragment;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.heart.module.HeartSyncRegistry;

/**
 * The help centre: the list of common questions, and for a user in the heart study the heart FAQ.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.help_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_help_container, new CommonQuestionFragment())
                    .commit();
            // Added in its own transaction under the tag "heart", so it can be found later with
            // findFragmentByTag.
            if (ProjectStatusStore.isHeartJoined()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_heart_help_container, HeartSyncRegistry.createFragment(403), "heart")
                        .commit();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }
}
