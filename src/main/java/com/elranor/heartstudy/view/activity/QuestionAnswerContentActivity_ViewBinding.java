/*
 * Looks up the activity's required RecyclerView in the source view and stores it on the target in
 * the constructor. unbind clears that field and nulls the target, so it can run only once.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class QuestionAnswerContentActivity_ViewBinding implements Unbinder {
	private QuestionAnswerContentActivity target;

	@UiThread
	public QuestionAnswerContentActivity_ViewBinding(QuestionAnswerContentActivity target, View source) {
		this.target = target;

		target.mRvQuestionAnswerContent = Utils.findRequiredViewAsType(source, R.id.rv_question_answer_content, "field 'mRvQuestionAnswerContent'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		QuestionAnswerContentActivity target = this.target;
		// A null target means unbind already ran. Throwing here stops a second call from touching
		// an activity whose bindings are gone.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvQuestionAnswerContent = null;
	}
}
