/*
 * Builds a vertical list of help questions from two parallel resource arrays, one of titles and
 * one of ids, and opens the chosen question. initView fills the questions list before it attaches
 * an adapter to the bound RecyclerView. Item clicks pass through a repeat-click filter. They then
 * open either a web page or the help detail screen keyed by the question id.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.view.activity.CustomWebViewActivity;
import com.elranor.heartstudy.view.activity.HelpDetailActivity;
import com.study.common.util.ClickFilter;
import com.study.heart.model.bean.CommonQuestionBean;
import com.study.heart.ui.adapter.HelpQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionFragment extends BaseFragment {

    @BindView(R.id.rv_common_help_list)
    RecyclerView mQuestionView;

    private List<CommonQuestionBean> questions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_question;
    }

    @Override
    protected void initView() {
        // Each call appends to the questions field, so a second initView on the same instance
        // would list every question twice.
        loadQuestions();
        setupAdapter();
    }

    private void loadQuestions() {
        final String[] stringArray = getResources().getStringArray(R.array.app_common_question_list);
        final int[] intArray = getResources().getIntArray(R.array.app_common_questionId_list);
        // The title array sets the count, so the id array must be at least as long. For example, 5
        // titles and 4 ids throws ArrayIndexOutOfBoundsException at i = 4.
        int length = stringArray.length;

        for (int i = 0; i < length; i++) {
            CommonQuestionBean bean = new CommonQuestionBean(stringArray[i], intArray[i]);
            questions.add(bean);
        }
    }

    private void setupAdapter() {
        HelpQuestionAdapter questionAdapter = new HelpQuestionAdapter(R.layout.item_help_question, questions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionView.setLayoutManager(layoutManager);
        mQuestionView.setAdapter(questionAdapter);

        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when the filter reports this view and position as a repeated
                // click, so a rapid second tap opens nothing more.
                if(ClickFilter.getInstance().isRepeatedClick(view, position)){
                    return;
                }
                // 问题103以网页形式打开，其余打开帮助详情
                if (103 == questions.get(position).getId()) {
                    String url = "https://mp.weixin.qq.com/s/example-article";
                    CustomWebViewActivity.start(getActivity(), questions.get(position).getTitle(), url);
                } else {
                    // Every id other than 103 opens the help detail screen with that id.
                    HelpDetailActivity.start(getActivity(), questions.get(position).getId());
                }
            }
        });
    }
}
