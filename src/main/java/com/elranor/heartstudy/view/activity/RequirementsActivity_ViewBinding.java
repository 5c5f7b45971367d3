/*
 * Finds the fit and not-fit views in the source view and gives each a debouncing click listener
 * that calls onViewClicked. onViewClicked tells the two apart by id. unbind nulls the target,
 * removes both listeners and drops the view references, and it may run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class RequirementsActivity_ViewBinding implements Unbinder {
	private RequirementsActivity target;

	/**
	 * These views are stored solely so unbind can reach them again to detach their listeners.
	 */
	private View viewFitRequirements;
	private View viewNotFitRequirements;

	@UiThread
	public RequirementsActivity_ViewBinding(final RequirementsActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_fit_requirements, "method 'onViewClicked'");
		viewFitRequirements = view;
		// Debouncing ignores rapid repeat taps. One burst therefore opens InputInfoActivity only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_not_fit_requirements, "method 'onViewClicked'");
		viewNotFitRequirements = view;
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
		// A null target here means the bindings were already cleared, so the call fails instead of
		// repeating the work.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// The listeners hold the captured activity, so they are cleared before the references are
		// dropped.
		viewFitRequirements.setOnClickListener(null);
		viewFitRequirements = null;
		viewNotFitRequirements.setOnClickListener(null);
		viewNotFitRequirements = null;
	}
}
