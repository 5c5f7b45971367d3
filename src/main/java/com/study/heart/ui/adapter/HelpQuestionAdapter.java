/*
 * Shows each common question as one row holding only its title; the row layout comes from the
 * caller and must contain tv_help_item.
 */
package com.study.heart.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.heart.R;
import com.study.heart.model.bean.CommonQuestionBean;

import java.util.List;

public class HelpQuestionAdapter extends BaseQuickAdapter<CommonQuestionBean, BaseViewHolder> {

    public HelpQuestionAdapter(int layoutId, @Nullable List<CommonQuestionBean> list){
        super(layoutId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonQuestionBean item) {
        convertQuestion(helper,item);
    }

    protected void convertQuestion(BaseViewHolder helper, CommonQuestionBean item){
        // Only the title text is set; nothing else in the row is touched.
        helper.setText(R.id.tv_help_item, item.getTitle());
    }

}
