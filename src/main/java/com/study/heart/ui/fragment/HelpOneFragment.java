/*
 * Shows five question-and-answer pairs as a two-level expandable list, where some answers also
 * carry up to two related-question titles with links. initViews calls setupList, which runs
 * loadData to fill six parallel lists and then builds the picture map. buildItems then turns index
 * i of every list into one HelpQuestionItemBean parent holding one HelperAnswerBean child. The
 * finished list goes to HelperExpandableAdapter on a vertical LinearLayoutManager.
 */
package com.study.heart.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.model.bean.HelpQuestionItemBean;
import com.study.heart.model.bean.HelperAnswerBean;
import com.study.heart.ui.adapter.HelperExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FAQ问题的第一个Fragment
 */

public class HelpOneFragment extends BaseFragment {
    @BindView(R.id.rv_help_one_question)
    RecyclerView mRvHelpOneQuestions;
    private List<MultiItemEntity> items;
    private HashMap<Integer, List<Integer>> map;
    /**
     * All six string lists are parallel and each holds five entries. Index i of every list
     * describes question i, and buildItems reads each list by that index.
     */
    private List<String> question;
    private List<String> answer;
    /**
     * An empty string means the answer has no related question in that slot, and the matching link
     * list holds an empty string at the same index.
     */
    private List<String> answerRelate1;
    private List<String> answerRelate2;
    private List<String> answerRelate1Link;
    private List<String> answerRelate2Link;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_one;
    }

    @Override
    protected void initViews() {
        setupList();
    }

    private void setupList() {
        loadData();
        /*初始化其中一项答案内的图片*/
        //设置哪个位置的哪个答案中含有图片
        map = new HashMap<>(1);
        //这里添加了答案中所带的图片
        List<Integer> images = new ArrayList<>(1);
        images.add(R.drawable.help_one5);
        // Key 2 is paired with one drawable, and buildItems attaches this map only to the answer
        // at index 1.
        map.put(2, images);

        //这里使用二级列表
        items = buildItems();
        HelperExpandableAdapter adapter = new HelperExpandableAdapter(items, getActivity());
        mRvHelpOneQuestions.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHelpOneQuestions.setLayoutManager(layoutManager);
    }

    private void loadData() {
        question = new ArrayList<>(5);
        answer = new ArrayList<>(5);
        answerRelate1 = new ArrayList<>(5);
        answerRelate2 = new ArrayList<>(5);
        answerRelate1Link = new ArrayList<>(5);
        answerRelate2Link = new ArrayList<>(5);
        question.add(getResources().getString(R.string.tv_help_one_child_question1));
        question.add(getResources().getString(R.string.tv_help_one_child_question2));
        question.add(getResources().getString(R.string.tv_help_one_child_question3));
        question.add(getResources().getString(R.string.tv_help_one_child_question4));
        question.add(getResources().getString(R.string.tv_help_one_child_question5));
        answer.add(getResources().getString(R.string.tv_help_one_child_answer1));
        answer.add(getResources().getString(R.string.tv_help_one_child_answer2));
        answer.add(getResources().getString(R.string.tv_help_one_child_answer3));
        answer.add(getResources().getString(R.string.tv_help_one_child_answer4));
        answer.add(getResources().getString(R.string.tv_help_one_child_answer5));
        answerRelate1.add(getResources().getString(R.string.tv_help_one_child_answer1_related1));
        answerRelate1.add("");
        answerRelate1.add(getResources().getString(R.string.tv_help_one_child_answer3_related1));
        answerRelate1.add(getResources().getString(R.string.tv_help_one_child_answer4_related1));
        answerRelate1.add("");
        answerRelate2.add(getResources().getString(R.string.tv_help_one_child_answer1_related2));
        answerRelate2.add("");
        answerRelate2.add("");
        answerRelate2.add(getResources().getString(R.string.tv_help_one_child_answer4_related2));
        answerRelate2.add("");
        answerRelate1Link.add("https://mp.weixin.qq.com/s/EUYxeOIrUglamm07eQ7CVQ");
        answerRelate1Link.add("");
        answerRelate1Link.add("https://mp.weixin.qq.com/s/WHu_50M3lZ7vqOtII4usBQ");
        answerRelate1Link.add("https://mp.weixin.qq.com/s/F1wlRqKcOoXnxAzJM38IQQ");
        answerRelate1Link.add("");
        answerRelate2Link.add("https://mp.weixin.qq.com/s/R1wqF19KB3VU4XhX8HQFIA");
        answerRelate2Link.add("");
        answerRelate2Link.add("");
        answerRelate2Link.add("https://mp.weixin.qq.com/s/WHu_50M3lZ7vqOtII4usBQ");
        answerRelate2Link.add("");

    }

    private List<MultiItemEntity> buildItems() {
        int count = question.size();
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            HelperAnswerBean answerBean = new HelperAnswerBean(answer.get(i));
            if (i == 1) {
                //只有第二个问题带图片
                answerBean.setPicMap(map);
            }
            // Both links are set on every answer, including empty ones, whether or not a related
            // title is shown.
            answerBean.setAnswerRelated1Link(answerRelate1Link.get(i));
            answerBean.setAnswerRelated2Link(answerRelate2Link.get(i));
            String relatedOne = answerRelate1.get(i);
            // Logs both related titles for each index under the base class's className tag.
            Logger.info(className, "relatedOne : " + answerRelate1.get(i) + " , relatedTwo ： " + answerRelate2.get(i));
            // A second related title counts only when the first is present. Index 3 has both, so
            // both flags become true. Index 2 has only the first, so hasRelatedQuestion is true
            // and hasMultipleQuestion is not set.
            if (!relatedOne.equals("")) {
                answerBean.setHasRelatedQuestion(true);
                answerBean.setAnswerRelated1(relatedOne);
                String relatedTwo = answerRelate2.get(i);
                if (!relatedTwo.equals("")) {
                    answerBean.setHasMultipleQuestion(true);
                    answerBean.setAnswerRelated2(relatedTwo);
                }
            } else {
                // With no first related title both flags are set false, without looking at the
                // second list at this index.
                answerBean.setHasRelatedQuestion(false);
                answerBean.setHasMultipleQuestion(false);
            }
            // One child per parent, so expanding question i shows only answer i.
            HelpQuestionItemBean item = new HelpQuestionItemBean(question.get(i));
            item.addSubItem(answerBean);
            items.add(item);
        }

        return items;
    }
}
