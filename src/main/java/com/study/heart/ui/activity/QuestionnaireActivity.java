package com.study.heart.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.helper.QuestionRuleFilter;
import com.study.heart.manager.AppStateManager;
import com.study.heart.mvp.presenter.impl.QuestionnairePresenter;
import com.study.heart.ecgresult.PageView;
import com.study.heart.model.bean.questionnaire.AnswerInfo;
import com.study.heart.model.bean.questionnaire.ChoiceInfo;
import com.study.heart.model.bean.questionnaire.QuestionInfo;
import com.study.heart.model.bean.questionnaire.QuestionRule;
import com.study.heart.model.bean.questionnaire.Questionnaire;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.ui.adapter.SortQuestionAdapter;
import com.study.heart.ui.recycler.ListItemDecoration;
import com.study.heart.ui.view.GradeQuestionView;
import com.study.heart.ui.view.ScrollEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireActivity extends BaseActivity implements PageView {

  /**
   * Direction of travel; a skipped question moves position further in this same direction.
   */
  private enum Direction {
    PREVIOUS, NEXT
  }

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.iv_toolbar_right)
  ImageButton mIvToolbarRight;
  @BindView(R.id.tv_title_margin)
  TextView mTvTitleMargin;
  @BindView(R.id.tv_questionnaire_title)
  TextView mTvQuestionnaireTitle;
  @BindView(R.id.tv_questionnaire_content)
  TextView mTvQuestionnaireContent;
  @BindView(R.id.tv_question_type)
  TextView mTvQuestionType;
  @BindView(R.id.tv_question_tip)
  TextView mTvQuestionTip;
  @BindView(R.id.tv_question_title)
  TextView mTvQuestionTitle;
  @BindView(R.id.ll_question)
  LinearLayout mLlQuestion;
  @BindView(R.id.tv_save)
  TextView mTvSave;
  @BindView(R.id.btn_last_question)
  TextView mBtnLastQuestion;
  @BindView(R.id.btn_next_question)
  TextView mBtnNextQuestion;
  /**
   * Answers are stored on these QuestionInfo entries, which are indexed by position and
   * currentIndex.
   */
  private List<QuestionInfo> questionList;
  private Questionnaire questionnaire;
  // 当前展示的问题位置
  private int position = 0;
  // 当前渲染的问题位置，前进和后退都以此为起点
  private int currentIndex = 0;
  // 问题输入框
  private ScrollEditText contentInput;
  /**
   * Single-choice option boxes keyed by choice value, including the "other" box; the option click
   * handler uses the map to uncheck every other box, which makes the options mutually exclusive.
   */
  private Map<String, CheckBox> otherBoxes = new HashMap<>(0);
  /**
   * Multi-choice boxes keyed by choice value; counting their checked states enforces the maximum
   * selection.
   */
  private Map<String, CheckBox> choiceBoxes = new HashMap<>(0);
  // 单选题文本输入框
  private EditText otherInput;
  private QuestionnairePresenter presenter;
  /**
   * Type code of the rendered question, from "00" to "04".
   */
  private String questionType;
  // 是否渲染
  private boolean renderEnabled = true;

  @Override
  public int getLayoutId() {
    return R.layout.activity_questionnaire;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // If loadQuestionnaire finds no questionnaire, it has already called finish(), and the early
    // return skips rendering and the open report.
    super.onCreate(savedInstanceState);
    setTitleText(getString(R.string.title_questionnaire));
    presenter = new com.study.heart.presenter.impl.QuestionnairePresenter();
    addLifecycleTask(presenter);
    loadQuestionnaire();
    if (null == questionnaire) {
      return;
    }
    // Question 0 is never skipped, because navigateTo only checks earlier questions. NEXT makes an
    // already answered first question run the forward look-ahead.
    showCurrentQuestion(Direction.NEXT);
    EventReporterImpl.getInstance().reportQuestionnaireOpened();
  }

  private void showCurrentQuestion(Direction direction) {
    // Example with 5 questions: position 4 shows question 4, while position 5 only changes the
    // label. onViewClicked reads that label to decide whether to submit.
    if (questionList.size() > position) {
      mBtnNextQuestion.setText(getString(R.string.btn_next_question));
      QuestionInfo question = questionList.get(position);
      navigateTo(question, direction);
    } else {
      mBtnNextQuestion.setText(getString(R.string.btn_commit));
    }
  }

  /**
   * 提交问卷
   */
  private void onComplete() {
    // Without a connection nothing is submitted and the page stays as it is, so the commit button
    // can be pressed again.
    if (NetworkUtils.isConnected()) {
      showLoading();
      Logger.i(className, "开始上传问卷答案");
      presenter.submitQuestionnaire(questionnaire);
    } else {
      NetworkUtils.showNoNetworkDialog(this);
    }
  }

  private void moveIndex(Direction direction) {
    // Changes position only; currentIndex moves only when a question is actually rendered.
    if (Direction.PREVIOUS == direction) {
      position--;
    } else {
      position++;
    }
  }

  /**
   * 导航到指定问题
   */
  private void navigateTo(QuestionInfo question, Direction direction) {
    // Only the first rule counts. For example, if question B at index 1 has a rule on A at index
    // 0: when A is unanswered, B is skipped; when QuestionRuleFilter accepts A's answer, B is
    // rendered; otherwise B's answer is cleared and B is skipped. A skip recurses through
    // showCurrentQuestion, so a run of skipped questions is passed in one call.
    List<QuestionRule> rules = question.getRules();
    // 问题没有设置跳转规则
    if (null == rules || 0 == rules.size()) {
      renderQuestionIfEnabled(question, direction);
      return;
    }

    // 规则依赖当前问题以前的问题时，根据该问题的答案决定是否跳过当前问题
    QuestionRule rule = rules.get(0);
    String dependedQuestionId = rule.getQuestionId();
    // Only questions before position are searched. If none has the rule's id, nothing is rendered
    // and position is left unchanged.
    for (int i = 0; i < position; i++) {
      QuestionInfo dependedQuestion = questionList.get(i);
      if (dependedQuestion.getId().equals(dependedQuestionId)) {
        // 如果依赖的问题没有填写过，则自动跳过当前问题
        if (!dependedQuestion.isAnswered()) {
          moveIndex(direction);
          showCurrentQuestion(direction);
          return;
        }

        // 如果规则不满足，则自动跳过当前问题
        if (QuestionRuleFilter.matches(rule, dependedQuestion)) {
          renderQuestionIfEnabled(question, direction);
        } else {
          // 跳过当前问题时，将其答案置空
          questionList.get(position).setAnswer(null);
          moveIndex(direction);
          showCurrentQuestion(direction);
        }
        return;
      }
    }
  }

  private void renderQuestionIfEnabled(
    QuestionInfo question,
    Direction direction
  ) {
    // False during a goToQuestion look-ahead, so the navigation runs without replacing the
    // question on screen.
    if (renderEnabled) {
      renderQuestion(question, direction);
    }
  }

  /**
   * 渲染问题
   */
  private void renderQuestion(
    QuestionInfo question,
    Direction direction
  ) {
    // The maps are rebuilt for each render; otherwise the count and exclusion logic would see
    // checkboxes left over from earlier questions.
    otherBoxes.clear();
    choiceBoxes.clear();
    // currentIndex is set only here, so it always points at the question whose views are on
    // screen.
    currentIndex = position;
    mTvQuestionTitle.setText(question.getContent());
    questionType = question.getType();
    mLlQuestion.removeAllViews();
    AnswerInfo answer = question.getAnswer();
    if (questionType.equals("00")) {
      // 单选题
      mTvQuestionType.setText(getString(R.string.question_type_00));
      mTvQuestionTip.setVisibility(View.GONE);
      renderSingleChoice(question);
    } else if (questionType.equals("01")) {
      // 多选题
      mTvQuestionType.setText(getString(R.string.question_type_01));
      renderMultiChoice(question);
    } else if (questionType.equals("02")) {
      // 补充题
      mTvQuestionType.setText(getString(R.string.question_type_02));
      mTvQuestionTip.setVisibility(View.GONE);
      mLlQuestion.addView(createContentInput());
      if (question.isAnswered()) {
        contentInput.setText(answer.getContent());
        if (!TextUtils.isEmpty(answer.getContent())) {
          contentInput.setSelection(answer.getContent().length());
        }
      } else {
        contentInput.setText("");
      }
    } else if (questionType.equals("03")) {
      // 排序题
      mTvQuestionType.setText(getString(R.string.question_type_03));
      mTvQuestionTip.setVisibility(View.VISIBLE);
      renderSortQuestion(question);
    } else if (questionType.equals("04")) {
      // 打分题
      mTvQuestionType.setText(getString(R.string.question_type_04));
      mTvQuestionTip.setVisibility(View.VISIBLE);
      renderGradeQuestion(question);
    } else {
      Logger.e(className, "不支持的题型");
    }
    // For an already answered question, the look-ahead runs at once in the same direction. It
    // leaves renderEnabled false until a button is clicked.
    if (question.isAnswered()) {
      mBtnNextQuestion.setEnabled(true);
      goToQuestion(direction);
    } else {
      mBtnNextQuestion.setEnabled(false);
    }
    // 处理上一题按钮状态
    if (currentIndex > 0) {
      // Going back is possible only from index 1 onward.
      mBtnLastQuestion.setEnabled(true);
    } else {
      mBtnLastQuestion.setEnabled(false);
    }
  }

  /**
   * 渲染打分题
   */
  private void renderGradeQuestion(QuestionInfo question) {
    // The two choice keys are the ends of the scale in either order. For example, keys "10" and
    // "0" give the range 0 to 10.
    List<ChoiceInfo> choices = question.getChoices();
    if (null == choices || 2 != choices.size()) {
      Logger.e(className, "打分范围有问题");
      return;
    }
    int start = Integer.parseInt(choices.get(0).getKey());
    int end = Integer.parseInt(choices.get(1).getKey());
    String gradeRangeTip = String.format(
      getString(R.string.questionnaire_score_range),
      Math.min(start, end),
      Math.max(start, end)
    );
    mTvQuestionTip.setText(gradeRangeTip);
    GradeQuestionView gradeView = new GradeQuestionView(this);
    gradeView.setRange(
      Math.min(start, end),
      Math.max(start, end)
    );
    setGradeHints(gradeView, question.getHints());
    gradeView.setOnGradeCheckedListener(new GradeQuestionView.OnGradeCheckedListener() {
      @Override
      public void onGradeChecked(int grade) {
        AnswerInfo answer = question.getAnswer();
        if (null == answer) {
          answer = new AnswerInfo();
          question.setAnswer(answer);
        }
        // 答案实体的content始终保存字符串对象
        answer.setContent(grade + "");
        // A negative grade counts as no selection and blocks moving on. It is still stored as
        // content, for example "-1".
        if (0 <= grade) {
          // 切到下一个问题
          mBtnNextQuestion.setEnabled(true);
          goToQuestion(Direction.NEXT);
        } else {
          mBtnNextQuestion.setEnabled(false);
        }
      }
    });
    AnswerInfo answer = question.getAnswer();
    // Restores the earlier grade from the stored content string.
    if (null != answer) {
      gradeView.setCheckedGrade(Integer.parseInt(answer.getContent()));
    }
    mLlQuestion.addView(gradeView);
  }

  private void setGradeHints(
    GradeQuestionView gradeView,
    List<String> hints
  ) {
    // Two hints label the two ends with an empty middle, three hints label the ends and the
    // middle, and any other non-empty count is only logged.
    if (null == hints || 0 == hints.size()) {
      return;
    }
    if (!(2 <= hints.size() && 3 >= hints.size())) {
      Logger.e(className, "hints is invalid.");
      return;
    }
    if (2 == hints.size()) {
      gradeView.setLabels(hints.get(0), "", hints.get(1));
    } else if (3 == hints.size()) {
      gradeView.setLabels(hints.get(0), hints.get(1), hints.get(2));
    }
  }

  /**
   * 渲染排序题
   */
  private void renderSortQuestion(QuestionInfo question) {
    // Builds a vertical list of choices whose order and selection are kept by SortQuestionAdapter;
    // the tip shows the minimum number of items needed.
    mTvQuestionTip.setVisibility(View.VISIBLE);
    String minChoiceTip = String.format(
      getString(R.string.questionnaire_min_choice),
      question.getMinItems()
    );
    mTvQuestionTip.setText(minChoiceTip);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // 列表
    LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    RecyclerView recyclerView = new RecyclerView(this);
    recyclerView.setLayoutParams(params);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setBackground(
      getResources().getDrawable(R.drawable.shape_bg_gray_question)
    );
    Drawable divider = getDrawable(R.drawable.divider_home_my_concern);
    recyclerView.addItemDecoration(new ListItemDecoration(this, divider));
    // Gets null when the question has no choices, so the list then shows no adapter.
    SortQuestionAdapter sortAdapter = createSortAdapter(question);
    recyclerView.setAdapter(sortAdapter);
    mLlQuestion.addView(recyclerView);
  }

  private SortQuestionAdapter createSortAdapter(QuestionInfo question) {
    List<ChoiceInfo> choices = question.getChoices();
    if (null == choices || 0 == choices.size()) {
      Logger.e(className, "排序题没有选项");
      return null;
    }
    SortQuestionAdapter sortAdapter = SortQuestionAdapter.newInstance(this, question);
    sortAdapter.setChoiceListener(new SortQuestionAdapter.OnChoiceChangeListener() {
      @Override
      public void onChoicesChanged(List<ChoiceInfo> choices) {
        Logger.i(className, "排序题选择改变：" + new Gson().toJson(choices));
        // Moving on needs at least getMinItems() chosen items. For example, with a minimum of 3,
        // two items keep next disabled.
        if (question.getMinItems() <= choices.size()) {
          // 可以前进到下一个问题
          mBtnNextQuestion.setEnabled(true);
          goToQuestion(Direction.NEXT);
          // Stores the adapter's list on the question at currentIndex, which is the question
          // rendered here.
          QuestionInfo question = questionList.get(currentIndex);
          AnswerInfo answer = question.getAnswer();
          if (null == answer) {
            answer = new AnswerInfo();
            question.setAnswer(answer);
          }
          answer.setChoices(choices);
        } else {
          mBtnNextQuestion.setEnabled(false);
        }
      }
    });
    return sortAdapter;
  }

  /**
   * 渲染多选题
   */
  private void renderMultiChoice(QuestionInfo question) {
    // Builds one checkbox per choice, with a divider between boxes but none after the last, then
    // re-checks any boxes whose values are in the saved answer.
    updateMaxChoiceTip(question);
    // 选项
    ScrollView layout = (ScrollView) getLayoutInflater().inflate(
      R.layout.layout_questionnaire_choice_question,
      mLlQuestion,
      false
    );
    mLlQuestion.addView(layout);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      DensityUtils.dpToPx(1)
    );
    LinearLayout choiceQuestion = layout.findViewById(R.id.ll_choice_question);
    List<ChoiceInfo> choices = question.getChoices();
    for (int i = 0; i < choices.size(); i++) {
      final CheckBox choiceBox = createCheckBox(params);
      ChoiceInfo choice = choices.get(i);
      // The key is the visible label and the value identifies the choice; saveChoiceAnswer
      // rebuilds the choices from this text and tag.
      choiceBox.setText(choice.getKey());
      choiceBox.setTag(choice.getValue());
      choiceBox.setOnClickListener(view -> onChoiceClicked(question, view));
      choiceQuestion.addView(choiceBox);
      choiceBoxes.put(choice.getValue(), choiceBox);
      if (i < choices.size() - 1) {
        addDivider(choiceQuestion, dividerParams);
      }
    }
    if (question.isAnswered()) {
      // 恢复以前的答案
      List<ChoiceInfo> answerChoices = question.getAnswer().getChoices();
      for (ChoiceInfo answerChoice : answerChoices) {
        String choiceId = answerChoice.getValue();
        // Saved values with no matching box are ignored.
        if (choiceBoxes.containsKey(choiceId)) {
          choiceBoxes.get(choiceId).setChecked(true);
        }
      }
    }
  }

  private void onChoiceClicked(
    QuestionInfo question,
    View view
  ) {
    CheckBox checkBox = (CheckBox) view;
    // 选择超过最多数量
    if (checkBox.isChecked()) {
      if (isMaxChoiceExceeded(question)) {
        final int maxSelection = getMaxChoice(question);
        ToastUtils.showShort(
          String.format(getString(R.string.questionnaire_max_choice), maxSelection)
        );
        // Undoes the click that went over the limit before the answer is saved, so the saved
        // answer never holds more than the maximum.
        checkBox.setChecked(false);
      }
    }
    saveChoiceAnswer(question);
  }

  private void addDivider(
    LinearLayout layout,
    ViewGroup.LayoutParams params
  ) {
    // A 1dp high view filled with gray serves as the divider line.
    TextView divider = new TextView(this);
    divider.setLayoutParams(params);
    divider.setBackgroundColor(getResources().getColor(R.color.colorGray3));
    layout.addView(divider);
  }

  private void updateMaxChoiceTip(QuestionInfo question) {
    // A maximum of 0 means no limit, and the tip is then hidden.
    int maxSelection = getMaxChoice(question);
    if (maxSelection > 0) {
      mTvQuestionTip.setVisibility(View.VISIBLE);
      String tip = String.format(getString(R.string.questionnaire_max_choice), maxSelection);
      mTvQuestionTip.setText(tip);
    } else {
      mTvQuestionTip.setVisibility(View.GONE);
    }
  }

  private CheckBox createCheckBox(ViewGroup.LayoutParams params) {
    // All boxes share the params object passed in, so every box gets the same 12dp margins on all
    // sides.
    int textViewMargin = DensityUtils.dpToPx(12);
    final CheckBox choiceBox = new CheckBox(this);
    choiceBox.setLayoutParams(params);
    ((LinearLayout.LayoutParams) params).setMargins(textViewMargin, textViewMargin,
      textViewMargin, textViewMargin);
    choiceBox.setTextSize(15);
    choiceBox.setBackground(getDrawable(R.color.color_translate));
    choiceBox.setTextColor(getResources().getColor(R.color.colorGray6));
    choiceBox.setButtonDrawable(null);
    Drawable drawable = getDrawable(R.drawable.selector_checkbox);
    choiceBox.setCompoundDrawablePadding(textViewMargin);
    choiceBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    return choiceBox;
  }

  private int getMaxChoice(QuestionInfo question) {
    int maxSelection = 0;
    // A NumberFormatException from getTop is treated as no limit, giving 0.
    try {
      maxSelection = question.getTop();
    } catch (NumberFormatException e) {
    }
    return maxSelection;
  }

  private boolean isMaxChoiceExceeded(QuestionInfo question) {
    int maxSelection = getMaxChoice(question);
    if (0 == maxSelection) {
      return false;
    }
    // Counts checked boxes and stops as soon as the count passes the limit. For example, with a
    // maximum of 2, the third checked box returns true.
    int selectedCount = 0;
    for (String key : choiceBoxes.keySet()) {
      if (choiceBoxes.get(key).isChecked()) {
        selectedCount++;
        if (selectedCount > maxSelection) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 保存多选题答案
   */
  private void saveChoiceAnswer(QuestionInfo question) {
    // Rebuilds the answer's choices from the checked boxes each time. The order follows HashMap
    // iteration, not the on-screen order.
    AnswerInfo answer = question.getAnswer();
    if (null == answer) {
      answer = new AnswerInfo();
    }
    List<ChoiceInfo> choices = new ArrayList<>(choiceBoxes.size());
    for (String key : choiceBoxes.keySet()) {
      CheckBox checkBox = choiceBoxes.get(key);
      if (checkBox.isChecked()) {
        ChoiceInfo choice = new ChoiceInfo();
        choice.setKey(checkBox.getText().toString());
        choice.setValue((String) checkBox.getTag());
        choices.add(choice);
      }
    }
    answer.setChoices(choices);
    question.setAnswer(answer);
    // 记录答案后转到下一题
    if (choices.size() > 0 && !isMaxChoiceExceeded(question)) {
      mBtnNextQuestion.setEnabled(true);
      goToQuestion(Direction.NEXT);
    } else {
      mBtnNextQuestion.setEnabled(false);
    }
  }

  /**
   * 渲染单选题
   */
  private void renderSingleChoice(QuestionInfo question) {
    // 选项
    ScrollView layout = (ScrollView) getLayoutInflater().inflate(
      R.layout.layout_questionnaire_choice_question,
      mLlQuestion,
      false
    );
    // Each choice gets a box, and the "other" choice also gets a text field. All boxes go into
    // otherBoxes; on restore, the saved value is checked and, for "other", the saved key is put
    // back as the typed text.
    mLlQuestion.addView(layout);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.gravity = Gravity.CENTER_VERTICAL;
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      DensityUtils.dpToPx(1)
    );
    LinearLayout choiceQuestion = layout.findViewById(R.id.ll_choice_question);
    List<ChoiceInfo> choices = question.getChoices();
    for (int i = 0; i < choices.size(); i++) {
      ChoiceInfo choice = choices.get(i);
      // "other" is the fixed choice value that marks the free-text option.
      if ("other".equals(choice.getValue())) {
        choiceQuestion.addView(createOtherOption(choice));
      } else {
        choiceQuestion.addView(createOptionBox(choice, params));
      }
      if (i < choices.size() - 1) {
        addDivider(choiceQuestion, dividerParams);
      }
    }
    if (question.isAnswered()) {
      // 恢复以前的答案
      List<ChoiceInfo> answerChoices = question.getAnswer().getChoices();
      for (ChoiceInfo answerChoice : answerChoices) {
        String choiceId = answerChoice.getValue();
        if (otherBoxes.containsKey(choiceId)) {
          otherBoxes.get(choiceId).setChecked(true);
          // 是"其他"选项
          if ("other".equals(choiceId)) {
            // The field is disabled by default and enabled only while "other" is checked.
            otherInput.setEnabled(true);
            otherInput.setText(answerChoice.getKey());
            otherInput.setSelection(answerChoice.getKey().length());
          }
        }
      }
    }
  }

  /**
   * Lays out the "other" box and its text field side by side in one horizontal row.
   */
  private View createOtherOption(ChoiceInfo choice) {
    LinearLayout layout = new LinearLayout(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.gravity = Gravity.CENTER_VERTICAL;
    layout.setLayoutParams(params);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    CheckBox box = createOptionBox(
      choice,
      new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    );
    layout.addView(box);
    layout.addView(createOtherInput(layout));

    otherBoxes.put(choice.getValue(), box);
    return layout;
  }

  private CheckBox createOptionBox(
    ChoiceInfo choice,
    ViewGroup.LayoutParams params
  ) {
    int textViewMargin = DensityUtils.dpToPx(12);
    ((LinearLayout.LayoutParams) params).setMargins(
      textViewMargin,
      textViewMargin,
      textViewMargin / 2,
      textViewMargin
    );
    CheckBox otherBox = new CheckBox(this);
    otherBox.setLayoutParams(params);
    otherBox.setTextSize(15);
    otherBox.setBackground(getDrawable(R.color.color_translate));
    otherBox.setTextColor(getResources().getColor(R.color.colorGray6));
    otherBox.setButtonDrawable(null);
    Drawable drawable = getDrawable(R.drawable.selector_question);
    otherBox.setCompoundDrawablePadding(textViewMargin);
    otherBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    otherBox.setText(choice.getKey());
    otherBox.setTag(choice.getValue());
    otherBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The box is looked up by choice value from otherBoxes, where it was stored below.
        CheckBox checkedOtherBox = otherBoxes.get(choice.getValue());
        if (checkedOtherBox.isChecked()) {
          // Unchecks every other option. The answer then keeps one choice, with the label as key
          // and the value as value.
          setOthersChecked(choice.getValue(), false);
          saveOtherAnswer((String) checkedOtherBox.getTag(), checkedOtherBox.getText().toString());
          mBtnNextQuestion.setEnabled(true);
          goToQuestion(Direction.NEXT);
          if ("other".equals((String) checkedOtherBox.getTag())) {
            // For "other", the label just saved is replaced by the typed text, so the key holds
            // what the user wrote.
            saveOtherAnswer("other", otherInput.getText().toString());
            otherInput.setEnabled(true);
          } else {
            if (null != otherInput) {
              // otherInput exists only when the question has an "other" choice, so it is checked
              // for null here.
              otherInput.setEnabled(false);
            }
          }
        } else {
          mBtnNextQuestion.setEnabled(false);
          if ("other".equals((String) checkedOtherBox.getTag())) {
            otherInput.setEnabled(false);
          }
        }
      }
    });
    otherBoxes.put(choice.getValue(), otherBox);
    return otherBox;
  }

  private void setOthersChecked(String exceptCheckId, boolean isChecked) {
    // Sets every box except exceptCheckId to the given state.
    for (Map.Entry<String, CheckBox> entry : otherBoxes.entrySet()) {
      if (exceptCheckId.equals(entry.getKey())) {
        continue;
      }
      CheckBox otherBox = entry.getValue();
      otherBox.setChecked(isChecked);
    }
  }

  private EditText createOtherInput(LinearLayout layout) {
    Logger.d(className, "createScrollEditText");
    // Only one "other" field is held at a time; it is replaced on each render of a single-choice
    // question.
    otherInput = (EditText) getLayoutInflater().inflate(
      R.layout.edit_questionnaire_single_radio,
      layout,
      false
    );
    otherInput.setEnabled(false);
    otherInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the text to 15 characters. The setText call runs this listener again with the cut
        // text, which saves it.
        if (s.length() > 15) {
          ToastUtils.showShort(String.format(
            getString(R.string.concern_input_length_exceed),
            15
          ));
          otherInput.setText(s.toString().substring(0, 15));
          // 移动光标到末尾
          otherInput.setSelection(15);
        }
        // Each change overwrites the answer's single choice with value "other" and the typed text
        // as key.
        saveOtherAnswer("other", otherInput.getText().toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return otherInput;
  }

  private void saveOtherAnswer(String value, String key) {
    // Writes to the first choice of the answer at currentIndex, creating the answer, the list and
    // the choice when missing. For example, ("other", "abc") gives value "other" and key "abc".
    QuestionInfo question = questionList.get(currentIndex);
    AnswerInfo answer = question.getAnswer();
    if (null == answer) {
      answer = new AnswerInfo();
      question.setAnswer(answer);
    }
    List<ChoiceInfo> choices = answer.getChoices();
    if (null == choices) {
      choices = new ArrayList<>(0);
      answer.setChoices(choices);
    }
    ChoiceInfo choice;
    if (0 == choices.size()) {
      choice = new ChoiceInfo();
      choices.add(choice);
    } else {
      choice = choices.get(0);
    }
    choice.setValue(value);
    choice.setKey(key);
  }

  private void loadQuestionnaire() {
    // With no questionnaire available, the activity closes itself; callers must check
    // questionnaire for null afterwards.
    questionnaire = AppStateManager.getQuestionnaire();
    if (null == questionnaire) {
      finish();
      return;
    }
    questionList = questionnaire.getQuestionList();
    mTvQuestionnaireTitle.setText(questionnaire.getTitle());
    mTvQuestionnaireContent.setText(questionnaire.getDescription());
  }

  private View createContentInput() {
    // Input for free-text questions, capped at 200 characters in the same way as the "other"
    // field.
    contentInput = (ScrollEditText) getLayoutInflater().inflate(
      R.layout.edit_questionnaire_question,
      mLlQuestion,
      false
    );
    contentInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 200) {
          ToastUtils.showShort(String.format(
            getString(R.string.concern_input_length_exceed),
            200
          ));
          contentInput.setText(s.toString().substring(0, 200));
          // 移动光标到末尾
          contentInput.setSelection(200);
        }
        // Saves into the question at currentIndex on every change, so leaving the question needs
        // no separate save step.
        AnswerInfo answer = questionList.get(currentIndex).getAnswer();
        if (null == answer) {
          answer = new AnswerInfo();
          questionList.get(currentIndex).setAnswer(answer);
        }
        answer.setContent(contentInput.getText().toString());
        // Empty text disables next; any text enables it and runs the forward look-ahead.
        if (s.length() > 0) {
          mBtnNextQuestion.setEnabled(true);
          goToQuestion(Direction.NEXT);
        } else {
          mBtnNextQuestion.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return contentInput;
  }

  /**
   * 前进到指定问题
   */
  private void goToQuestion(Direction direction) {
    // 转到下个问题时不渲染
    renderEnabled = false;
    // Starts from the rendered question, not from wherever an earlier look-ahead or skip left
    // position. A negative result, which comes from going back from index 0, stops here.
    position = currentIndex;
    moveIndex(direction);
    if (position < 0) {
      return;
    }
    showCurrentQuestion(direction);
  }

  @OnClick({R.id.btn_last_question, R.id.btn_next_question})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_last_question:
        hideKeyboard();
        // 允许渲染
        renderEnabled = true;
        position = currentIndex;
        position--;
        showCurrentQuestion(Direction.PREVIOUS);
        break;
      case R.id.btn_next_question:
        hideKeyboard();
        // 允许渲染
        renderEnabled = true;
        // The label set by showCurrentQuestion marks the last question, so pressing next then
        // submits instead of moving.
        if (mBtnNextQuestion.getText().equals(getString(R.string.btn_commit))) {
          onComplete();
        } else {
          position = currentIndex;
          position++;
          showCurrentQuestion(Direction.NEXT);
        }
        break;
      default:
        break;
    }
  }

  private void hideKeyboard() {
    // Hides the soft keyboard only when some view has focus.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public void onPageLoaded() {
    dismissLoading();
    Logger.i(className, "结束上传问卷答案");
    ToastUtils.showShort(this, R.string.commit_questionnaire_answer_success);
    AppStateManager.setGuideShown(false);
    EventReporterImpl.getInstance().reportQuestionnaireSubmitted();
    finish();
  }

  @Override
  public void onPageEmpty() {
    dismissLoading();
    Logger.e(className, "上传问卷答案失败");
    ToastUtils.showShort(this, R.string.commit_questionnaire_answer_failure);
  }

  @Override
  protected void onDestroy() {
    // Reports the close whenever the activity is destroyed, whether or not the questionnaire was
    // submitted.
    super.onDestroy();
    EventReporterImpl.getInstance().reportQuestionnaireClosed();
  }

  @Override
  public void showPageLoading() {

  }
}
