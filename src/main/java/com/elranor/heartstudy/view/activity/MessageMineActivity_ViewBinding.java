/*
 * Connects MessageMineActivity to its layout. The constructor finds the RecyclerView and the
 * no-message LinearLayout by id inside source and stores them in the activity's fields, failing
 * with an exception if either id is missing. unbind nulls both fields and may be called once; a
 * second call throws IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

public class MessageMineActivity_ViewBinding implements Unbinder {
    private MessageMineActivity target;

    @UiThread
    public MessageMineActivity_ViewBinding(MessageMineActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLLHaveNotMessage = Utils.findRequiredViewAsType(source, R.id.ll_have_not_message, "field 'mLLHaveNotMessage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLLHaveNotMessage = null;
    }
}
