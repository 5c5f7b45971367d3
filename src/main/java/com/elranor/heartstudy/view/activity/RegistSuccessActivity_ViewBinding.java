/*
 * Attaches debouncing click listeners on the join and decline buttons, both forwarding to
 * onViewClicked. No fields are injected into the activity. The two button references are kept only
 * so unbind can detach the listeners and clear everything.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class RegistSuccessActivity_ViewBinding implements Unbinder {
	private RegistSuccessActivity target;

	/**
	 * Both buttons are retained for unbind, which needs them to remove the listeners.
	 */
	private View viewJoinProject;
	private View viewRegistNotAgree;

	@UiThread
	public RegistSuccessActivity_ViewBinding(final RegistSuccessActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_join_project, "method 'onViewClicked'");
		viewJoinProject = view;
		// Each anonymous listener captures the final target parameter, not the field. It keeps the
		// activity reachable until the listener itself is removed.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_regist_not_agree, "method 'onViewClicked'");
		viewRegistNotAgree = view;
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
		// With no injected fields to clear, the target field is checked and nulled directly. A
		// second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Clearing the listeners frees the activity captured by each anonymous listener.
		viewJoinProject.setOnClickListener(null);
		viewJoinProject = null;
		viewRegistNotAgree.setOnClickListener(null);
		viewRegistNotAgree = null;
	}
}
