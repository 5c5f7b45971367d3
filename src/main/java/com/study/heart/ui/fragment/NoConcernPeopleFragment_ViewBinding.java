/*
 * Connects NoConcernPeopleFragment to its layout. The constructor fills three view fields and
 * routes clicks on the header layout and the add icon to onViewClicked through debouncing
 * listeners. unbind can run only once. It clears the fields and removes both listeners.
 */
package com.study.heart.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class NoConcernPeopleFragment_ViewBinding implements Unbinder {
  private NoConcernPeopleFragment target;

  private View viewHeaderMsgLayout;

  private View viewAdd;

  @UiThread
  public NoConcernPeopleFragment_ViewBinding(final NoConcernPeopleFragment target, View source) {
    this.target = target;

    View view;
    target.mHaveApplyConcern = Utils.findRequiredViewAsType(source, R.id.tv_have_apply_for_concern, "field 'mHaveApplyConcern'", TextView.class);
    // The header layout serves both as the mMsgLayout field and as a click source, so it is
    // fetched once and then cast separately, and the cast fails if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.header_msg_layout, "field 'mMsgLayout' and method 'onViewClicked'");
    target.mMsgLayout = Utils.castView(view, R.id.header_msg_layout, "field 'mMsgLayout'", RelativeLayout.class);
    viewHeaderMsgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgConcernMsg = Utils.findRequiredViewAsType(source, R.id.img_concern_msg, "field 'mImgConcernMsg'", ImageView.class);
    // The add icon is bound only for clicks; the fragment has no field for it, so only this
    // binding holds the reference needed to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewAdd = view;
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
    NoConcernPeopleFragment target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHaveApplyConcern = null;
    target.mMsgLayout = null;
    target.mImgConcernMsg = null;

    // Detaching the listeners stops stale clicks reaching a fragment whose view fields are now
    // null.
    viewHeaderMsgLayout.setOnClickListener(null);
    viewHeaderMsgLayout = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
