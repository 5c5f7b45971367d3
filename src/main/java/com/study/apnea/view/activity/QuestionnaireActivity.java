/*
 * Presents a questionnaire taken from QuestionnaireState one question at a time. For each question
 * it builds a view by type (single choice, multiple choice, free text, sort, grade) inside
 * mLlQuestion, and every answer listener writes straight into that question's AnswerInfo. Two
 * indexes drive navigation: mCurrentQuestionIndex is a probe that initQuestion and filterRules
 * step forward or backward past questions whose rule is unmet, and mCurrentShowIndex marks the
 * question on screen. The isActive flag decides whether a probe renders the question it lands on,
 * which happens on start or after a button press, or only updates the next button label. That
 * label switches to commit once a probe runs past the last question, and the presenter's callbacks
 * close the screen after a successful upload.
 */
package com.study.apnea.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.ChoiceInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionRule;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfo;
import com.study.apnea.R;
import com.study.apnea.R2;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.presenter2.SdkQuestionnairePresenter;
import com.study.apnea.presenter.data.QuestionnairePresenter;
import com.study.apnea.iview.ISDKQuestionnaireView;
import com.study.apnea.manager.QuestionnaireState;
import com.study.apnea.questionnaire.QuestionRuleFilter;
import com.study.apnea.view.adapter.SortQuestionAdapter;
import com.study.apnea.view.view.GradeQuestionView;
import com.study.heart.ui.recycler.ListItemDecoration;
import com.study.heart.ui.view.ScrollEditText;
import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 问卷Activity
 */
public class QuestionnaireActivity extends BaseActivity implements ISDKQuestionnaireView {
    /**
     * Limit for the text typed into the single-choice "other" input; longer input is cut back to
     * 15 characters with a toast.
     */
    private static final int OTHER_EDIT_INPUT_MAX_LENGTH = 15;
    /**
     * Limit for a free-text answer; longer input is cut back to 200 characters with a toast.
     */
    private static final int ANSWER_EDIT_INPUT_MAX_LENGTH = 200;

    // 边距
    private static final int MARGIN_DIP = 12;
    /**
     * Choice value that marks the free-text option of a single-choice question; that option gets
     * an extra input, and its typed text is saved as the answer choice's key.
     */
    private static final String OTHER = "other";
    /**
     * Option label size, read as sp because it goes to setTextSize(float).
     */
    private static final int QUESTION_TEXT_SIZE = 15;
    /**
     * 直达控件
     */
    @BindView(R2.id.tv_questionnaire_title)
    TextView mTvQuestionnaireTitle;

    @BindView(R2.id.tv_questionnaire_content)
    TextView mTvQuestionnaireContent;

    @BindView(R2.id.tv_question_type)
    TextView mTvQuestionType;

    @BindView(R2.id.tv_question_title)
    TextView mTvQuestionTitle;

    @BindView(R2.id.tv_question_tip)
    TextView mTvQuestionTip;

    /**
     * Emptied and refilled by setView for every question shown.
     */
    @BindView(R2.id.ll_question)
    LinearLayout mLlQuestion;

    @BindView(R2.id.btn_last_question)
    TextView mBtnLastQuestion;

    /**
     * Its text doubles as state: it reads next while questions remain and commit after a probe ran
     * past the end.
     */
    @BindView(R2.id.btn_next_question)
    TextView mBtnNextQuestion;

    /**
     * 成员变量
     */
    // 问卷信息
    private QuestionnaireInfo mQuestionnaireInfo;

    /**
     * Uploads the answers in commit(); the outcome comes back through onCommitSuccess or
     * onCommitFailure.
     */
    private SdkQuestionnairePresenter mQuestionnairePresenter;

    // 问题列表
    private List<QuestionInfo> mQuestions;

    // 问题位置
    private int mCurrentQuestionIndex = 0;

    // 展示问题位置
    private int mCurrentShowIndex = 0;

    /**
     * Direction of a probe: changeIndex steps the probe index by -1 for PREVIOUS and +1 for NEXT,
     * and filterRules keeps stepping the same way past each hidden question.
     */
    private enum Direction {
        PREVIOUS, NEXT
    }

    // 当前问题类型
    private String mCurrentQuestionType;

    /**
     * Input for a free-text question, recreated each time such a question is shown; its watcher
     * writes to the question at mCurrentShowIndex.
     */
    private ScrollEditText mEtAnswer;

    /**
     * Single-choice boxes of the shown question keyed by choice value, cleared in setView;
     * setSingleRadioCbChecked unchecks all other entries so only one stays checked.
     */
    private Map<String, CheckBox> mRbQuestionMap = new HashMap<>(0);

