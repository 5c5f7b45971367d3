/*
 * Instruction screen for periodic measurement that only supplies its layout to BaseActivity.
 */
package com.elranor.heartstudy.view.activity;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;

public class PeriodicMeasureInstructionActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_periodic_measure_instruction;
    }
}
