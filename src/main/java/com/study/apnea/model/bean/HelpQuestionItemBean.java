package com.study.apnea.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.apnea.view.adapter.HelperExpandableAdapter;

/**
 * A question row of the expandable help list; its answer is the sub item.
 */
public class HelpQuestionItemBean extends AbstractExpandableItem<HelperAnswerBean> implements MultiItemEntity {

    private String title;

    public HelpQuestionItemBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return HelperExpandableAdapter.TYPE_LEVEL_0;
    }
}
