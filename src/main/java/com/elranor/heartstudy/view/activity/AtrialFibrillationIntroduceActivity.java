/*
 * Shows a static introduction screen: it only sets the title from a string resource and supplies
 * its layout.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;

public class AtrialFibrillationIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.project_introduce));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_atrial_fibrillation_introduce;
    }
}
