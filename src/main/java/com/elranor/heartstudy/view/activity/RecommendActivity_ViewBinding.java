/*
 * Binds RecommendActivity's QR ImageView and routes clicks on the recommend button to
 * onViewClicked through a debouncing listener. unbind detaches that listener and clears the field
 * and target, and it may be called only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class RecommendActivity_ViewBinding implements Unbinder {
	private RecommendActivity target;

	/**
	 * This is kept only so unbind can detach the click listener.
	 */
	private View viewRecommend;

	@UiThread
	public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
		this.target = target;

		target.mIvCommend = Utils.findRequiredViewAsType(source, R.id.iv_commend_friend, "field 'mIvCommend'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_recommend, "method 'onViewClicked'");
		viewRecommend = view;
		// Debouncing drops rapid repeat taps, so one burst of taps starts a single share attempt.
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
		RecommendActivity target = this.target;
		// A null target signals the bindings were already cleared, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvCommend = null;

		// Removing the listener breaks the reference from the button to the activity captured by
		// the anonymous class.
		viewRecommend.setOnClickListener(null);
		viewRecommend = null;
	}
}
