/*
 * Runs an apnea risk questionnaire as a ViewPager of pages: page 0 takes weight and height text,
 * and every other page takes a yes/no radio answer. Answers live in mQuestionList, where -1 means
 * unanswered. The adapter callbacks record answers, and the page listener enables or disables
 * swiping and the previous/next buttons. On the last page the next button commits. calculateScore
 * turns the body index into question 1's answer and counts answers equal to 1, then the presenter
 * uploads the score. If no upload callback arrives within 60 s, a timer reports failure. Success,
 * or a stored score when opened from the personal information screen, replaces the pager with a
 * result fragment.
 */
package com.study.apnea.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.apnea.R;
import com.study.apnea.base.BaseActivity;
import com.study.apnea.presenter.data.QuestionnaireUploadPresenter;
import com.study.apnea.iview.IApneaQuestionnaireView;
import com.study.apnea.model.bean.QuestionItemBean;
import com.study.apnea.model.preference.QuestionWriteState;
import com.study.apnea.view.OnRequestionListener;
import com.study.apnea.view.adapter.VPAdapter;
import com.study.apnea.view.fragment.QuestionareResultFragment;
import com.elranor.heartstudy.view.view.MyViewPager;
import com.study.apnea.view.view.ViewPagerScroller;
import com.study.common.log.Logger;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.obrora.extra.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 呼吸暂停健康问卷填写界面
 */
