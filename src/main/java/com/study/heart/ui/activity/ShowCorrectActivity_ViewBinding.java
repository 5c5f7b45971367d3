/*
 * Binds rlvShowCorrect from the given source. unbind nulls the field and throws if it is called a
 * second time. No listeners are set, so there is nothing to detach.
 */
package com.study.heart.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.study.heart.R;

public class ShowCorrectActivity_ViewBinding implements Unbinder {
  private ShowCorrectActivity target;

  @UiThread
  public ShowCorrectActivity_ViewBinding(ShowCorrectActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a RecyclerView.
    target.rlvShowCorrect = Utils.findRequiredViewAsType(source, R.id.rlv_show_correct, "field 'rlvShowCorrect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCorrectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvShowCorrect = null;
  }
}
