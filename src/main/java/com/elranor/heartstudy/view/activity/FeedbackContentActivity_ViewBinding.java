/*
 * Binds the views of FeedbackContentActivity's layout into that activity's fields and routes
 * clicks on the send, resolve and save views to its onViewClicked. The constructor looks up each
 * view by id in source and fails at once if a required view is absent or of the wrong type. It
 * keeps the clickable views so that unbind can detach their listeners. unbind may run only once:
 * it clears the fields and listeners, and a second call throws.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class FeedbackContentActivity_ViewBinding implements Unbinder {
	private FeedbackContentActivity target;

	/**
	 * Kept only so unbind can remove the listeners; the save view gets a listener but has no field
	 * in the activity.
	 */
	private View viewSend;
	private View viewResolve;
	private View viewSave;

	@UiThread
	public FeedbackContentActivity_ViewBinding(final FeedbackContentActivity target, View source) {
		this.target = target;

		View view;
		target.mRvMessageList = Utils.findRequiredViewAsType(source, R.id.rv_message_list, "field 'mRvMessageList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
		target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
		viewSend = view;
		// Debounced, so a rapid second tap does not call onViewClicked twice; all three listeners
		// share that one handler, which receives the tapped view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mEtReceiveContent = Utils.findRequiredViewAsType(source, R.id.et_receive_content, "field 'mEtReceiveContent'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_resolve, "field 'mBtnResolve' and method 'onViewClicked'");
		target.mBtnResolve = Utils.castView(view, R.id.btn_resolve, "field 'mBtnResolve'", Button.class);
		viewResolve = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
		viewSave = view;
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
		FeedbackContentActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before anything else, so a repeated unbind hits the check above and throws
		// instead of working on views that are already cleared.
		this.target = null;

		target.mRvMessageList = null;
		target.mTvSend = null;
		target.mEtReceiveContent = null;
		target.mBtnResolve = null;
		target.mLlInput = null;

		viewSend.setOnClickListener(null);
		viewSend = null;
		viewResolve.setOnClickListener(null);
		viewResolve = null;
		viewSave.setOnClickListener(null);
		viewSave = null;
	}
}
