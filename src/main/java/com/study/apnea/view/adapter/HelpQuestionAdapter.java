/*
 * Fills the tv_help_item view of each row with a plain string from the list, using the row layout
 * ID given to the constructor.
 */
package com.study.apnea.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.study.apnea.R;

import java.util.List;

public class HelpQuestionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HelpQuestionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_help_item,item);
    }
}