public class ApneaHealthyQuestionnaireActivity extends BaseActivity implements
        IApneaQuestionnaireView, OnRequestionListener, VPAdapter.BtnStateUpdateListener {
    /**
     * Index of the height/weight question in mQuestionList; it is the same page index as
     * INPUT_QUESTION.
     */
    private static final int QUES1SGTZ = 0;//问题1 身高体重的题目
    private static final int QUES_ANSER_ZERO = 0;
    private static final int QUES_ANSER_ONE = 1;
    private static final int SCROLL_TIME = 300; //ViewPager的翻页速度

    private static final int INPUT_QUESTION = 0;
    private static final int NUMBER_100 = 100;
    /**
     * A score of 3 or more answers equal to 1 is reported as a risk by handleSave.
     */
    private static final int SCORE_THRESHOLD = 3;//评估是否有呼吸问题的临界题目个数
    /**
     * Body index threshold: weight divided by height in metres squared must be strictly above 28
     * for question 1 to count.
     */
    private static final int NUMBER_28 = 28;
    private static final int NUMBER_NEGATIVE_ONE = -1;
    @BindView(R.id.btn_last_question)
    TextView mBtnLastQuestion;
    @BindView(R.id.btn_next_question)
    TextView mBtnNextQuestion;
    @BindView(R.id.viewpager)
    MyViewPager mViewPager;
    @BindView(R.id.root_container)
    FrameLayout mFrameLayout;
    private List<View> viewItems;
    private List<QuestionItemBean> mQuestionList;
    private String[] mQuestionTitles;
    /**
     * Current page index; only onPageSelected updates it, and the previous/next handlers compute
     * their targets from it.
     */
    private int mCurrent = 0;
    private boolean mIsApneaWriteQuestion;
    /**
     * Raw text from page 0: input index 0 is weight, index 1 is height; calculateScore divides
     * height by 100, so it is expected in centimetres.
     */
    private String mStrWeight, mStrHeight;
    /**
     * These flags mirror the buttons' enabled state, and the click handlers return early when they
     * are false.
     */
    private boolean isNextBtnCanClick = false;
    private boolean isLastBtnCanClick = false;
    private QuestionnaireUploadPresenter updateToHiQuesPresenter;
    /**
     * Set true when an upload starts and cleared by onUpdateSuccess or onFail, so the delayed
     * timeout runnable only fires onFail while no callback has arrived.
     */
    private boolean isHireachTimeout = false;//呼吸暂停问卷界面的hiresearch模块是否上传成功 用于hiresearch超时统计
    /**
     * Holds the score between commit and the success callback, which passes it to handleSave.
     */
    private int mScore = -1;
    /**
     * Once true, back finishes without the discard dialog; it is set at commit and when an
     * answered last page is selected.
     */
    private boolean isFinishTest=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apnea_healthy_questionnaire;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBackAsUp(getString(R.string.apnea_questionnaire_1));
        // The extra is only logged; no other code here reads this flag.
        mIsApneaWriteQuestion = getIntent().getBooleanExtra("apnea_key_iswritequestion_new", false);
        Logger.info(TAG, "mIsApneaWriteQuestion:" + mIsApneaWriteQuestion);
        updateToHiQuesPresenter = new QuestionnaireUploadPresenter(this);
        setPresenter(updateToHiQuesPresenter);
        initQuestionnaireData();
    }

    /**
     * 初始化问题数据
     */
    private void initQuestionnaireData() {
        //加载题目，并根据题目数量创建viewpager中需要的数据
        mQuestionTitles = getResources().getStringArray(R.array.apnea_questionnaire_title);
        // Each title gets a bean with select -1 and a page; page 0 uses the height/weight layout,
        // and the title count sets the question count everywhere else.
        int mTitleLength = mQuestionTitles.length;
        mQuestionList = new ArrayList<>(mTitleLength);
        viewItems = new ArrayList<>(mTitleLength);
        for (int i = 0; i < mTitleLength; i++) {
            QuestionItemBean bean = new QuestionItemBean(mQuestionTitles[i], -1);
            mQuestionList.add(bean);
            if (i == 0) {
                viewItems.add(getLayoutInflater().inflate(R.layout.item_apnea_question_heightweight, null));
            } else {
                viewItems.add(getLayoutInflater().inflate(R.layout.item_apnea_question, null));
            }
        }

        //创建viewpager
        VPAdapter adapter = new VPAdapter(this, viewItems, mQuestionTitles);
        adapter.setStateUpdateListener(this);
        //设置viewpager的滑动速度，本次设置为0.3s
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(SCROLL_TIME);
        scroller.initViewPagerScroll(mViewPager);

        Logger.info(TAG, "viewItems.size:" + viewItems.size() + ",mQuestionTitles.length:" + mTitleLength);
        mViewPager.setOffscreenPageLimit(1);
        // A negative margin makes adjacent pages overlap by 20 pixels.
        mViewPager.setPageMargin(-20);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setAdapter(adapter);

        // handleSave stores the score here, so a non-negative value is an earlier result that is
        // shown at once when the screen is opened from the personal information screen.
        int questionWriteState = QuestionWriteState.getQuestionWriteState();
        //问卷已完成填写并且是从个人资料界面的评估进入，显示结果
        String from = getIntent().getStringExtra("from");
        Logger.info(TAG, "from" + from);
        if (questionWriteState >= 0 && TextUtils.equals(from, "PersonalInformationMineActivity")) {
            Logger.info(TAG, "评估已填写");
            handleSave(questionWriteState);
        }

    }

    @Override
    public void onBack() {
        // After a commit or a completed last page, back returns straight away; otherwise it asks
        // before discarding, unless question 1 is still unanswered.
        if (isFinishTest) finishWithResult();
        else {
            if (mQuestionList.get(0).getSelect() == -1) {
                //第一题 未填写直接退出，否则提示是否放弃修改
                Logger.info(TAG, "第一题用户没有选择，直接finish掉");
                finishWithResult();

            } else {
                showNotUploadDialog();
            }
        }
    }

    private void finishWithResult() {
        // The result always reports whether QuestionWriteState holds a written questionnaire,
        // whichever path led here.
        Intent intent = new Intent();
        intent.putExtra("apnea_key_iswritequestion_new", QuestionWriteState.isQuestionWritten());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示问卷未保存dialog
     */
    private void showNotUploadDialog() {
        // Only the dialog's confirm action finishes the screen; dismissing it keeps the user on
        // the current page.
        DialogHelper.showMessage(this, getString(R.string.question_info_not_save_title),
                getString(R.string.person_abande_this_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishWithResult();
                    }
                }).show(getFragmentManager(), null);
    }


    @OnClick({R.id.btn_last_question, R.id.btn_next_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //上一题
            case R.id.btn_last_question:
                handlerLastClick();
                break;
            //下一题
            case R.id.btn_next_question:
                handlerNextClick();
                break;
            default:
                break;
        }
    }

    /**
     * 下一题逻辑
     */
    private void handlerNextClick() {
        Logger.info(TAG, "handlerNextClick::" + mCurrent);
        // Clicks are ignored while the current page is unanswered, matching the button's disabled
        // look.
        if (!isNextBtnCanClick) {
            return;
        }
        //如果已是最后一题
        if (mCurrent == mQuestionTitles.length - 1) {
            //提交问卷
            handleCommit();
        } else {
            // Scrolling only moves the pager; onPageSelected then updates mCurrent and the button
            // states.
            int targetPosition = mCurrent + 1;
            //viewpager滚动到下一题
            setCurrentView(targetPosition);
        }
    }

    /***
     * 提交问卷：先计算问卷分数（并修改第1题的结果），网络可用时显示loading并提交，
     * 提交成功后显示结果页面，提交1min未回调按失败处理
     */
    private void handleCommit() {
        // The score is computed before the network check, so question 1 is rewritten even when the
        // upload is then refused.
        Logger.info(TAG, "into handleCommit");
        //生成结果
        int score = calculateScore();
        Logger.info(TAG, "最终分数：" + score);
        //判断网络，可用则提交（会显示loading)，不可用则提示dialog
        if (!NetworkUtils.isConnected()) {
            // With no network, nothing is marked finished and the user can press commit again.
            NetworkUtils.showNoNetworkDialog(this);
            return;
        }
        // isFinishTest becomes true before the upload result is known, so back after a failed
        // upload also finishes without the dialog.
        isFinishTest = true;
        isHireachTimeout = true;
        mScore = score;
        showLoading();
        // The runnable is posted with a 60 s delay and never removed; it acts only if
        // isHireachTimeout is still true, which means neither callback ran.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHireachTimeout) {
                    Logger.info(TAG, "Hiresearch 上传超时，问卷提交失败");
                    onFail("问卷提交失败");
                }
            }
        }, 60 * 1000);
        updateToHiQuesPresenter.submitAnswers(mQuestionList, score, mStrHeight, mStrWeight);// upload score result
    }

    /**
     * 计算得分:
     * 第1题根据身高体重计算的指数（大于28）判定结果，再统计所有回答为1的题目个数
     */
    private int calculateScore() {
        // Example: weight 80 and height 170 give 80 / 1.7 / 1.7 ≈ 27.7, so question 1 becomes 0;
        // weight 90 gives ≈ 31.1, so it becomes 1.
        Logger.info(TAG, mStrWeight + " " + mStrHeight);
        try {
            // With an empty input, question 1 keeps the -1 set by onInputUpdated and is not
            // counted.
            if (TextUtils.isEmpty(mStrHeight) || TextUtils.isEmpty(mStrWeight)) {
                Logger.error(TAG, "体重身高数据填写有异常");
            } else {
                float mWeightF = Float.valueOf(mStrWeight);
                float mHeightF = Float.valueOf(mStrHeight) / NUMBER_100;
                float mIndexF = mWeightF / mHeightF / mHeightF;

                Logger.debug(TAG, "体重index:" + mIndexF);
                if (mIndexF > NUMBER_28) {
                    mQuestionList.get(QUES1SGTZ).setSelect(QUES_ANSER_ONE);
                } else {
                    mQuestionList.get(QUES1SGTZ).setSelect(QUES_ANSER_ZERO);
                }
            }
        } catch (NumberFormatException e) {
            // Non-numeric input leaves question 1 at the 1 that onInputUpdated set when both
            // fields were non-empty, so it still counts toward the score.
            Logger.error(TAG, "体重身高数据填写有异常");
        }
        Logger.info(TAG, " mQuestionList.size()" + mQuestionList.size());
        int result = 0;
        // Counting runs from the last bean to the first; order does not matter, and the result
        // ranges from 0 to the question count.
        for (int i = mQuestionList.size(); i > 0; i--) {
            QuestionItemBean bean = mQuestionList.get(i - 1);
            Logger.info(TAG, "问题：" + i + bean.getTitle() + " " + bean.getSelect());
            if (bean.getSelect() == QUES_ANSER_ONE) {
                result++;
            }
        }
        Logger.info(TAG, "最终得分:" + result);
        return result;
    }

    /**
     * 保存得分并显示结果页面。得分达到3个及以上提示有风险，否则提示无风险
     */
    private void handleSave(int result) {
        Logger.info(TAG, "handleSave " + result);
        // Example: a score of 3 gives points 1 (risk), and a score of 2 gives points 0.
        boolean isApneaRisk = (result >= SCORE_THRESHOLD);
        //检查问卷填写做提示
        int points = isApneaRisk ? 1 : 0;
        // The score is persisted, and initQuestionnaireData reads it on a later visit.
        QuestionWriteState.setQuestionWriteState(result);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = QuestionareResultFragment.newInstance(points);
        transaction.add(R.id.root_container, fragment);
        // Existing children of the container are cleared first; the fragment's view is attached
        // when the asynchronous commit runs, so it is not removed.
        mFrameLayout.removeAllViews();
        transaction.commit();
    }

    /**
     * 上一题
     */
    private void handlerLastClick() {
        if (!isLastBtnCanClick) {
            return;
        }
        // At position 0 the flag is false, so the target never goes below 0.
        int targetPosition = mCurrent - 1;
        //viewpager滚动到上一题
        setCurrentView(targetPosition);
    }

    /**
     * 切换到指定view
     *
     * @param position 索引
     */
    public void setCurrentView(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Only page 0 reports text input. Select 1 here only marks the page as answered so the next
     * button is enabled; calculateScore replaces it with the real answer.
     */
    public void onInputUpdated(int itemIndex, int inputIndex, String input) {
        Logger.info(TAG, "onInputUpdated: " + itemIndex + " " + inputIndex + " " + input);
        if (itemIndex != INPUT_QUESTION) {
            return;
        }
        if (inputIndex == 0) {
            mStrWeight = input;
        } else if (inputIndex == 1) {
            mStrHeight = input;
        }
        if (TextUtils.isEmpty(mStrWeight) || TextUtils.isEmpty(mStrHeight)) {
            mQuestionList.get(itemIndex).setSelect(-1);
            mBtnNextQuestion.setEnabled(false);
            isNextBtnCanClick = false;
        } else {
            mQuestionList.get(itemIndex).setSelect(1);
            mBtnNextQuestion.setEnabled(true);
            isNextBtnCanClick = true;
        }
    }

    /**
     * Records a radio answer and advances automatically, except on the last page, where it enables
     * the commit button instead.
     */
    public void setListValue(int position, int result) {
        //记录当前输入结果
        mQuestionList.get(position).setSelect(result);
        if (position != viewItems.size() - 1) setCurrentView(position + 1);
        else onStateUpdateListenerNext(true);
    }

    @Override
    public void onStateUpdateListenerNext(boolean isComplete) {
        //是否可以跳到下一题
        if (isComplete) {
            isNextBtnCanClick = true;
            mBtnNextQuestion.setEnabled(true);
        }

    }

    @Override
    public void onUpdateSuccess(String msg) {
        Logger.info(TAG, "问卷提交成功");
        // Clearing the timeout flag makes the pending 60 s runnable do nothing.
        isHireachTimeout = false;
        dismissLoading();
        ToastUtils.showShort(msg);
        handleSave(mScore);

    }

    @Override
    public void onFail(String error) {
        Logger.info(TAG, "问卷提交失败");
        isHireachTimeout = false;
        dismissLoading();
        ToastUtils.showShort(error);
    }

    @Override
    public void onRequestion() {
        //重新打开问卷界面
        startActivity(new Intent(this, ApneaHealthyQuestionnaireActivity.class));
        finishWithResult();
    }


    /**
     * Infers swipe direction from how positionOffsetPixels changes while dragging, then adjusts
     * the navigation flags when the pager starts settling.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private int lastValue = -1;  //上一次滑动值
        private boolean isScrolling = false; //是否正在滑动
        private boolean left = false; //是否向左滑动ViewPager
        private boolean right = false; //是否向右滑动ViewPager

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isScrolling) {
                if (lastValue > positionOffsetPixels) {
                    //向右滑动
                    right = true;
                    left = false;
                } else if (lastValue < positionOffsetPixels) {
                    //向左滑动
                    right = false;
                    left = true;
                } else if (lastValue == positionOffsetPixels) {
                    right = left = false;
                }
                Logger.info(TAG, "onPageScrolled:: lastValue:" + lastValue + ",positionOffsetPixels:" + positionOffsetPixels);

            }
            // lastValue is updated even when not dragging, so the first drag frame compares
            // against the latest offset.
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            //选中新面板 设置控件状态
            //获取已选择的状态（问题1用上面innputview的列表 其他用单选框填写的列表获取）
            // ， 设置viewpager是否可跳转，设置跳转按钮可否点击，刷新当前位置。
            mCurrent = position;
            Logger.info(TAG, "onPageSelected::" + position);
            // Radio pages read their checked state from the views; page 0 uses the stored select
            // value, since it has no radio buttons.
            if (position != INPUT_QUESTION) {
                RadioButton radioButton1 = viewItems.get(position).findViewById(R.id.rb_have);
                RadioButton radioButton2 = viewItems.get(position).findViewById(R.id.rb_not_have);
                if (radioButton1.isChecked() || radioButton2.isChecked()) {
                    mViewPager.setCanSwipeLeft(true);
                    // Answering the last page counts as finishing, which later lets back skip the
                    // dialog.
                    if (position == mQuestionTitles.length - 1) isFinishTest = true;
                    isNextBtnCanClick = true;
                } else {
                    mViewPager.setCanSwipeLeft(false);
                    isNextBtnCanClick = false;
                }
            } else if (mQuestionList.get(position).getSelect() < 0) {
                mViewPager.setCanSwipeLeft(false);
                isNextBtnCanClick = false;
            } else {
                mViewPager.setCanSwipeLeft(true);
                isNextBtnCanClick = true;
            }
            //设置上一题按钮状态
            if (mCurrent == 0) {
                isLastBtnCanClick = false;
            } else if (mCurrent == mQuestionTitles.length - 1) {
                isLastBtnCanClick = true;
                mBtnNextQuestion.setText(R.string.apnea_btn_commit);
                // On the last page, a finished questionnaire keeps commit enabled even if the
                // radio check above disabled it.
                if(isFinishTest) isNextBtnCanClick = true;
            } else {
                isLastBtnCanClick = true;
                mBtnNextQuestion.setText(R.string.apnea_btn_next_question);
            }
            Logger.info(TAG, position + ",mBtnLastQuestion:" + isLastBtnCanClick + ",mBtnNextQuestion:" + isNextBtnCanClick + ",isFinishTest:" + isFinishTest);
            updateBtnState(mBtnLastQuestion, isLastBtnCanClick);
            updateBtnState(mBtnNextQuestion, isNextBtnCanClick);
        }

        /***
         * 更新按钮状态（上一题/下一题）
         * @param view
         * @param isCanBeClick
         */
        public void updateBtnState(TextView view, boolean isCanBeClick) {
            view.setEnabled(isCanBeClick);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //是否正在滑动
            if (state == 1) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }

            // State 2 is SCROLL_STATE_SETTLING. Only the flags change here; the buttons' enabled
            // state is refreshed in onPageSelected.
            if (state == 2) {

                Logger.info(TAG, "onPageScrollStateChanged:left:" + left + ",right:" + right);
                //左右滑动赋值
                //这个判断是依据ViewPager从上一项和下一项滑动（1到0或者1到2） 0->1->2的这种状态 left right不会发生变化 也不用执行任何方法
                //在结束滑动的时候设置left right为false
                if (right) isNextBtnCanClick = true;
                else if (left) {
                    isLastBtnCanClick = true;
                    isNextBtnCanClick = false;
                }
                right = left = false;
            }
        }
    }
}
