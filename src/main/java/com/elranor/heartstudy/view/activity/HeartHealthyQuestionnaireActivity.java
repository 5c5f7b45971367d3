/*
 * Runs an eight-answer heart-health questionnaire as swipeable ViewPager pages, lets the user
 * change their age through a clickable span, and submits a risk score. onCreate builds the answer
 * list and pages, then the intro text and age. PageChangeListener and onLastQuestionAnswered keep
 * nextEnabled, lastEnabled and isFinishTest in step with the current page, and handleNextClick and
 * handleLastClick read those flags. On the last page the next button becomes commit: handleCommit
 * scores the answers, saveQuestionnaire sends them through QuestionnairePresenter, and
 * onQuestionnaire stores the result locally, opens the result screen and finishes with a result.
 * Age changes go through ProfileUpdatePresenter and come back in onProfile or onProfileError.
 */
package com.elranor.heartstudy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseActivity;
import com.elranor.heartstudy.callback.ProfileView;
import com.elranor.heartstudy.callback.QuestionnaireView;
import com.elranor.heartstudy.model.bean.QuestionItemBean;
import com.elranor.heartstudy.model.bean.UserInfoManager;
import com.elranor.heartstudy.model.bean.response.UserInfoBean;
import com.elranor.heartstudy.presenter.QuestionnairePresenter;
import com.elranor.heartstudy.presenter.ProfileUpdatePresenter;
import com.elranor.heartstudy.view.adapter.VPAdapter;
import com.elranor.heartstudy.view.fragment.DialogFactory;
import com.elranor.heartstudy.view.view.MyViewPager;
import com.study.apnea.view.view.ViewPagerScroller;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.model.bean.QuestionnaireBean;
import com.study.heart.model.questionnaire.QuestionnaireManager;
import com.study.heart.util.DateUtils;
import com.obrora.extra.listener.OnPickListener;
import com.obrora.extra.dialog.DialogHelper;
import com.obrora.extra.dialog.WheelPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class HeartHealthyQuestionnaireActivity extends BaseActivity implements QuestionnaireView, ProfileView, VPAdapter.OnLastAnsweredListener {
    @BindView(R.id.tv_your_age)
    TextView mTvAge;
    @BindView(R.id.tv_question_introduce)
    TextView mTvQuestionIntroduce;
    @BindView(R.id.btn_last_question)
    TextView mBtnLastQuestion;
    @BindView(R.id.btn_next_question)
    TextView mBtnNextQuestion;
    @BindView(R.id.viewpager)
    MyViewPager mViewPager;

    private QuestionnairePresenter questionnairePresenter;
    /**
     * One entry per question in page order; handleCommit and saveQuestionnaire read answers by
     * fixed index 0 to 7.
     */
    private List<QuestionItemBean> questionItems = new ArrayList<>(0);
    private String[] questionTitles;
    /**
     * Gates both submission in saveQuestionnaire and the discard prompt in onBack; onQuestionnaire
     * clears it after a successful submit.
     */
    private boolean hasUnsavedChanges = false;
    /**
     * isWriteQuestion starts from the launching intent and is returned by finishWithResult; the
     * three scroll flags are written by PageChangeListener while the user drags.
     */
    private boolean isWriteQuestion,
            scrollLeft = false, scrollRight = false, isDragging = false;
    /**
     * Pixel offset from the previous onPageScrolled call, compared with the next one to tell drag
     * direction; -1 means no call has happened yet.
     */
    private int lastScrollOffset = -1;
    /**
     * currentPage mirrors the pager's selected page; the questionSelect values only seed the eight
     * QuestionItemBean answers with -1.
     */
    private int currentPage = 0, questionSelect1 = -1, questionSelect2 = -1, questionSelect3 = -1,
            questionSelect4 = -1, questionSelect5 = -1, questionSelect6 = -1, questionSelect7 = -1,
            questionSelect8 = -1;
    private int age;
    private WheelPickerDialog agePickerDialog;
    /**
     * Split birth date with a 1-based month, filled by parseBirthDate or updateBirthByAge.
     */
    private int birthYear = -1, birthMonth = -1, birthDay = -1;
    /**
     * isFinishTest lets the commit button be enabled on the last page; isAgeUpdated is reported
     * back through the key_age_update extra.
     */
    private boolean isFinishTest = false,isAgeUpdated=false;
    private ProfileUpdatePresenter userInfoPresenter;
    /**
     * The click handlers check these before acting, and onPageSelected recomputes them for each
     * page.
     */
    private boolean nextEnabled = false, lastEnabled = false;
    private List<View> viewItems = new ArrayList<>(0);

    @Override
    public int getLayoutId() {
        return R.layout.health_quesionnaire;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(this.getString(R.string.heart_healthy_check_question));
        questionnairePresenter = new QuestionnairePresenter();
        userInfoPresenter = new ProfileUpdatePresenter();
        addPresenter(questionnairePresenter);
        addPresenter(userInfoPresenter);
        // Whether a questionnaire was already written; it is returned unchanged unless a submit is
        // sent.
        isWriteQuestion = getIntent().getBooleanExtra("key_iswritequestion", false);
        Logger.debug(tag, "mIsWriteQuestion:" + isWriteQuestion);
        initQuestionItems();
        initIntroduction();
    }

    private void initQuestionItems() {
        // The number of titles decides how many pages are inflated, independently of the eight
        // answer entries.
        questionTitles = getResources().getStringArray(R.array.questionnaire_title);//获取题目数目
        QuestionItemBean bean1 = new QuestionItemBean(getResources().getString(R.string.text_question_title_1), questionSelect1);
        QuestionItemBean bean2 = new QuestionItemBean(getResources().getString(R.string.text_question_title_2), questionSelect2);
        QuestionItemBean bean3 = new QuestionItemBean(getResources().getString(R.string.text_question_title_3), questionSelect3);
        QuestionItemBean bean4 = new QuestionItemBean(getResources().getString(R.string.text_question_title_4), questionSelect4);
        QuestionItemBean bean5 = new QuestionItemBean(getResources().getString(R.string.text_question_title_5), questionSelect5);
        QuestionItemBean bean6 = new QuestionItemBean(getResources().getString(R.string.text_question_title_6), questionSelect6);
        QuestionItemBean bean7 = new QuestionItemBean(getResources().getString(R.string.text_question_title_7), questionSelect7);
        QuestionItemBean bean8 = new QuestionItemBean(getResources().getString(R.string.text_question_title_8), questionSelect8);
        questionItems.add(bean1);
        questionItems.add(bean2);
        questionItems.add(bean3);
        questionItems.add(bean4);
        questionItems.add(bean5);
        questionItems.add(bean6);
        questionItems.add(bean7);
        questionItems.add(bean8);

        // Each page gets its own item_question view; PageChangeListener looks up the radio buttons
        // in viewItems by page index, so this list and the adapter must share order.
        for (int i = 0; i < questionTitles.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_question, null);
            viewItems.add(view);
        }
        VPAdapter vpAdapter = new VPAdapter(this, viewItems, questionTitles);
        vpAdapter.setLastAnsweredListener(this);
        // Replaces the pager's scroller so page changes made through setPage animate with a
        // duration of 300.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(300);
        scroller.initViewPagerScroll(mViewPager);
        Logger.debug(tag, "viewItems.size:" + viewItems.size() + ",mQuestionTitles.length:" + questionTitles.length);
        // Keeps one neighbouring page on each side attached to the pager.
        mViewPager.setOffscreenPageLimit(1);//限制缓存界面数
        // A negative margin makes neighbouring pages overlap by 20 pixels.
        mViewPager.setPageMargin(-20);//界面之间的距离

        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setAdapter(vpAdapter);
    }

    private void initIntroduction() {
        initAge();
        String text = getResources().getString(R.string.tv_question_introduce);
        SpannableStringBuilder buffer = new SpannableStringBuilder(text);
        int length = buffer.length();
        // The last seven characters of the string become the blue link; a 40-character string gets
        // the span on indices 33 to 40. A string shorter than seven characters gives a negative
        // start, and setSpan throws.
        final int start = length - 7;
        final int end = length;
        buffer.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_tv_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the span opens the age picker; ListenerSpan draws it without an underline.
        buffer.setSpan(new ListenerSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAgePicker();
            }
        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvQuestionIntroduce.setText(buffer);
        // Without LinkMovementMethod the TextView does not deliver taps to a ClickableSpan.
        mTvQuestionIntroduce.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the color painted behind the span while it is pressed.
        mTvQuestionIntroduce.setHighlightColor(ContextCompat.getColor(this, R.color.color_translate));
    }

    private void initAge() {
        // Stored birth date from UserInfoManager; an empty value takes the fallback in
        // parseBirthDate.
        String birth = UserInfoManager.getInstance().getBirthDate();
        // 计算年龄
        age = parseBirthDate(birth);
        Logger.debug(tag, "initAge:" + age);
        showAge(age);
    }

    private void showAge(int age) {
        String ageStr = age != 0 ? String.format(getString(R.string.tv_your_age), "" + age) : String.format(getString(R.string.tv_your_age), "0");
        mTvAge.setText(ageStr);
    }

    /**
     * Sets birthYear, birthMonth and birthDay as a side effect and returns the age computed from
     * them by DateUtils.getAge.
     */
    private int parseBirthDate(String birth) {
        int defAge = 18;
        // With no stored date the user is treated as 18 today: the current year minus 18, with
        // today's month and day.
        if (TextUtils.isEmpty(birth)) {
            birthYear = DateUtils.getCurrentYear() - defAge;
            birthMonth = DateUtils.getCurrentMonth();
            birthDay = DateUtils.getCurrentDay();
        } else {
            // Expects year, month and day separated by dashes, so "1980-05-12" gives 1980, 5 and
            // 12. A non-numeric part makes Integer.parseInt throw, and fewer than three parts make
            // the array access throw.
            String date[] = birth.split("-");
            birthYear = Integer.parseInt(date[0]);
            birthMonth = Integer.parseInt(date[1]);
            birthDay = Integer.parseInt(date[2]);
        }
        return DateUtils.getAge(birthYear, birthMonth, birthDay);
    }

    private void showAgePicker() {
        // The dialog is kept so onProfile and onProfileError can dismiss it once the server
        // answers.
        agePickerDialog = DialogFactory.showAgePickerAndReturn(this, age, false, new OnPickListener() {
            @Override
            public void onFinishPick(WheelPickerDialog dialog, Object value, int position) {
                // The picked value is cast to Integer, so the picker must deliver integers.
                pickAge(dialog, (Integer) value, position);
            }

            public void pickAge(WheelPickerDialog dialog, Integer value, int position) {
                updateBirthByAge(value);
            }
        });
    }

    /**
     * Rebuilds a birth date from a picked age and sends it to the server with the stored sex; the
     * local copy changes only in onProfile.
     */
    private void updateBirthByAge(int value) {
        // 使用当前月日作为出生的月日
        Calendar c = new GregorianCalendar();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month that
        // parseBirthDate reads back.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // 设置生日
        birthYear = year - value;
        birthMonth = month;
        birthDay = day;
        // Zero-padded to the dash form that parseBirthDate splits; a month of 3 and day of 7 give
        // the tail -03-07.
        String birth = String.format("%d-%02d-%02d", birthYear, birthMonth, birthDay);
        Logger.debug(tag, "birth::" + birth);
        // 更新用户生日
        int sex = UserInfoManager.getInstance().getSex();
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setBirthDate(birth);
        userInfo.setSex(sex);
        // Offline, only the no-network dialog shows and the picker stays open. Online, the loading
        // indicator stays until onProfile or onProfileError dismisses it.
        if (!com.study.common.util.NetworkUtils.isConnected()) {
            com.study.common.util.NetworkUtils.showNoNetworkDialog(this);
        } else {
            showLoading();
            userInfoPresenter.updateUserInfo(userInfo);
        }
    }
    /**
     * Stores an answer for a zero-based question index; an index outside 0 to 7 makes the list
     * lookup throw IndexOutOfBoundsException.
     */
    public void setQuestionSelect(int index,int which){
        questionItems.get(index).setSelect(which);
    }
    @Override
    public void onProfile(UserInfoBean bean) {
        dismissLoading();
        if (agePickerDialog != null) {
            agePickerDialog.dismiss();
        }
        // Returned as key_age_update when the screen closes through finishWithResult.
        isAgeUpdated=true;
        age = parseBirthDate(bean.getBirthDate());
        showAge(age);
        UserInfoManager.getInstance().saveBirthDate(bean.getBirthDate());
        //发送广播
        sendBroadcast(new Intent("key_age_update_action"));
    }

    @Override
    public void onProfileError(String msg) {
        dismissLoading();
        if (agePickerDialog != null) {
            agePickerDialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }

    @Override
    public void onLastQuestionAnswered(boolean answered) {
        //是否开启下一题按钮
        nextEnabled = answered;
        isFinishTest = true;
        setButtonEnabled(mBtnNextQuestion, nextEnabled);
    }

    public void setButtonEnabled(TextView btn, boolean enabled) {
        btn.setEnabled(enabled);
    }

    @OnClick({R.id.btn_last_question, R.id.btn_next_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_last_question:
                handleLastClick();
                break;
            case R.id.btn_next_question:
                handleNextClick();
                break;
        }
    }

    private void handleNextClick() {
        Logger.debug(tag, "handlerNextClick::" + currentPage);
        if (!nextEnabled) {
            return;
        }
        // On the last page the button commits instead of moving on.
        if (currentPage == questionTitles.length - 1) {//最后一题
            handleCommit();
        } else {
            int next = currentPage + 1;
            setPage(next);
        }
    }
    /**
     * Risk score: indices 2, 4, 5 and 7 add 1 when their answer is 1, index 6 adds 2, and an age
     * of 75 or more adds 2, for at most 8. Answers of 1 at indices 2 and 6 with age 80 give 1 + 2
     * + 2 = 5. Any other answer value adds nothing.
     */
    private void handleCommit(){
        Logger.debug(tag, "into handleCommit");
        // 按所选答案累计风险分
        int score=0;
        if (questionItems.get(2).getSelect() == 1) {
            score+=1;
        }
        if (questionItems.get(4).getSelect() == 1) {
            score++;
        }
        if (questionItems.get(5).getSelect() == 1) {
            score++;
        }
        if (questionItems.get(6).getSelect() == 1) {
            score+=2;
        }
        if (questionItems.get(7).getSelect() == 1) {
            score++;
        }
        //75岁及以上，+2分
        if (age >= 75) {
            score+=2;
        }
        Logger.debug(tag,"score:"+score);
        // The score is computed even offline, but then nothing is sent or stored.
        if (!com.study.common.util.NetworkUtils.isConnected()) {
            com.study.common.util.NetworkUtils.showNoNetworkDialog(this);
        } else {
            saveQuestionnaire(score);
        }
    }
    /**
     * Sends only when there are unsaved changes. The eight answers go into the bean in page order,
     * and the bean is marked written, timestamped and flagged as scored. Success arrives in
     * onQuestionnaire and failure in onFail.
     */
    private void saveQuestionnaire(int score) {
        Logger.debug(tag, "handleSave:" + hasUnsavedChanges);
        if (hasUnsavedChanges) {
            QuestionnaireBean questionnaireBean = new QuestionnaireBean();
            questionnaireBean.setXfxc(questionItems.get(0).getSelect());
            questionnaireBean.setXhqd(questionItems.get(1).getSelect());
            questionnaireBean.setGxy(questionItems.get(2).getSelect());
            questionnaireBean.setTnb(questionItems.get(3).getSelect());
            questionnaireBean.setGxb(questionItems.get(4).getSelect());
            questionnaireBean.setYjsmhxza(questionItems.get(5).getSelect());
            questionnaireBean.setXlsj(questionItems.get(6).getSelect());
            questionnaireBean.setJzxgnkj(questionItems.get(7).getSelect());
            // Set true here, before the server reply arrives.
            isWriteQuestion = true;
            questionnaireBean.setWriteQuestionnaire(isWriteQuestion);
            questionnaireBean.setCommitTime(System.currentTimeMillis());
            questionnaireBean.setQuestionScore(score);
            questionnaireBean.setCalculate(true);
            //提交问卷调查
            questionnairePresenter.submitQuestionnaire(questionnaireBean);
        }
    }

    private void handleLastClick() {
        if (!lastEnabled) {
            return;
        }
        // ViewPager clamps an index below 0 to the first page.
        setPage(currentPage - 1);
    }

    /**
     * The null check covers calls after unbind has cleared the bound view.
     */
    public void setPage(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
    }

    @Override
    public void onBack() {
        if (hasUnsavedChanges) {
            showExitDialog();
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        // Reports whether a questionnaire is written and whether the age changed, always with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("key_iswritequestion", isWriteQuestion);
        intent.putExtra("key_age_update",isAgeUpdated);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showExitDialog() {
        // Confirming reloads the questionnaire from QuestionnaireManager and finishes without
        // setResult, so the caller gets no result extras.
        DialogHelper.showMessage(this, getString(R.string.question_info_not_save_title),
                getString(R.string.person_abande_this_modify), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionnaireManager.getInstance().reloadQuestionnaire();
                        finish();
                    }
                }).show(getFragmentManager(), null);
    }

    @Override
    public void onQuestionnaire(QuestionnaireBean bean) {
        setUnsavedChanges(false);
        isWriteQuestion = true;
        //保存本地
        QuestionnaireManager.getInstance().setQuestionnaireWritten(isWriteQuestion);
        QuestionnaireManager.getInstance().saveQuestionnaire(bean);
        QuestionnaireManager.getInstance().setQuestionnaireScore(bean.getQuestionScore());
        QuestionnaireManager.getInstance().setScoreCalculated(bean.isCalculate());
        QuestionnaireManager.getInstance().reloadQuestionnaire();
        ToastUtils.showShort(getString(R.string.tv_questionnaire_commit_success));
        Intent intent=new Intent(this, QuestionnaireResultActivity.class);
        intent.putExtra("question_score",bean.getQuestionScore());
        startActivity(intent);
        finishWithResult();
    }

    public void setUnsavedChanges(boolean hasUnsavedChanges) {
        this.hasUnsavedChanges = hasUnsavedChanges;
    }

    @Override
    public void onFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            Logger.debug(tag, "onPageSelected::" + position);
            RadioButton radio1 = viewItems.get(position).findViewById(R.id.rb_have);
            RadioButton radio2 = viewItems.get(position).findViewById(R.id.rb_not_have);
            RadioButton radio3 = viewItems.get(position).findViewById(R.id.rb_not_know);
            if ((!radio1.isChecked() &&
                    !radio2.isChecked() &&
                    !radio3.isChecked())) {//未选择答案不可滑动
                mViewPager.setCanSwipeLeft(false);
                nextEnabled = false;
            } else {//已选择答案可以滑动
                mViewPager.setCanSwipeLeft(true);
                if (position==questionTitles.length-1){
                    isFinishTest=true;
                }
                nextEnabled = true;//下一题或提交按钮
            }

            // Only the last and middle pages set the next label; page 0 keeps whichever label was
            // set before.
            if (currentPage == 0) {
                lastEnabled = false;
            } else if (currentPage == questionTitles.length - 1) {//最后一题
                lastEnabled = true;
                mBtnNextQuestion.setText(R.string.btn_commit);
                if (isFinishTest) {
                    nextEnabled = true;
                }
            } else {
                lastEnabled = true;
                mBtnNextQuestion.setText(R.string.btn_next_question);
            }
            Logger.debug(tag, position + ",mBtnLastQuestion:" + lastEnabled + ",mBtnNextQuestion:" + nextEnabled +
                    ",isFinishTest:" + isFinishTest);
            setButtonEnabled(mBtnLastQuestion, lastEnabled);
            setButtonEnabled(mBtnNextQuestion, nextEnabled);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isDragging) {//用户手动滑动时
                if (lastScrollOffset > positionOffsetPixels) {//判断左右滑动
                    scrollRight = true;
                    scrollLeft = false;
                } else if (lastScrollOffset < positionOffsetPixels) {
                    scrollRight = false;
                    scrollLeft = true;
                } else if (lastScrollOffset == positionOffsetPixels) {
                    scrollLeft = scrollRight = false;
                }
                Logger.debug(tag, "onPageScrolled:: lastValue:" + lastScrollOffset + ",positionOffsetPixels:" + positionOffsetPixels);
            }
            lastScrollOffset = positionOffsetPixels;//记录
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // state：0 空闲，1 用户拖动中，2 松手后自动滑向目标页
            if (state == 1) {//用户手动滑动时
                isDragging = true;
            } else {
                isDragging = false;
            }
            // On release, a scrollRight drag enables next, and a scrollLeft drag enables back and
            // disables next. Both direction flags are then cleared for the next drag.
            if (state == 2) {//松手后自动滑动
                Logger.debug(tag, "onPageScrollStateChanged:left:" + scrollLeft + ",right:" + scrollRight);
                if (scrollRight) {//用户右滑动
                    if (!nextEnabled) {
                        nextEnabled = true;//下一题按钮
                    }
                } else if (scrollLeft) {//滑左
                    lastEnabled = true;//上一题
                    nextEnabled = false;
                }
                scrollLeft = scrollRight = false;
            }
            // Idle recomputes both buttons from the page actually shown, overriding whatever the
            // settling step set.
            if (state == 0) {//停止后按当前页恢复按钮状态
                onPageSelected(mViewPager.getCurrentItem());
            }
        }
    }

    /**
     * Click handling is delegated to the wrapped listener; the span is drawn in the paint's link
     * color without an underline.
     */
    private static class ListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        private ListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
