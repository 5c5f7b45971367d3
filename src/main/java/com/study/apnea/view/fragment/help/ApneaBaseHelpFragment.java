/*
 * Builds an expandable question-and-answer list from string lists that a subclass fills in
 * initListData, and shows it in a vertical RecyclerView. initView creates six empty lists, calls
 * the subclass hook, turns the lists into one question item per entry with a single answer child,
 * and hands that data to HelperExpandableAdapter. The lists are matched by index: entry i of each
 * answer, link and related list belongs to question i. The getters return the live fields, and
 * that is how subclasses add entries and set the header texts.
 */
package com.study.apnea.view.fragment.help;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.model.bean.HelpQuestionItemBean;
import com.study.apnea.model.bean.HelperAnswerBean;
import com.study.apnea.view.adapter.HelperExpandableAdapter;
import com.study.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ApneaBaseHelpFragment extends BaseFragment {

    @BindView(R.id.rv_help_question)RecyclerView mRvHelpOneQuestions;
    @BindView(R.id.tv_question)TextView mTvQuestion;
    @BindView(R.id.tv_answer)TextView mTvAnswer;

    /**
     * Result of generateData; the getter returns the same list that the adapter was given.
     */
    private List<MultiItemEntity> mQuestionAnswerList;

    private List<String> mQuestions;

    private List<String> mAnswers;

    private List<String> mRelatedOneContent;

    private List<String> mRelatedTwoContent;

    private List<String> mRelatedOneLinks;

    private List<String> mRelatedTwoLinks;

    @Override
    public int getLayoutId() {
        return R.layout.apnea_help_detail_base;
    }

    @Override
    protected void initView() {
        // The lists are created here, before the hook runs, so initListData can add to them
        // through the getters. A capacity of 1 only sets the starting size, and each list grows as
        // entries are added.
        mQuestions = new ArrayList<>(1);
        mAnswers = new ArrayList<>(1);
        mRelatedOneContent = new ArrayList<>(1);
        mRelatedTwoContent = new ArrayList<>(1);
        mRelatedOneLinks = new ArrayList<>(1);
        mRelatedTwoLinks = new ArrayList<>(1);

        initListData();

        // This must follow initListData, because generateData reads the lists it fills. If nothing
        // was added, it returns an empty list.
        mQuestionAnswerList = generateData();
        mRvHelpOneQuestions.setAdapter(new HelperExpandableAdapter(mQuestionAnswerList, getViewContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getViewContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHelpOneQuestions.setLayoutManager(manager);

    }

    /**
     * The question count drives the loop, so mAnswers needs at least as many entries as
     * mQuestions. Links and related-one content are optional per index and are skipped when their
     * list is shorter. Example: related-one ["A", ""] gives question 0 a related question and
     * question 1 none, with its second-level flag cleared as well.
     */
    private List<MultiItemEntity> generateData() {
        int size = mQuestions.size();
        List<MultiItemEntity> data = new ArrayList<>(size);
        for (int index = 0; index < size; index ++){
            HelperAnswerBean answerBean = new HelperAnswerBean(mAnswers.get(index));
            if(mRelatedOneLinks.size() > index) {
                answerBean.setAnswerRelated1Link(mRelatedOneLinks.get(index));
            }
            if(mRelatedTwoLinks.size() > index) {
                answerBean.setAnswerRelated2Link(mRelatedTwoLinks.get(index));
            }

            if(mRelatedOneContent.size() > index) {
                String relatedOne = mRelatedOneContent.get(index);
                // Related-two is read at the same index, so wherever related-one has an entry,
                // related-two needs one too.
                Logger.debug(TAG,"relatedOne : " + mRelatedOneContent.get(index) + " , relatedTwo ： " + mRelatedTwoContent.get(index));
                if(!relatedOne.equals("")) {
                    answerBean.setHasRelatedQuestion(true);
                    answerBean.setAnswerRelated1(relatedOne);

                    String relatedTwo = mRelatedTwoContent.get(index);
                    // An empty related-two string leaves the second-level flag at whatever the
                    // bean already holds.
                    if(!relatedTwo.equals("")) {
                        answerBean.setHasMultipleQuestion(true);
                        answerBean.setAnswerRelated2(relatedTwo);
                    }
                } else {
                    answerBean.setHasRelatedQuestion(false);
                    //无关联问题时默认添加二级问题失效
                    answerBean.setHasMultipleQuestion(false);
                }

            }

            HelpQuestionItemBean itemBean = new HelpQuestionItemBean(mQuestions.get(index));
            itemBean.addSubItem(answerBean);

            data.add(itemBean);
        }
        return data;
    }

    public RecyclerView getmRvHelpOneQuestions() {
        return mRvHelpOneQuestions;
    }

    public TextView getmTvQuestion() {
        return mTvQuestion;
    }

    public TextView getmTvAnswer() {
        return mTvAnswer;
    }

    public List<MultiItemEntity> getmQuestionAnswerList() {
        return mQuestionAnswerList;
    }

    public List<String> getmQuestions() {
        return mQuestions;
    }

    public List<String> getmAnswers() {
        return mAnswers;
    }

    public List<String> getmRelatedOneContent() {
        return mRelatedOneContent;
    }

    public List<String> getmRelatedTwoContent() {
        return mRelatedTwoContent;
    }

    public List<String> getmRelatedOneLinks() {
        return mRelatedOneLinks;
    }

    public List<String> getmRelatedTwoLinks() {
        return mRelatedTwoLinks;
    }

    public abstract void initListData();
}
