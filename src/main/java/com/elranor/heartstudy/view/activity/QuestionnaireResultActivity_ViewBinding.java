/*
 * Wires QuestionnaireResultActivity's three annotated fields to views found in the source view.
 * Both clickable views get debouncing listeners that forward to the single onViewClicked, which
 * tells them apart by view id. The click views are kept so unbind can detach their listeners and
 * drop every reference.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class QuestionnaireResultActivity_ViewBinding implements Unbinder {
	private QuestionnaireResultActivity target;

	/**
	 * Clickable views are held only so unbind can remove their listeners later.
	 */
	private View viewReassessment;
	private View viewRuleScore;

	@UiThread
	public QuestionnaireResultActivity_ViewBinding(final QuestionnaireResultActivity target, View source) {
		this.target = target;

		target.mIvQuestionIsAnswer = Utils.findRequiredViewAsType(source, R.id.iv_question_is_answer, "field 'mIvQuestionIsAnswer'", ImageView.class);
		target.mTvFancanProbably = Utils.findRequiredViewAsType(source, R.id.tv_fancan_probably, "field 'mTvFancanProbably'", TextView.class);
		target.mTvQuestionScore = Utils.findRequiredViewAsType(source, R.id.tv_question_score, "field 'mTvQuestionScore'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_rule_score, "method 'onViewClicked'");
		viewRuleScore = view;
		// DebouncingOnClickListener drops rapid repeat taps before calling doClick. A quick double
		// tap therefore reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_reassessment, "method 'onViewClicked'");
		viewReassessment = view;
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
		QuestionnaireResultActivity target = this.target;
		// A second unbind finds target already null and fails here instead of clearing fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvQuestionIsAnswer = null;
		target.mTvFancanProbably = null;
		target.mTvQuestionScore = null;

		// Listeners are removed before the references are dropped. Otherwise the anonymous
		// listeners would keep the finished activity reachable through their captured target.
		viewRuleScore.setOnClickListener(null);
		viewRuleScore = null;
		viewReassessment.setOnClickListener(null);
		viewReassessment = null;
	}
}
