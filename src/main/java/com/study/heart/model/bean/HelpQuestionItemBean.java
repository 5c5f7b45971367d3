package com.study.heart.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question row of the expandable help list (item type 0); its answer is the sub item.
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
        return 0;
    }
}
