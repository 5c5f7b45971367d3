/*
 * Shows seven question-and-answer pairs, read from string resources, as a two-level expandable
 * list in a RecyclerView. initViews first calls initDate to fill the parallel question and answer
 * lists and the picture map. buildItems then pairs those lists by index into HelpQuestionItemBean
 * parents, each holding one HelperAnswerBean child. The result goes to HelperExpandableAdapter on
 * a vertical LinearLayoutManager. initDate must run before buildItems, because buildItems reads
 * all three fields.
 */
package com.study.heart.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.model.bean.HelpQuestionItemBean;
import com.study.heart.model.bean.HelperAnswerBean;
import com.study.heart.ui.adapter.HelperExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FAQ问题的第五个Fragment
 */
public class HelpFiveFragment extends BaseFragment {
    /**
     * Set by HelpFiveFragment_ViewBinding when the layout is bound and cleared again by its
     * unbind.
     */
    @BindView(R.id.rv_help_five_question)
    RecyclerView mRvHelpFiveQuestion;
    /**
     * Question and answer texts are parallel lists: answer i belongs to question i, so both must
     * keep the same length and order.
     */
    private List<String> question;
    private List<String> answer;
    private List<MultiItemEntity> items;
    /**
     * Maps an integer key to drawable resource ids shown inside an answer, and is handed unchanged
     * to the one answer bean that gets pictures.
     */
    private HashMap<Integer, List<Integer>> map;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_five;
    }

    @Override
    protected void initViews() {
        // Must come before buildItems, which reads question, answer and map.
        initDate();
        //这里使用二级列表
        items = buildItems();
        HelperExpandableAdapter adapter = new HelperExpandableAdapter(items, getActivity());
        mRvHelpFiveQuestion.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHelpFiveQuestion.setLayoutManager(layoutManager);
    }

    private void initDate() {
        //初始化问题列表
        question = new ArrayList<>(6);
        question.add(getResources().getString(R.string.tv_help_five_child_question1));
        question.add(getResources().getString(R.string.tv_help_five_child_question2));
        question.add(getResources().getString(R.string.tv_help_five_child_question3));
        question.add(getResources().getString(R.string.tv_help_five_child_question4));
        question.add(getResources().getString(R.string.tv_help_five_child_question5));
        // The seventh resource is placed sixth and the sixth goes last, so the final list item,
        // the one that receives pictures, shows question6.
        question.add(getResources().getString(R.string.tv_help_five_child_question7));
        question.add(getResources().getString(R.string.tv_help_five_child_question6));

        //初始化答案列表
        answer = new ArrayList<>(6);
        answer.add(getResources().getString(R.string.tv_help_five_child_answer1));
        answer.add(getResources().getString(R.string.tv_help_five_child_answer2));
        answer.add(getResources().getString(R.string.tv_help_five_child_answer3));
        answer.add(getResources().getString(R.string.tv_help_five_child_answer4));
        answer.add(getResources().getString(R.string.tv_help_five_child_answer5));
        // The answers follow the same swap as the questions, so each answer stays at its
        // question's index.
        answer.add(getResources().getString(R.string.tv_help_five_child_answer7));
        answer.add(getResources().getString(R.string.tv_help_five_child_answer6));
        //初始化其中一项答案内的图片
        List<Integer> images = new ArrayList<>(3);
        //这里添加了答案中所带的图片
        images.add(R.drawable.help_five3);
        images.add(R.drawable.help_five5);
        //设置哪个位置的哪个答案中含有图片
        map = new HashMap<>(1);
        // The size is read after all seven questions are added, so the key here is 7.
        int index = question.size();
        map.put(index, images);
    }

    private List<MultiItemEntity> buildItems() {
        int count = question.size();
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String questionText = question.get(i);
            HelpQuestionItemBean item = new HelpQuestionItemBean(questionText);
            HelperAnswerBean answerBean = new HelperAnswerBean(answer.get(i));
            // With seven questions only index 6 (count 7 minus 1) gets the picture map, and the
            // other six answers are plain text.
            if (i == question.size() - 1) {
                //只有最后一个问题带图片
                answerBean.setPicMap(map);
            }
            // Each parent holds exactly one child, so expanding a question reveals its single
            // answer.
            item.addSubItem(answerBean);
            items.add(item);
        }

        return items;
    }
}
