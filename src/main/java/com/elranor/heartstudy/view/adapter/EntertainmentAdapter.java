/*
 * Lists activity articles with a title, a start-to-end date range and a cover image loaded from
 * the CDN by picture object id. The range format string is read once from resources in the
 * constructor and reused for every row.
 */
package com.elranor.heartstudy.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.db.ActivityArticle;
import com.study.common.util.TimeUtils;

import java.util.List;

public class EntertainmentAdapter extends BaseQuickAdapter<ActivityArticle, BaseViewHolder> {
    private String activityTimeFormat;

    @Override
    protected void convert(BaseViewHolder holder, ActivityArticle item) {
        bindActivity(holder, item);
    }

    public EntertainmentAdapter(Context context, int layoutResId, @Nullable List<ActivityArticle> data) {
        super(layoutResId, data);
        // Reading the format here means each bind only formats. The string receives two arguments:
        // the start date, then the end date, each already formatted as month and day.
        activityTimeFormat = context.getResources().getString(R.string.format_activity_time);
    }

    protected void bindActivity(BaseViewHolder holder, ActivityArticle item) {
        holder.setText(R.id.tv_activity_title,item.getTitle());
        holder.setText(R.id.tv_activity_time,String.format(activityTimeFormat,TimeUtils.formatTime(item.getStart_time(),"MM月dd日"),TimeUtils.formatTime(item.getEnd_time(),"MM月dd日")));
        ImageView ivCover = holder.getView(R.id.iv_activity_cover);
        // The object id is appended directly to the CDN base; if the load fails, Glide shows
        // img_load_error in the cover view.
        String imageUrl = "https://cdn.example/" + item.getPicture_objectid();
        Glide.with(mContext)
                .load(imageUrl)
                .error(R.drawable.img_load_error)
                .into(ivCover);
    }
}
