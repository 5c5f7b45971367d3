/*
 * Lists common heart questions from resource arrays in a vertical RecyclerView and opens a detail
 * screen for the tapped question. Titles and ids come from two parallel arrays and are paired by
 * index into a list. The adapter and the click handler both use that list.
 */
package com.study.heart.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.model.bean.CommonQuestionBean;
import com.study.heart.ui.activity.HelpDetailActivity;
import com.study.heart.ui.adapter.HelpQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeartProblemFragment extends BaseFragment  {
    @BindView(R.id.rv_heart_help_list)
    RecyclerView mQuestionView;

    private List<CommonQuestionBean> questions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heart_problem;
    }

    @Override
    protected void initViews() {
        loadQuestions();
        setupQuestionList();
    }

    private void loadQuestions() {
        String[] questionTitles = getResources().getStringArray(R.array.heart_question_list);
        int[] ids = getResources().getIntArray(R.array.heart_questionId_list);
        // Clearing first keeps the list from holding duplicates if initViews runs again. The ids
        // array must have at least as many entries as the titles array, or the loop throws
        // ArrayIndexOutOfBoundsException.
        questions.clear();
        for (int i = 0; i < questionTitles.length; ++i) {
            CommonQuestionBean question = new CommonQuestionBean(questionTitles[i], ids[i]);
            questions.add(question);
        }
    }

    private void setupQuestionList() {
        HelpQuestionAdapter questionAdapter = new HelpQuestionAdapter(R.layout.item_help_question,
                questions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mQuestionView.setLayoutManager(layoutManager);
        mQuestionView.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a quick second tap on the same item, so only one detail screen opens.
                if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                    return;
                }
                // The position indexes the same list the adapter shows, so the id matches the
                // tapped row.
                HelpDetailActivity.start(getActivity(),
                        questions.get(position).getId());
            }
        });
    }
}
