/*
 * Connects QuestionAndAdviseMineActivity to its layout: it fills the activity's annotated view
 * fields and wires click handlers, and unbind undoes this. The constructor looks up each required
 * view by id and assigns it to its field. On nine clickable views it sets a debouncing listener
 * that forwards to onViewClicked, and it keeps those nine views in its own fields so unbind can
 * clear their listeners. unbind works once: it nulls the activity reference first and throws on
 * any later call.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class QuestionAndAdviseMineActivity_ViewBinding implements Unbinder {

  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private QuestionAndAdviseMineActivity activity;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewBtnCommit;

  private View viewTvSave;

  /**
   * The six type views are not activity fields. The activity reaches them through onViewClicked's
   * view argument and through its two type rows.
   */
  private View viewTvType1;

  private View viewTvType2;

  private View viewTvType3;

  private View viewTvType4;

  private View viewTvType5;

  private View viewTvType6;

  private View viewBtnGotoWechat;

  @UiThread
  public QuestionAndAdviseMineActivity_ViewBinding(final QuestionAndAdviseMineActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // Fails when the id is absent from the layout or is not of the requested type; the quoted
    // description names the field in the error.
    activity.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    activity.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    // The view is looked up once and then cast, so the same instance serves as the field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    activity.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    viewBtnCommit = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mLlType1 = Utils.findRequiredViewAsType(source, R.id.ll_type1, "field 'mLlType1'", LinearLayout.class);
    activity.mLlType2 = Utils.findRequiredViewAsType(source, R.id.ll_type2, "field 'mLlType2'", LinearLayout.class);
    activity.mWechatNumber = Utils.findRequiredViewAsType(source, R.id.wechat_number, "field 'mWechatNumber'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    activity.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mCbCommitLog = Utils.findRequiredViewAsType(source, R.id.cb_commit_log, "field 'mCbCommitLog'",
        CheckBox.class);
    // Bound only for clicks, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_type1, "method 'onViewClicked'");
    viewTvType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "method 'onViewClicked'");
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "method 'onViewClicked'");
    viewTvType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "method 'onViewClicked'");
    viewTvType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type5, "method 'onViewClicked'");
    viewTvType5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type6, "method 'onViewClicked'");
    viewTvType6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_wechat, "method 'onViewClicked'");
    viewBtnGotoWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAndAdviseMineActivity activity = this.activity;
    // A second unbind throws IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mEtContent = null;
    activity.mEtContact = null;
    activity.mBtnCommit = null;
    activity.mLlType1 = null;
    activity.mLlType2 = null;
    activity.mWechatNumber = null;
    activity.mTvSave = null;
    activity.mCbCommitLog = null;

    // The listeners are removed so the views no longer hold anonymous listeners that reference the
    // activity.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
    viewTvType3.setOnClickListener(null);
    viewTvType3 = null;
    viewTvType4.setOnClickListener(null);
    viewTvType4 = null;
    viewTvType5.setOnClickListener(null);
    viewTvType5 = null;
    viewTvType6.setOnClickListener(null);
    viewTvType6 = null;
    viewBtnGotoWechat.setOnClickListener(null);
    viewBtnGotoWechat = null;
  }
}
