/*
 * Binds question-and-answer pairs into list rows. Each row shows the question text and its answer
 * text, with convert handing every row to bindQuestion.
 */
package com.elranor.heartstudy.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.model.bean.QuestionAnswerBean;

import java.util.List;

public class QuestionAnswerAdapter extends BaseQuickAdapter<QuestionAnswerBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, QuestionAnswerBean questionAnswerBean) {
        this.bindQuestion(holder, questionAnswerBean);
    }

    public QuestionAnswerAdapter(int layoutResId, @Nullable List<QuestionAnswerBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both texts are written on every bind, so a recycled row never keeps the previous pair.
     */
    protected void bindQuestion(BaseViewHolder holder, QuestionAnswerBean questionAnswerBean) {
        holder.setText(R.id.tv_question, questionAnswerBean.getQuestion());
        holder.setText(R.id.tv_answer, questionAnswerBean.getAnswer());
    }


}
