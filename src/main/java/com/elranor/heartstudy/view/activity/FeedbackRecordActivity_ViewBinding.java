/*
 * Binds the save text view, the bug list and the empty-state layout of FeedbackRecordActivity's
 * layout into its fields, with no click handling. Each lookup fails at once if the id is missing
 * or the view has another type, and unbind clears the fields and throws if it is called twice.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class FeedbackRecordActivity_ViewBinding implements Unbinder {
	private FeedbackRecordActivity target;

	@UiThread
	public FeedbackRecordActivity_ViewBinding(FeedbackRecordActivity target, View source) {
		this.target = target;

		target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
		target.mRvBugs = Utils.findRequiredViewAsType(source, R.id.rv_bugs, "field 'mRvBugs'", RecyclerView.class);
		// The field is a RelativeLayout, so the view with id ll_no_data must be one, or a subclass
		// of one, for the cast to succeed.
		target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mRlNoData'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FeedbackRecordActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTvSave = null;
		target.mRvBugs = null;
		target.mRlNoData = null;
	}
}
