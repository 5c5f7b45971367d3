/*
 * Attaches FeedBackResponsesActivity's checkbox, text and input fields to views found under a root
 * and routes taps on the commit button to onViewClicked; unbind reverses it.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class FeedBackResponsesActivity_ViewBinding implements Unbinder {
  private FeedBackResponsesActivity target;

  /**
   * Only the commit button gets a listener, so it is the only view kept for unbind.
   */
  private View viewCommit;

  @UiThread
  public FeedBackResponsesActivity_ViewBinding(final FeedBackResponsesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is of another class, and names the
    // field in the message.
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mCbTakeMedicine = Utils.findRequiredViewAsType(source, R.id.cb_take_medicine, "field 'mCbTakeMedicine'", CheckBox.class);
    target.mCbLyingDown = Utils.findRequiredViewAsType(source, R.id.cb_lying_down, "field 'mCbLyingDown'", CheckBox.class);
    target.mCbReduceActivity = Utils.findRequiredViewAsType(source, R.id.cb_reduce_activity, "field 'mCbReduceActivity'", CheckBox.class);
    target.mCbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'mCbOther'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewCommit = view;
    // Debounced here and again by ClickFilter inside onViewClicked.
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
    FeedBackResponsesActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOther = null;
    target.mTvDay = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mCbTakeMedicine = null;
    target.mCbLyingDown = null;
    target.mCbReduceActivity = null;
    target.mCbOther = null;

    // Detaching the listener releases its reference to the activity.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
