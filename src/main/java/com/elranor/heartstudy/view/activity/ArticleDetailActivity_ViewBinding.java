/*
 * Attaches the share and disclaimer ImageViews to ArticleDetailActivity. Both are required, so a
 * layout lacking either id fails at bind time.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.shareView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'shareView'", ImageView.class);
    target.mIvDisclaimer = Utils.findRequiredViewAsType(source, R.id.iv_disclaimer, "field 'mIvDisclaimer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local variable so its fields can still be cleared after this.target is
    // nulled. A second call throws.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.mIvDisclaimer = null;
  }
}
