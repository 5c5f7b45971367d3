/*
 * Connects the concern-card fragment to its layout. The constructor looks up six views by id and
 * stores them in the fragment's fields. It then attaches click handlers to four more views, and
 * each one forwards to the fragment's single onViewClicked. unbind reverses all of this exactly
 * once. It clears the fields, detaches the handlers and drops the binding's own view references.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class MyConcernCardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MyConcernCardFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; the fragment does
   * not receive these as fields.
   */
  private View viewSeeMore;

  private View viewAddConcern;

  private View viewRefresh;

  private View viewHeaderMsgLayout;

  @UiThread
  public MyConcernCardFragment_ViewBinding(final MyConcernCardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that failure message.
    target.mIvMessageFlag = Utils.findRequiredViewAsType(source, R.id.iv_message_flag, "field 'mIvMessageFlag'", ImageView.class);
    target.mImgConcernMsg = Utils.findRequiredViewAsType(source, R.id.img_concern_msg, "field 'mImgConcernMsg'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mHaveApplyConcern = Utils.findRequiredViewAsType(source, R.id.tv_have_apply_for_concern, "field 'mHaveApplyConcern'", TextView.class);
    target.mTvLastRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_last_refresh_time, "field 'mTvLastRefreshTime'", TextView.class);
    target.mListLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_concern_list, "field 'mListLinearLayout'", LinearLayout.class);
    // The quoted description says the view is needed for a method binding rather than a field, so
    // a missing view is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onViewClicked'");
    viewSeeMore = view;
    // The debouncing listener forwards to onViewClicked; all four clickable views share that
    // handler, which has to tell them apart by the id of the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_concern, "method 'onViewClicked'");
    viewAddConcern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header message layout is clickable here but is not stored in any fragment field, unlike
    // in the no-concern binding.
    view = Utils.findRequiredView(source, R.id.header_msg_layout, "method 'onViewClicked'");
    viewHeaderMsgLayout = view;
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
    MyConcernCardFragment target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMessageFlag = null;
    target.mImgConcernMsg = null;
    target.mTvMessage = null;
    target.mHaveApplyConcern = null;
    target.mTvLastRefreshTime = null;
    target.mListLinearLayout = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the fragment.
    viewSeeMore.setOnClickListener(null);
    viewSeeMore = null;
    viewAddConcern.setOnClickListener(null);
    viewAddConcern = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewHeaderMsgLayout.setOnClickListener(null);
    viewHeaderMsgLayout = null;
  }
}
