/*
 * Binds each stored message into a row of a draggable list. Every row shows the same message icon
 * with the message's title and its date. convert hands each row to bindMessage.
 */
package com.elranor.heartstudy.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.db.MineMessage;

import java.util.List;

public class MessageAdapter extends BaseItemDraggableAdapter<MineMessage, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder holder, MineMessage mineMessage) {
        this.bindMessage(holder, mineMessage);
    }

    public MessageAdapter(int layoutResId, @Nullable List<MineMessage> data) {
        super(layoutResId, data);
    }

    /**
     * The icon does not depend on the message. It is set again on each bind.
     */
    protected void bindMessage(BaseViewHolder holder, MineMessage message) {
        holder.setImageResource(R.id.iv_message, R.drawable.normal_message);
        holder.setText(R.id.tv_message_title, message.getTitle());
        holder.setText(R.id.tv_send_time, message.getDate());
    }


}