    /**
     * Multiple-choice boxes of the shown question keyed by choice value; their checked states are
     * what updateCbAnswer and surpassTop read.
     */
    private Map<String, CheckBox> mCbQuestionMap = new HashMap<>(0);

    /**
     * Input of the "other" row; it is enabled only while that option is checked.
     */
    private EditText mEtOther;

    // activity状态
    private boolean isActive = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire_apnea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.title_questionnaire_apnea));

        // Must be in place before commit() can run, since the upload goes through it.
        mQuestionnairePresenter = new QuestionnairePresenter();
        setPresenter(mQuestionnairePresenter);

        // initView finishes the activity and leaves mQuestionnaireInfo null when no questionnaire
        // is stored, hence the early return.
        initView();
        if (mQuestionnaireInfo == null) {
            return;
        }

        // Probes from index 0 with isActive still true, so the first question its rule allows is
        // rendered; an empty question list goes straight to the commit label.
        initQuestion(Direction.NEXT);
    }

    /**
     * 显示问题通过向后找下一个可显示的问题或向前找前一个可显示的问题
     */
    private void initQuestion(Direction direction) {
        // 已过最后一道题,显示提交按钮
        // 否则过滤规则决定是否可以展示这道题
        if (mQuestions.size() > mCurrentQuestionIndex) {
            // Probe is still inside the list, so the label reads next and filterRules decides
            // whether this question is shown or skipped.
            mBtnNextQuestion.setText(getString(R.string.btn_next_question_apnea));
            filterRules(mQuestions.get(mCurrentQuestionIndex),direction);
        } else {
            // Probe ran past the end, e.g. index 5 in a list of 5, so the same button now submits;
            // onViewClicked tells the two modes apart by this text.
            mBtnNextQuestion.setText(getString(R.string.btn_commit_apnea));
        }
    }

    /**
     * 提交答案
     */
    private void commit() {
        // 有网提交,无网提示
        if (NetworkUtils.isConnected()) {
            // Loading stays up until onCommitSuccess or onCommitFailure dismisses it.
            showLoading();
            Logger.info(TAG, "开始上传问卷答案");
            mQuestionnairePresenter.commitAnswers(mQuestionnaireInfo);
        } else {
            // Nothing is sent and the answers stay in memory, so commit can be pressed again once
            // online.
            NetworkUtils.showNoNetworkDialog(this);
        }
    }

    /**
     * 改变问题下标, 切换问题时调用
     *
     * @param direction 切换方向
     */
    private void changeIndex(Direction direction) {
        // 判断是上一题还是下一题
        if (Direction.PREVIOUS == direction) {
            mCurrentQuestionIndex--;
        } else {
            mCurrentQuestionIndex++;
        }
    }

    /**
     * 检查规则
     *
     * @param questionInfo 问题信息
     * @param direction 切换问题的方向，前(previous)or后(next)
     */
    private void filterRules(QuestionInfo questionInfo,Direction direction) {
        List<QuestionRule> questionRules = questionInfo.getRules();
        // 没有规则，展示该问题
        if (questionRules == null || questionRules.size() == 0) {
            // A question without rules is always displayable at this point.
            maySetView(questionInfo,direction);
            return;
        }
        // 有规则，按组过滤
        // 目前一个问题只配一个规则组
        QuestionRule oneRyle = questionRules.get(0);
        // Only the first rule is read; its question id names the earlier question whose answer
        // gates this one.
        String questionId = oneRyle.getQuestionId();

        // 查找规则对应的问题
        for (int i = 0; i < mCurrentQuestionIndex; i++) {
            // Only questions before the probe index are searched; when none has the rule's id the
            // method returns without rendering or stepping, leaving the screen as it was.
            QuestionInfo currentQuestion = mQuestions.get(i);
            if (currentQuestion.getId().equals(questionId)) {
                // 未答过，跳过该问题
                if (!currentQuestion.isAnswered()) {
                    // The gating question has no answer, so this one is skipped in the same
                    // direction; e.g. question 3 gated by an unanswered question 1 sends the probe
                    // on to 4. Recursion ends at a displayable question or, going forward, past
                    // the end.
                    changeIndex(direction);
                    initQuestion(direction);
                    return;
                }
                // 符合规则，展示该问题
                if (QuestionRuleFilter.matches(oneRyle, currentQuestion)) {
                    maySetView(questionInfo,direction);
                    return;
                } else {
                    // 不符合规则，清空上一次的答案，重新判断
                    mQuestions.get(mCurrentQuestionIndex).setAnswer(null);
                    changeIndex(direction);
                    initQuestion(direction);
                    return;
                }
            }
        }
    }

    // 生命周期，当用户位于当前问题时，才可以跳题显示后面的问题
    private void maySetView(QuestionInfo currentQuestion,Direction direction) {
        // isActive is false during probes started by an answer change; such a probe only sets the
        // button label and drops hidden answers, leaving the current question and
        // mCurrentShowIndex as they were.
        if (isActive) {
            setView(currentQuestion,direction);
        }
    }

    /**
     * 根据问题类型显示问题
     */
    private void setView(QuestionInfo question,Direction direction) {
        // The type builders below refill these maps, so entries of the previous question must go
        // first.
        mRbQuestionMap.clear();
        mCbQuestionMap.clear();
        // 问题展示下标
        mCurrentShowIndex = mCurrentQuestionIndex;
        // From here on, answer listeners write to the question at mCurrentShowIndex, which was
        // just set to the probe index.
        mTvQuestionTitle.setText(question.getContent());
        mCurrentQuestionType = question.getType();
        mLlQuestion.removeAllViews();
        // Read before the builders run so a revisited text question can restore its earlier input.
        AnswerInfo preAnswer = question.getAnswer();
        // An unknown type code leaves the question area empty while the buttons are still updated
        // below.
        if (mCurrentQuestionType.equals("00")) {
            // 单选题
            mTvQuestionType.setText(getString(R.string.question_type_00_apnea));
            mTvQuestionTip.setVisibility(View.GONE);
            setRadioGroupView(question);
        } else if (mCurrentQuestionType.equals("01")) {
            // 多选题
            mTvQuestionType.setText(getString(R.string.question_type_01_apnea));
            setCheckBoxView(question);
        } else if (mCurrentQuestionType.equals("02")) {
            // 文本题
            mTvQuestionType.setText(getString(R.string.question_type_02_apnea));
            mTvQuestionTip.setVisibility(View.GONE);
            mLlQuestion.addView(createEtAnswer());
            if (question.isAnswered()) {
                // setText fires the watcher from createEtAnswer, which stores the same text again
                // and probes ahead.
                mEtAnswer.setText(preAnswer.getContent());
                if(!TextUtils.isEmpty(preAnswer.getContent())) {
                    mEtAnswer.setSelection(preAnswer.getContent().length());
                }
            } else {
                mEtAnswer.setText("");
            }
        } else if (mCurrentQuestionType.equals("03")) {
            // 排序题
            mTvQuestionType.setText(getString(R.string.question_type_03_apnea));
            mTvQuestionTip.setVisibility(View.VISIBLE);
            setSortView(question);
        } else if (mCurrentQuestionType.equals("04")) {
            // 打分题
            mTvQuestionType.setText(getString(R.string.question_type_04_apnea));
            mTvQuestionTip.setVisibility(View.VISIBLE);
            setGradeQuestionView(question);
        } else {
            Logger.warn(TAG, "不支持的题型");
        }
        // 是否可继续
        if (question.isAnswered()) {
            // A revisited, answered question can be left at once; the probe from it sets the label
            // to commit when nothing displayable follows, and when arriving via PREVIOUS it runs
            // backward and only resets the label to next.
            mBtnNextQuestion.setEnabled(true);
            autoFilterRule(direction);
        } else {
            // Next stays disabled until one of the answer listeners reports a valid answer.
            mBtnNextQuestion.setEnabled(false);
        }
        //第一题不可以回退
        if (mCurrentShowIndex > 0) {
            // Going back is allowed from any question except the first in the list.
            mBtnLastQuestion.setEnabled(true);
        } else {
            mBtnLastQuestion.setEnabled(false);
        }
    }

    /**
     * 设置打分题，默认无选中项
     */
    private void setGradeQuestionView(QuestionInfo question) {
        List<ChoiceInfo> choiceInfos = question.getChoices();
        // Exactly two choices are expected, their keys being the two ends of the scale; any other
        // shape logs and shows nothing.
        if (choiceInfos == null || choiceInfos.size() != 2) {
            Logger.warn(TAG, "打分范围有问题");
            return;
        }
        // Keys are parsed as integers and may come in either order: keys "10" and "0" give the
        // range 0 to 10 for both the tip and the view.
        int left = Integer.parseInt(choiceInfos.get(0).getKey());
        int right = Integer.parseInt(choiceInfos.get(1).getKey());
        String strScoreRange = String.format(getString(R.string.questionnaire_score_range_apnea),
                Math.min(left, right),Math.max(left, right));
        mTvQuestionTip.setText(strScoreRange);
        GradeQuestionView gradeQuestionView = new GradeQuestionView(this);
        gradeQuestionView.setGrade(Math.min(left, right),Math.max(left, right));
        setHints(gradeQuestionView, question.getHints());
        gradeQuestionView.setOnGradeCheckedListener(new GradeQuestionView.OnGradeCheckedListener() {
            @Override
            public void onGradeChecked(int grade) {
                // Creates the answer on the first pick and stores the grade as a decimal string,
                // e.g. 7 becomes "7".
                AnswerInfo answerInfo = question.getAnswer();
                if (answerInfo == null) {
                    answerInfo = new AnswerInfo();
                    question.setAnswer(answerInfo);
                }
                answerInfo.setContent(grade + "");
                // A negative grade disables next; only 0 and above count as an answer.
                if (grade >= 0) {
                    mBtnNextQuestion.setEnabled(true);
                    autoFilterRule(Direction.NEXT);
                } else {
                    mBtnNextQuestion.setEnabled(false);
                }
            }
        });
        // A stored grade is parsed back so the selection reappears when the question is revisited.
        AnswerInfo answerInfo = question.getAnswer();
        if (answerInfo != null) {
            gradeQuestionView.setCheckedGrade(Integer.parseInt(answerInfo.getContent()));
        }
        mLlQuestion.addView(gradeQuestionView);
    }

    /**
     * 设置hints
     *
     * @param gradeQuestionView view
     * @param hints             hint字符串列表
     */
    private void setHints(GradeQuestionView gradeQuestionView, List<String> hints) {
        if (hints == null || hints.size() == 0) {
            return;
        }
        // Two hints label the left and right ends with an empty middle; three label left, middle
        // and right; any other count is logged and ignored.
        if (2 > hints.size() || 3 < hints.size()) {
            Logger.warn(TAG, "hints is invalid.");
            return;
        }
        if (2 == hints.size()) {
            gradeQuestionView.setBottomStr(hints.get(0), "", hints.get(1));
        } else if (3 == hints.size()) {
            gradeQuestionView.setBottomStr(hints.get(0), hints.get(1), hints.get(2));
        }
    }

    /**
     * 设置排序题问题和选项
     */
    private void setSortView(QuestionInfo question) {
        mTvQuestionTip.setVisibility(View.VISIBLE);
        // Tip shows the minimum number of items the sort must contain before next is enabled.
        String strMinChoice = String.format(getString(R.string.questionnaire_min_choice_apnea),
                question.getMinItems());
        mTvQuestionTip.setText(strMinChoice);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getViewContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView sortRecyclerview = new RecyclerView(this);
        sortRecyclerview.setLayoutParams(layoutParams);
        sortRecyclerview.setLayoutManager(linearLayoutManager);
        sortRecyclerview.setBackground(getResources().getDrawable(R.drawable.shape_bg_gray_question_apnea));
        Drawable ddd = getDrawable(R.drawable.divider_home_my_concern);
        sortRecyclerview.addItemDecoration(new ListItemDecoration(this, ddd));
        // When the question has no choices the adapter is null and the list stays empty.
        sortRecyclerview.setAdapter(craeteSortQuestionAdapter(question));
        mLlQuestion.addView(sortRecyclerview);
    }

    /**
     * 创建排序题适配器
     */
    private SortQuestionAdapter craeteSortQuestionAdapter(QuestionInfo question) {
        List<ChoiceInfo> choiceInfos = question.getChoices();
        if (choiceInfos == null || choiceInfos.size() == 0) {
            Logger.warn(TAG, "排序题没有选项");
            return null;
        }

        SortQuestionAdapter adapter = SortQuestionAdapter.newInstance(this, question);
        adapter.setSortChangedListenr(new SortQuestionAdapter.SortChangedListenr() {
            @Override
            public void sortChanged(List<ChoiceInfo> list) {
                Logger.info(TAG, "排序题选择改变：" + new Gson().toJson(list));
                // The sort counts as answered once at least getMinItems choices are in the list.
                // It is saved to the question on screen before the forward walk reads it.
                if (question.getMinItems() <= list.size()) {
                    mBtnNextQuestion.setEnabled(true);
                    QuestionInfo questionInfo = mQuestions.get(mCurrentShowIndex);
                    AnswerInfo answerInfo = questionInfo.getAnswer();
                    if (answerInfo == null) {
                        answerInfo = new AnswerInfo();
                        questionInfo.setAnswer(answerInfo);
                    }
                    answerInfo.setChoices(list);
                    autoFilterRule(Direction.NEXT);
                } else {
                    // Below the minimum the stored answer is left as it was, but next is blocked.
                    mBtnNextQuestion.setEnabled(false);
                }
            }
        });
        return adapter;
    }

    /**
     * 设置多选题问题和选项
     */
    private void setCheckBoxView(QuestionInfo question) {
        // Tip states the upper limit, or is hidden when the question sets none.
        setMultipleChoiceQuestionTip(question);
        ScrollView choiceRadioGroup = (ScrollView) getLayoutInflater().
                inflate(R.layout.layout_questionnaire_choice_question_apnea, mLlQuestion, false);
        mLlQuestion.addView(choiceRadioGroup);

        LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1));
        LinearLayout choiceLl = choiceRadioGroup.findViewById(R.id.ll_choice_question);
        List<ChoiceInfo> choiceInfoList = question.getChoices();
        for (int i = 0; i < choiceInfoList.size(); i++) {
            CheckBox singleChoiceCb = createCheckBox(cbParams);
            ChoiceInfo choiceInfo = choiceInfoList.get(i);
            // The label holds the choice key and the tag its value; updateCbAnswer reads both back
            // to build ChoiceInfo entries.
            singleChoiceCb.setText(choiceInfo.getKey());
            singleChoiceCb.setTag(choiceInfo.getValue());
            singleChoiceCb.setOnClickListener((v)->{
                CheckBox cbItem = (CheckBox) v;
                // The click has already toggled the box, so a check that pushes the count past the
                // limit is undone after a toast; with a limit of 2, a third check is reverted.
                if (cbItem.isChecked() && surpassTop(question)) {
                    int max = getTop(question);
                    ToastUtils.showShort(String.format(getString(R.string.questionnaire_max_choice_apnea),max));
                    cbItem.setChecked(false);
                }
                // Runs after every click, reverted ones included, so the stored answer always
                // mirrors the boxes.
                updateCbAnswer(question);
            });
            choiceLl.addView(singleChoiceCb);
            // Keyed by value so a previous answer can be re-checked by value below.
            mCbQuestionMap.put(choiceInfo.getValue(), singleChoiceCb);

            // Separators go between options only, never after the last.
            if (i < choiceInfoList.size() - 1) {
                addLine(choiceLl, lineParams);
            }
        }

        if (question.isAnswered()) {
            List<ChoiceInfo> answers = question.getAnswer().getChoices();
            for (ChoiceInfo answer : answers) {
                String value = answer.getValue();
                if (mCbQuestionMap.containsKey(value)) {
                    // setChecked does not fire the click listener, so restoring leaves the stored
                    // answer unchanged.
                    mCbQuestionMap.get(value).setChecked(true);
                }
            }
        }
    }

    private void addLine(LinearLayout choiceLl, LinearLayout.LayoutParams layoutParams) {
        TextView line = new TextView(this);
        // A 1dp-high TextView with a gray background serves as the divider.
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(getResources().getColor(R.color.colorGray3));
        choiceLl.addView(line);
    }

    private void setMultipleChoiceQuestionTip(QuestionInfo question) {
        int max = getTop(question);
        // getTop returns 0 when no limit is set, and then no tip is shown.
        if (max > 0) {
            mTvQuestionTip.setVisibility(View.VISIBLE);
            String strMultipleChoice = String.format(getString(R.string.questionnaire_max_choice_apnea), max);
            mTvQuestionTip.setText(strMultipleChoice);
        } else {
            mTvQuestionTip.setVisibility(View.GONE);
        }
    }

    /**
     * 创建可多选的checkbox控件, 变化的属性有:选项文案和value值
     *
     * @param layoutParams 控件排版参数
     */
    private CheckBox createCheckBox(LinearLayout.LayoutParams layoutParams) {
        int margin = DensityUtils.dpToPx(MARGIN_DIP);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setLayoutParams(layoutParams);
        // Margins are written into the params object passed in, which setCheckBoxView shares among
        // all its boxes.
        layoutParams.setMargins(margin, margin, margin, margin);
        checkBox.setTextSize(QUESTION_TEXT_SIZE);
        checkBox.setBackground(getDrawable(R.color.color_translate));
        checkBox.setTextColor(getResources().getColor(R.color.colorGray6));

        // The default button is removed and the selector drawable is drawn left of the label, so
        // the check state changes that image.
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablePadding(margin);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.selector_checkbox), null, null,
                null);
        return checkBox;
    }

    private int getTop(QuestionInfo question) {
        int max = 0;
        try {
            // A NumberFormatException here is swallowed and read as 0, which every caller treats
            // as no limit.
            max = question.getTop();
        } catch (NumberFormatException e) {

        }
        return max;
    }

    /**
     * 判断是否超出上限
     */
    private boolean surpassTop(QuestionInfo question) {
        int top = getTop(question);
        if (top == 0){
            return false;
        }
        int count = 0;
        // Counts checked boxes and stops once the count passes top: with top 2 and three boxes
        // checked it returns true on the third.
        for (String key:mCbQuestionMap.keySet()) {
            if (mCbQuestionMap.get(key).isChecked()){
                count++;
                if (count > top){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新多选题答案
     */
    private void updateCbAnswer(QuestionInfo question) {
        AnswerInfo answerInfo = question.getAnswer();
        if (answerInfo == null) {
            answerInfo = new AnswerInfo();
        }
        // The list is rebuilt on each call; entries follow HashMap iteration order, not on-screen
        // order.
        List<ChoiceInfo> list = new ArrayList<>(mCbQuestionMap.size());
        for (String key : mCbQuestionMap.keySet()) {
            CheckBox cbItem = mCbQuestionMap.get(key);
            if (cbItem.isChecked()) {
                ChoiceInfo choiceInfo = new ChoiceInfo();
                choiceInfo.setKey(cbItem.getText().toString());
                choiceInfo.setValue((String) cbItem.getTag());
                list.add(choiceInfo);
            }
        }
        answerInfo.setChoices(list);
        // Needed because a newly created AnswerInfo is not yet attached to the question.
        question.setAnswer(answerInfo);
        // An empty selection or one over the limit blocks next; otherwise the probe ahead runs.
        if (list.size() > 0 && !surpassTop(question)) {
            mBtnNextQuestion.setEnabled(true);
            autoFilterRule(Direction.NEXT);
        } else {
            mBtnNextQuestion.setEnabled(false);
        }
    }

    /**
     * 设置单选题问题与选项
     */
    private void setRadioGroupView(QuestionInfo question) {
        ScrollView choiceRadioGroup = (ScrollView) getLayoutInflater().inflate(R.layout.layout_questionnaire_choice_question_apnea, mLlQuestion, false);
        mLlQuestion.addView(choiceRadioGroup);

        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        radioButtonParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1));

        LinearLayout choiceLl = choiceRadioGroup.findViewById(R.id.ll_choice_question);
        List<ChoiceInfo> choiceInfoList = question.getChoices();

        for (int i = 0; i < choiceInfoList.size(); i++) {
            ChoiceInfo choiceInfo = choiceInfoList.get(i);
            // The OTHER choice gets a row with its box and a text input, kept in mEtOther.
            if (OTHER.equals(choiceInfo.getValue())) {
                LinearLayout otherRadioGroup = (LinearLayout) createOtherChoiceView(choiceInfo);
                choiceLl.addView(otherRadioGroup);
            } else {
                // createSingleRadioCb also registers each box in mRbQuestionMap, which the restore
                // loop below relies on.
                CheckBox singleChoiceCb = createSingleRadioCb(choiceInfo, radioButtonParams);
                choiceLl.addView(singleChoiceCb);
            }
            if (i < choiceInfoList.size() - 1) {
                addLine(choiceLl, lineParams);
            }
        }


        // Restores a previous pick; for OTHER the saved key is the typed text, put back into the
        // enabled input with the cursor at its end, and that setText re-saves the same text
        // through the watcher.
        if (question.isAnswered()) {
            List<ChoiceInfo> answers = question.getAnswer().getChoices();
            for (ChoiceInfo answer : answers) {
                String value = answer.getValue();
                if (mRbQuestionMap.containsKey(value)) {
                    mRbQuestionMap.get(value).setChecked(true);
                    if (OTHER.equals(value)) {
                        mEtOther.setEnabled(true);
                        mEtOther.setText(answer.getKey());
                        mEtOther.setSelection(answer.getKey().length());
                    }
                }
            }
        }
    }

    /**
     * 创建"其他"选项view
     */
    private View createOtherChoiceView(ChoiceInfo choiceInfo) {
        // Other选项
        LinearLayout otherRadioGroup = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER_VERTICAL;
        otherRadioGroup.setLayoutParams(llParams);
        otherRadioGroup.setOrientation(LinearLayout.HORIZONTAL);

        // 其他中的radio button
        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT width leaves room in the row for the input added next.
        CheckBox radioButton = createSingleRadioCb(choiceInfo, radioButtonParams);
        otherRadioGroup.addView(radioButton);

        otherRadioGroup.addView(createEditText(otherRadioGroup));
        mRbQuestionMap.put(choiceInfo.getValue(), radioButton);
        return otherRadioGroup;
    }

    private CheckBox createSingleRadioCb(ChoiceInfo choiceInfo, LinearLayout.LayoutParams layoutParams) {
        int margin = DensityUtils.dpToPx(MARGIN_DIP);
        // Right margin is half the others, e.g. 12dp on three sides and 6dp on the right.
        layoutParams.setMargins(margin, margin, margin/2, margin);
        CheckBox singleRadioCb = new CheckBox(this);
        singleRadioCb.setLayoutParams(layoutParams);
        singleRadioCb.setTextSize(QUESTION_TEXT_SIZE);
        singleRadioCb.setBackground(getDrawable(R.color.color_translate));
        singleRadioCb.setTextColor(getResources().getColor(R.color.colorGray6));

        singleRadioCb.setButtonDrawable(null);
        singleRadioCb.setCompoundDrawablePadding(margin);
        singleRadioCb.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.selector_question), null, null,
                null);
        singleRadioCb.setText(choiceInfo.getKey());
        singleRadioCb.setTag(choiceInfo.getValue());
        singleRadioCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up by value at click time; rbItem is the box just clicked, whose state
                // the click has already toggled.
                CheckBox rbItem = mRbQuestionMap.get(choiceInfo.getValue());
                if (rbItem.isChecked()) {
                    // Checking one option unchecks all others, so the boxes behave as a radio
                    // group.
                    setSingleRadioCbChecked(choiceInfo.getValue(), false);
                    // Saves value and label, then probes ahead; for OTHER the key is then replaced
                    // with the typed text.
                    setSingleRadioAnswer((String) rbItem.getTag(), rbItem.getText().toString());
                    mBtnNextQuestion.setEnabled(true);
                    autoFilterRule(Direction.NEXT);
                    if (OTHER.equals((String) rbItem.getTag())) {
                        setSingleRadioAnswer(OTHER, mEtOther.getText().toString());
                        mEtOther.setEnabled(true);

                    } else if (mEtOther != null) {
                        mEtOther.setEnabled(false);
                    }
                } else {
                    // Tapping the checked option clears it and blocks next, while the stored
                    // answer is left as it was.
                    mBtnNextQuestion.setEnabled(false);
                    if (OTHER.equals((String) rbItem.getTag())) {
                        mEtOther.setEnabled(false);
                    }
                }
            }
        });
        mRbQuestionMap.put(choiceInfo.getValue(), singleRadioCb);
        return singleRadioCb;
    }

    private void setSingleRadioCbChecked(String choiceInfoValue, boolean checked) {
        Iterator<Map.Entry<String, CheckBox>> iterator = mRbQuestionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CheckBox> next = iterator.next();
            // Each entry except the given value receives the passed state; the given box is left
            // alone.
            if (!choiceInfoValue.equals(next.getKey())) {
                next.getValue().setChecked(checked);
            }
        }
    }

    /**
     * 生成edit对象
     */
    private EditText createEditText(LinearLayout otherRadioGroup) {
        Logger.debug(TAG, "createScrollEditText");
        mEtOther = (EditText) getLayoutInflater()
                .inflate(R.layout.edit_questionnaire_single_radio_apnea, otherRadioGroup, false);
        // Starts disabled; checking the OTHER option enables it.
        mEtOther.setEnabled(false);
        mEtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Over 15 characters the text is cut to 15; setText re-enters this watcher with
                // the shorter text, which then passes the check.
                if (OTHER_EDIT_INPUT_MAX_LENGTH < charSequence.length()) {
                    ToastUtils.showShort(String.format(getString(R.string.concern_input_length_exceed_apnea),
                            OTHER_EDIT_INPUT_MAX_LENGTH));
                    mEtOther.setText(charSequence.toString().substring(0, OTHER_EDIT_INPUT_MAX_LENGTH));
                    mEtOther.setSelection(OTHER_EDIT_INPUT_MAX_LENGTH);
                }
                // Each edit saves the typed text as the key of the OTHER answer; next and the
                // probe are not touched here.
                setSingleRadioAnswer(OTHER, mEtOther.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return mEtOther;
    }

    /**
     * 保存单选题答案
     */
    private void setSingleRadioAnswer(String key, String value) {
        // Writes to the question on screen, not at the probe index, which autoFilterRule may have
        // moved.
        QuestionInfo questionInfo = mQuestions.get(mCurrentShowIndex);
        AnswerInfo answerInfo = questionInfo.getAnswer();
        if (answerInfo == null) {
            answerInfo = new AnswerInfo();
            questionInfo.setAnswer(answerInfo);
        }
        List<ChoiceInfo> choices = answerInfo.getChoices();
        if (choices == null) {
            choices = new ArrayList<>(0);
            answerInfo.setChoices(choices);
        }

        ChoiceInfo choiceInfo;
        if (choices.size() == 0) {
            choiceInfo = new ChoiceInfo();
            choices.add(choiceInfo);
        } else {
            // mChoices.size always equals 1
            choiceInfo = choices.get(0);
        }

        // The key argument goes into the choice's value and the value argument into its key, so an
        // OTHER answer has value "other" and the typed text as key.
        choiceInfo.setValue(key);
        choiceInfo.setKey(value);
    }

    private void initView() {
        // Takes the questionnaire shared through QuestionnaireState; without one the screen
        // closes.
        mQuestionnaireInfo = QuestionnaireState.getQuestionnaire();
        if ( mQuestionnaireInfo == null){
            finish();
            return;
        }
        mQuestions = mQuestionnaireInfo.getQuestions();
        mTvQuestionnaireTitle.setText(mQuestionnaireInfo.getTitle());
        mTvQuestionnaireContent.setText(mQuestionnaireInfo.getDescription());
    }

    /**
     * 生成文本问题输入框
     */
    private View createEtAnswer() {
        mEtAnswer = (ScrollEditText) getLayoutInflater().inflate(R.layout.edit_questionnaire_question_apnea, mLlQuestion, false);
        mEtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text over 200 characters is cut back; the nested setText re-runs this watcher,
                // and the outer call then stores the trimmed text read from the field.
                if (ANSWER_EDIT_INPUT_MAX_LENGTH < charSequence.length()) {
                    ToastUtils.showShort(String.format(getString(R.string.concern_input_length_exceed_apnea),
                            ANSWER_EDIT_INPUT_MAX_LENGTH));
                    mEtAnswer.setText(charSequence.toString().substring(0, ANSWER_EDIT_INPUT_MAX_LENGTH));
                    mEtAnswer.setSelection(ANSWER_EDIT_INPUT_MAX_LENGTH);
                }
                // The answer goes to the question on screen and is created on first input.
                AnswerInfo answerInfo = mQuestions.get(mCurrentShowIndex).getAnswer();
                if (answerInfo == null) {
                    answerInfo = new AnswerInfo();
                    mQuestions.get(mCurrentShowIndex).setAnswer(answerInfo);
                }
                answerInfo.setContent(mEtAnswer.getText().toString());
                // Empty text disables next; any text enables it and probes ahead.
                if (charSequence.length() > 0) {
                    mBtnNextQuestion.setEnabled(true);
                    autoFilterRule(Direction.NEXT);
                } else {
                    mBtnNextQuestion.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return mEtAnswer;
    }

    private void autoFilterRule(Direction next) {
        // Called after each answer change: clearing isActive keeps the probe from re-rendering,
        // and stepping from the shown question sets the label to next or commit depending on
        // whether a displayable question follows.
        isActive = false;
        mCurrentQuestionIndex = mCurrentShowIndex;
        changeIndex(next);
        // Stepping back from index 0 gives -1, which initQuestion would pass to mQuestions.get, so
        // the probe stops here.
        if(mCurrentQuestionIndex < 0){
            return;
        }
        initQuestion(next);
    }


    /**
     * 按钮点击事件
     */
    @OnClick({R2.id.btn_last_question, R2.id.btn_next_question})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_last_question) {
            //关闭软键盘
            closeInput();
            // isActive true lets the probe render the first displayable question before the shown
            // one.
            isActive = true;
            // The probe restarts from the shown question because an answer-triggered probe may
            // have left the index elsewhere.
            mCurrentQuestionIndex = mCurrentShowIndex;
            //上一题，问题下标-1，并重新判断规则
            mCurrentQuestionIndex--;
            initQuestion(Direction.PREVIOUS);
        } else if (i == R.id.btn_next_question) {
            //关闭软键盘
            closeInput();
            isActive = true;
            // The label acts as the mode flag: it reads commit only when the last probe ran past
            // the end.
            if (mBtnNextQuestion.getText().equals(getString(R.string.btn_commit_apnea))) {
                commit();
            } else {
                // Probe starts one after the shown question and renders the first displayable one
                // forward.
                mCurrentQuestionIndex = mCurrentShowIndex;
                mCurrentQuestionIndex++;
                initQuestion(Direction.NEXT);
            }
        }
    }

    /**
     * 关闭系统输入框
     */
    private void closeInput() {
        // The keyboard is hidden only if some view currently has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onSuccessGetQuestionnaires() {

    }


    @Override
    public void onCommitSuccess() {
        dismissLoading();
        Logger.info(TAG, "结束上传问卷答案");
        ToastUtils.showShort(this, R.string.commit_questionnaire_answer_success_apnea);
        // Clears the ready flag of the shared state before the screen closes.
        QuestionnaireState.setReady(false);
        finish();
    }

    @Override
    public void onCommitFailure() {
        dismissLoading();
        Logger.warn(TAG, "上传问卷答案失败");
        // The screen stays open with the answers kept, so commit can be retried.
        ToastUtils.showShort(this, R.string.commit_questionnaire_answer_failure_apnea);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
