/*
 * Lists weekly entries by their date text and marks the first row with tv_last when
 * AppStateManager.getWeeklyReadState() returns 1. onBindViewHolder runs the base binding, which
 * fills the date through convert, and then sets the marker's visibility.
 */
package com.study.heart.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.heart.R;
import com.study.heart.manager.AppStateManager;
import com.study.heart.model.bean.WeeklyListBean;

import java.util.List;

public class WeeklyAdapter extends BaseQuickAdapter<WeeklyListBean, BaseViewHolder> {

    public WeeklyAdapter(int layoutResId, @Nullable List<WeeklyListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WeeklyListBean item) {
        bindWeeklyItem(helper, item);
    }

    protected void bindWeeklyItem(BaseViewHolder helper, WeeklyListBean item) {
        helper.setText(R.id.tv_weekly_item, item.getDate());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Visibility is set in both branches, so a recycled view does not keep the marker shown
        // for position 0.
        if (position == 0 && AppStateManager.getWeeklyReadState() == 1) {
            holder.getView(R.id.tv_last).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_last).setVisibility(View.GONE);
        }
    }
}
