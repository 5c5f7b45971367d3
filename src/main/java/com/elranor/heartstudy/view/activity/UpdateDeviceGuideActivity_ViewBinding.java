/*
 * Connects the guide screen's two buttons to its onViewClicked handler and disconnects them again.
 * The constructor looks up each required view in the source, keeps a reference to it and installs
 * a debouncing click listener that ignores rapid repeat taps. unbind drops the listeners and
 * references so the activity and its views can be released.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class UpdateDeviceGuideActivity_ViewBinding implements Unbinder {
	private UpdateDeviceGuideActivity target;

	private View goHealthSportView;
	private View goHealthSport2View;

	@UiThread
	public UpdateDeviceGuideActivity_ViewBinding(final UpdateDeviceGuideActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails at bind time when the id is missing from the layout, and its
		// message names the bound method.
		view = Utils.findRequiredView(source, R.id.tv_go_health_sport, "method 'onViewClicked'");
		goHealthSportView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_go_health_sport_2, "method 'onViewClicked'");
		goHealthSport2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		goHealthSportView.setOnClickListener(null);
		goHealthSportView = null;
		goHealthSport2View.setOnClickListener(null);
		goHealthSport2View = null;
	}
}
