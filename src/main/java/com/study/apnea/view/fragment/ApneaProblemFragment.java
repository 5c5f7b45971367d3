/*
 * Lists the apnea project's common questions and opens a help detail screen for the one the user
 * taps. initView first pairs each question title from resources with its id in mQuestionIdList. It
 * then attaches a vertical RecyclerView adapter over that same list, so click positions index the
 * list directly.
 */
package com.study.apnea.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.model.bean.ApneaQuestionBean;
import com.study.apnea.view.activity.ApneaHelpDetailActivity;
import com.study.apnea.view.adapter.ApneaHelpQuestionAdapter;
import com.study.common.util.ClickFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼吸暂停项目常见问题Fragment
 */
public class ApneaProblemFragment extends BaseFragment {
    /***
     * 问题列表
     */
    private List<ApneaQuestionBean> mQuestionIdList = new ArrayList<>();

    @BindView(R.id.rv_apnea_help_list)
    RecyclerView mQuestionView;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_apnea_problem;
    }

    @Override
    protected void initView() {
        initData();
        setData();
    }

    private void initData() {
        // 问题文案与问题 id 一一对应
        String[] stringArray = getResources().getStringArray(R.array.apnea_question_list);
        int[] intArray = getResources().getIntArray(R.array.apnea_questionId_list);
        // Cleared first so a rebuilt view does not append a second copy of the questions.
        mQuestionIdList.clear();
        // The loop runs over the string array's length, so the id array must be at least as long,
        // and any extra ids are ignored. For example, 5 titles with 5 ids give 5 beans.
        for (int i = 0; i < stringArray.length; i++) {
            ApneaQuestionBean apneaQuestionBean = new ApneaQuestionBean(stringArray[i], intArray[i]);
            mQuestionIdList.add(apneaQuestionBean);
        }
    }

    private void setData() {
        ApneaHelpQuestionAdapter adapter = new ApneaHelpQuestionAdapter(R.layout.item_help_question, mQuestionIdList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionView.setLayoutManager(layoutManager);
        mQuestionView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The click is dropped when isRepeatedClick returns true. position indexes mQuestionIdList,
            // the same list the adapter shows.
            if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                return;
            }
            // Opens the detail screen with the id of the tapped question, not its position.
            ApneaHelpDetailActivity.start(getActivity(), mQuestionIdList.get(position).getId());
        });
    }
}
