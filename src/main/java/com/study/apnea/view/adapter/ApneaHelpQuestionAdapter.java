/*
 * Shows each ApneaQuestionBean in a BaseQuickAdapter list by writing only its title into the
 * tv_help_item view of the row layout passed to the constructor.
 */
package com.study.apnea.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.apnea.R;
import com.study.apnea.model.bean.ApneaQuestionBean;

import java.util.List;

public class ApneaHelpQuestionAdapter extends BaseQuickAdapter<ApneaQuestionBean, BaseViewHolder> {
    public ApneaHelpQuestionAdapter(int layoutResId, @Nullable List<ApneaQuestionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApneaQuestionBean item) {
        // The title is set on every bind, so a recycled row never keeps the text of an earlier
        // question.
        helper.setText(R.id.tv_help_item,item.getTitle());
    }
}
