/*
 * Binds the toolbar's right image view in GamePlayingActivity's layout to its shareView field, and
 * fails at once if that id is missing or is not an ImageView. unbind clears the field and throws
 * on a second call.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class GamePlayingActivity_ViewBinding implements Unbinder {
	private GamePlayingActivity target;

	@UiThread
	public GamePlayingActivity_ViewBinding(GamePlayingActivity target, View source) {
		this.target = target;

		target.shareView = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'shareView'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GamePlayingActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.shareView = null;
	}
}
