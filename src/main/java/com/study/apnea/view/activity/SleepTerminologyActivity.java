/*
 * Shows a fixed sleep-terminology page from its layout, with a back-as-up title bar and no further
 * logic.
 */
package com.study.apnea.view.activity;

import android.os.Bundle;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;

public class SleepTerminologyActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackAsUp(getString(R.string.tv_return));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sleep_terminology;
	}
}
