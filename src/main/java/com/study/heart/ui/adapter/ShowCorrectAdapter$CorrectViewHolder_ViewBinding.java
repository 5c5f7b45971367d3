/*
 * Connects the two view fields of ShowCorrectAdapter.CorrectViewHolder to views in a row and
 * clears them again on unbind. The holder's constructor triggers this through ButterKnife.bind.
 */
package com.study.heart.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class ShowCorrectAdapter$CorrectViewHolder_ViewBinding implements Unbinder {
  private ShowCorrectAdapter.CorrectViewHolder target;

  @UiThread
  public ShowCorrectAdapter$CorrectViewHolder_ViewBinding(ShowCorrectAdapter.CorrectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id, or if
    // the view has another type.
    target.ivCorrectImg = Utils.findRequiredViewAsType(source, R.id.iv_correct_img, "field 'ivCorrectImg'", ImageView.class);
    target.tvCorrectIns = Utils.findRequiredViewAsType(source, R.id.tv_correct_ins, "field 'tvCorrectIns'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCorrectAdapter.CorrectViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCorrectImg = null;
    target.tvCorrectIns = null;
  }
}
