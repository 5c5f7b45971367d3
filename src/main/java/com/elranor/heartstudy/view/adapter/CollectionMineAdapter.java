/*
 * Binds saved collection entries into the rows of a draggable list, copying each entry's title,
 * content, time and image resource into fixed view ids.
 */
package com.elranor.heartstudy.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.CollectionItemBean;

import java.util.List;

public class CollectionMineAdapter extends BaseItemDraggableAdapter<CollectionItemBean, BaseViewHolder> {

    public CollectionMineAdapter(int layoutResId, @Nullable List<CollectionItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionItemBean item) {
        bindCollectionItem(helper,item);
    }

    protected void bindCollectionItem(BaseViewHolder holder,CollectionItemBean bean){

        holder.setText(R.id.tv_collect_title,bean.getTitle());
        holder.setText(R.id.tv_collect_content,bean.getContent());
        holder.setText(R.id.tv_collect_date,bean.getTime());
        holder.setImageResource(R.id.iv_image,bean.getImageResourse());
        // Registers ll_collection as a child click target, so taps on it go to whatever item-child
        // click listener the caller set on this adapter, not only to the whole-row click.
        holder.addOnClickListener(R.id.ll_collection);

    }
}
