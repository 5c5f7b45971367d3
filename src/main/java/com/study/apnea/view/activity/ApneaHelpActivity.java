/*
 * Shows the apnea help list by putting an ApneaProblemFragment into ll_question_container under
 * the tag "apnea". If a fragment with that tag already exists, it is reused and shown, so no
 * duplicate is added.
 */
package com.study.apnea.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.view.fragment.ApneaProblemFragment;

/***
 * Apnea 帮助中心 界面
 */
public class ApneaHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.tv_help_title));
        addFragment();
    }


    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager may already hold the tagged fragment, and looking
        // it up avoids stacking a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag("apnea");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = new ApneaProblemFragment();
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.ll_question_container, fragment, "apnea");
        }
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.apnea_activity_help;
    }
}
