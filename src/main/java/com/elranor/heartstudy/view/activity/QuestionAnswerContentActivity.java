/*
 * Shows a fixed list of questions and answers. onCreate builds four title/content pairs from
 * string resources and passes them, in order, to QuestionAnswerAdapter on a vertical RecyclerView.
 */
package com.elranor.heartstudy.view.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.model.bean.QuestionAnswerBean;
import com.elranor.heartstudy.view.adapter.QuestionAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerContentActivity extends BaseActivity {
  @BindView(R.id.rv_question_answer_content)
  RecyclerView mRvQuestionAnswerContent;

  /**
   * Each instance starts with its own empty list, so a recreated activity does not add the same
   * four items twice.
   */
  private List<QuestionAnswerBean> questionAnswers = new ArrayList<>(0);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText(getString(R.string.question_answer));
    // The order of these adds is the display order: pair 1 appears first, pair 4 last.
    questionAnswers.add(new QuestionAnswerBean(
        getString(R.string.question_answer_title1), getString(R.string.question_answer_content1)));
    questionAnswers.add(new QuestionAnswerBean(
        getString(R.string.question_answer_title2), getString(R.string.question_answer_content2)));
    questionAnswers.add(new QuestionAnswerBean(
        getString(R.string.question_answer_title3), getString(R.string.question_answer_content3)));
    questionAnswers.add(new QuestionAnswerBean(
        getString(R.string.question_answer_title4), getString(R.string.question_answer_content4)));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvQuestionAnswerContent.setLayoutManager(layoutManager);
    // The adapter receives the item layout resource and the list.
    QuestionAnswerAdapter questionAnswerAdapter = new QuestionAnswerAdapter(
        R.layout.layout_question_answer_content_item, questionAnswers);
    mRvQuestionAnswerContent.setAdapter(questionAnswerAdapter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_question_answer_content;
  }
}
