/*
 * First registration step that shows a seconds label in a custom toolbar layout. Meeting the
 * requirements leads to InputInfoActivity; not meeting them exits the app.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.util.ActivityNavigator;
import com.elranor.heartstudy.view.manager.ActivityManager2;

public class RequirementsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate so the toolbar layout is already inflated when the label
		// is looked up.
		showSecondsLabel();
	}

	@Override
	protected int getToolbarLayoutId() {
		return R.layout.register_toolbar_layout;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_requirements;
	}


	@OnClick({R.id.btn_fit_requirements, R.id.tv_not_fit_requirements})
	public void onViewClicked(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_fit_requirements) {
			ActivityNavigator.navigate(this, InputInfoActivity.class);
		} else if (viewId == R.id.tv_not_fit_requirements) {
			// Not meeting the requirements ends the whole app, not just this screen.
			ActivityManager2.getInstance().exitApp();
		}
	}

	private void showSecondsLabel() {
		TextView tvCountDown = findViewById(R.id.register_introduce_page_tv);
		// The label is looked up by id and may be absent from the inflated layout. The null check
		// skips setting the text in that case.
		if (tvCountDown != null) {
			tvCountDown.setText(getResources().getString(R.string.second));
		}
	}


}
