/*
 * ButterKnife binding for CollectionMineActivity. It looks up the RecyclerView in the source view
 * and stores it in mRvMineCollection. unbind nulls that field and the stored target, and throws
 * IllegalStateException if called again.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class CollectionMineActivity_ViewBinding implements Unbinder {
  private CollectionMineActivity target;

  @UiThread
  public CollectionMineActivity_ViewBinding(CollectionMineActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks rv_mine_collection or if that view is not a
    // RecyclerView.
    target.mRvMineCollection = Utils.findRequiredViewAsType(source, R.id.rv_mine_collection, "field 'mRvMineCollection'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMineCollection = null;
  }
}
