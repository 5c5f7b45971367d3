/*
 * Connects SearchConcernedPeopleActivity's three view fields to views found in the given source,
 * and routes clicks on the clear icon and the search button to its onViewClicked. The constructor
 * does all lookups and listener wiring in one pass. unbind undoes both and may be called only once
 * per instance.
 */
package com.study.heart.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.study.heart.R;

public class SearchConcernedPeopleActivity_ViewBinding implements Unbinder {
  private SearchConcernedPeopleActivity target;

  /**
   * Kept only so that unbind can detach the click listener; the same view is also stored in the
   * activity's field.
   */
  private View viewDeletePhoneNum;

  private View viewSearch;

  @UiThread
  public SearchConcernedPeopleActivity_ViewBinding(final SearchConcernedPeopleActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife throws when the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone_num, "field 'mIvDeletePhoneNum' and method 'onViewClicked'");
    target.mIvDeletePhoneNum = Utils.castView(view, R.id.iv_delete_phone_num, "field 'mIvDeletePhoneNum'", ImageView.class);
    viewDeletePhoneNum = view;
    // Forwards each click to onViewClicked, where the activity's ClickFilter check is applied as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onViewClicked'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    viewSearch = view;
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
    SearchConcernedPeopleActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNum = null;
    target.mIvDeletePhoneNum = null;
    target.mBtnSearch = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    viewDeletePhoneNum.setOnClickListener(null);
    viewDeletePhoneNum = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
