/*
 * Connects MessageDetailActivity to its layout. The constructor finds the detail, time and title
 * text views by id inside source and stores them in the activity's fields, failing with an
 * exception if any id is missing. unbind nulls those fields once; calling it again throws
 * IllegalStateException.
 */
package com.elranor.heartstudy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elranor.heartstudy.R;

/**
 * 消息详情
 */
public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.mTvMessageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'mTvMessageDetail'", TextView.class);
        target.mTvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTvMessageTime'", TextView.class);
        target.mTvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a later unbind detects the released state.
        this.target = null;

        target.mTvMessageDetail = null;
        target.mTvMessageTime = null;
        target.mTvMessageTitle = null;
    }
}
