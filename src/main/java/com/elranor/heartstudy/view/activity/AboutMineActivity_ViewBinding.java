/*
 * Attaches the version TextView to AboutMineActivity and detaches it again on unbind. The target
 * field doubles as the bound flag.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class AboutMineActivity_ViewBinding implements Unbinder {
  private AboutMineActivity target;

  @UiThread
  public AboutMineActivity_ViewBinding(AboutMineActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tv_app_version view of type TextView, so the activity's field is
    // never left null here.
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMineActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAppVersion = null;
  }
}
