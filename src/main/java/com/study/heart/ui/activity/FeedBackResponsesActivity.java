/*
 * Shows the most recent day with risk predictions for which RiskHelper.isNoAf is true, and lets
 * the user record how they responded as a set of checkbox labels plus optional free text. On
 * create it asks for prediction history from two days before the current day range start up to
 * now. showRiskPredictions picks the latest matching entry, fills in day, time and count, and asks
 * FeedbackPresenter for feedback already saved for that date. showFeedback restores those choices
 * into the checkboxes, and submitResponses sends a new bean only when isChanged finds a
 * difference. Save success and failure come back through clearFeedback and finishFeedback.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.TimeUtils;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.FeedbackResponsesBean;
import com.study.heart.model.bean.db.RiskPredictionBean;
import com.study.heart.model.bean.db.RiskPredictionStatisticsBean;
import com.study.heart.ecgresult.FeedbackView;
import com.study.heart.ecgresult.RiskPredictionView;
import com.study.heart.mvp.presenter.impl.FeedbackPresenter;
import com.study.heart.presenter.impl.RiskPredictionPresenter;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedBackResponsesActivity extends BaseActivity implements RiskPredictionView, FeedbackView {

    @BindView(R.id.et_other)
    EditText mEtOther;

    @BindView(R.id.tv_day)
    TextView mTvDay;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.cb_take_medicine)
    CheckBox mCbTakeMedicine;

    @BindView(R.id.cb_lying_down)
    CheckBox mCbLyingDown;

    @BindView(R.id.cb_reduce_activity)
    CheckBox mCbReduceActivity;

    @BindView(R.id.cb_other)
    CheckBox mCbOther;

    /**
     * Labels of the checked boxes; the checkbox text is the key both when saving as JSON and when
     * restoring.
     */
    private Set<String> selectedChoices = new HashSet<>(0);
    /**
     * Null until showFeedback receives a saved response; isChanged treats null as changed.
     */
    private FeedbackResponsesBean feedbackResponse;//记录当前反馈信息
    /**
     * yyyy-MM-dd date of the chosen prediction, set in showRiskPredictions and sent as the bean's
     * day; it stays null if no matching prediction arrived.
     */
    private String dateString;
    private String otherContent;
    private RiskPredictionPresenter riskPresenter;
    private FeedbackPresenter feedbackPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_responses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.feedback_responses));
        onComplete();

    }

    private void onComplete() {

        riskPresenter = new RiskPredictionPresenter();
        addLifecycleTask(riskPresenter);

        feedbackPresenter = new FeedbackPresenter();
        addLifecycleTask(feedbackPresenter);

        loadRecentRisk();

        bindCheckListeners();
    }

    private void loadRecentRisk() {
        // The range starts at the first value of getDayRange for now minus 172,800,000 ms (3600 ×
        // 24 × 1000 × 2, two days); that product still fits in an int before it is widened to
        // long.
        long time = TimeUtils.getDayRange(System.currentTimeMillis())[0] - 3600 * 24 * 1000 * 2;
        riskPresenter.getRiskHistory(time, System.currentTimeMillis(), true);
        Logger.info(className, "" + time);
    }

    private void bindCheckListeners() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    Logger.debug(className, "" + cb.getText().toString());
                    selectedChoices.add(cb.getText().toString());

                    // Only the Other box enables the free-text field; unchecking it disables the
                    // field but keeps its text.
                    if (view.getId() == mCbOther.getId()) {
                        mEtOther.setEnabled(true);
                        mEtOther.requestFocus();
                    }

                } else {
                    Logger.debug(className, "" + cb.getText().toString());
                    selectedChoices.remove(cb.getText().toString());

                    if (view.getId() == mCbOther.getId()) {
                        mEtOther.setEnabled(false);
                        mEtOther.clearFocus();
                    }
                }
            }
        };


        mCbTakeMedicine.setOnClickListener(onClickListener);
        mCbLyingDown.setOnClickListener(onClickListener);
        mCbReduceActivity.setOnClickListener(onClickListener);
        mCbOther.setOnClickListener(onClickListener);
    }

    private boolean isChanged(FeedbackResponsesBean bean) {
        // No earlier feedback, or one whose getIsUpload is 0, always counts as changed.
        if (feedbackResponse == null || feedbackResponse.getIsUpload() == 0) {
            return true;
        }

        Type type = new TypeToken<Set<String>>() {
        }.getType();

        Set<String> lastSet = GsonProvider.getGson().fromJson(feedbackResponse.getChioces(), type);
        // Compares as sets: e.g. last {A, B} against current {A, C} has equal size, but C is
        // missing, so the result is true.
        if (lastSet.size() != selectedChoices.size()) {
            return true;
        }


        for (String choice : selectedChoices) {
            if (!lastSet.contains(choice)) {
                return true;
            }
        }

        // TextUtils.equals treats two nulls as equal, so having no Other text before and now gives
        // false here.
        return !TextUtils.equals(bean.getContent(), feedbackResponse.getContent());
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        // Ignores a tap that ClickFilter treats as a repeat of an earlier one on this view.
        if(ClickFilter.getInstance().isRepeatedClick(view))
        {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_commit:

                submitResponses();

                break;
            default:
                Logger.warn(className, "" + view.getId());
        }
    }

    private void submitResponses() {
        if (selectedChoices.isEmpty()) {
            ToastUtils.showShort(this, R.string.please_choice_responses);
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getContext(), R.string.toast_no_network);
            return;
        }

        FeedbackResponsesBean bean = new FeedbackResponsesBean();

        String choices = GsonProvider.getGson().toJson(selectedChoices);
        bean.setChioces(choices);
        bean.setDay(dateString);

        // Content is filled only while Other is checked; otherwise it stays unset and isChanged
        // compares it as such.
        if (mCbOther.isChecked()) {
            String other = mEtOther.getText().toString();
            bean.setContent(other);
        }

        if (isChanged(bean)) {
            // Paired with dismissLoading in clearFeedback and finishFeedback.
            showLoading();
            feedbackPresenter.saveMeasure(bean);
        } else {
            ToastUtils.showShort(this, R.string.commited_responses_success);
            this.finish();
        }

    }

    @Override
    public void showRiskPredictions(List<RiskPredictionBean> beans) {
        Logger.debug(className, "onGetRiskSuccess:" + GsonProvider.getGson().toJson(beans));

        if (beans == null || beans.size() == 0) {
            Logger.warn(className, "没有预测数据");
            return;
        }


        RiskPredictionBean recentBean = null;

        // Walks backward and stops at the first match, so the last matching entry in the list is
        // used.
        for (int i = beans.size() - 1; i >= 0; i--) {
            RiskPredictionBean bean = beans.get(i);
            if (RiskHelper.isNoAf(bean)) {
                recentBean = bean;
                Logger.info(className, "最近的预警时间：" + recentBean.getTimestamp());
                break;
            }
        }

        if (recentBean == null) {
            Logger.warn(className, "没有预警数据");
            return;
        }

        long[] timeRange = TimeUtils.getDayRange(recentBean.getTimestamp());

        int count = 0;
        // Counts matching entries whose timestamp lies in the chosen entry's day range, both ends
        // inclusive; e.g. three matching entries that day give 3.
        for (RiskPredictionBean bean : beans) {
            if (timeRange[0] <= bean.getTimestamp()
                    && timeRange[1] >= bean.getTimestamp()
                    && RiskHelper.isNoAf(bean)) {
                count++;
            }
        }

        Logger.info(className, timeRange[0] + "---" + timeRange[1] + "" + count);

        mTvDay.setText(TimeUtils.formatTime(recentBean.getTimestamp(), ""));
        mTvTime.setText(TimeUtils.formatTime(recentBean.getTimestamp(), ""));
        mTvCount.setText(count + "");
        // This date is both the saved bean's day and the key for loading existing feedback.
        dateString = TimeUtils.formatTime(recentBean.getTimestamp(), "yyyy-MM-dd");
        // The answer arrives in showFeedback.
        feedbackPresenter.loadMeasures(dateString);
    }

    @Override
    public void showRiskStatistics(List<RiskPredictionStatisticsBean> beans) {
//        无效
    }


    @Override
    public void showFeedback(FeedbackResponsesBean response) {
        Logger.debug(className, "onGetFeedBackRespSuccess:" + GsonProvider.getGson().toJson(response));
        if (response == null) {
            return;
        }

        feedbackResponse = response;
        String choices = response.getChioces();

        if (TextUtils.isEmpty(choices)) {
            return;
        }

        Type type = new TypeToken<Set<String>>() {
        }.getType();
        // Replaces the current selection with the saved one.
        selectedChoices.clear();
        selectedChoices.addAll(GsonProvider.getGson().fromJson(choices, type));

        // Each box is checked when its label is in the saved set; setChecked does not fire the
        // click listener, so the set is not changed again.
        if (selectedChoices.contains(mCbTakeMedicine.getText())) {
            mCbTakeMedicine.setChecked(true);
        }

        if (selectedChoices.contains(mCbLyingDown.getText())) {
            mCbLyingDown.setChecked(true);
        }

        if (selectedChoices.contains(mCbReduceActivity.getText())) {
            mCbReduceActivity.setChecked(true);
        }


        if (selectedChoices.contains(mCbOther.getText())) {
            mCbOther.setChecked(true);

            // Other text is restored only together with the Other choice.
            otherContent = response.getContent();

            if (!TextUtils.isEmpty(otherContent)) {
                mEtOther.setText(otherContent);
            }

            mEtOther.setEnabled(true);
            mEtOther.requestFocus();
            mEtOther.setSelection(otherContent.length());
        } else {
            mEtOther.setEnabled(false);
            mEtOther.clearFocus();
        }
    }


    @Override
    public void clearFeedback() {
        dismissLoading();
        ToastUtils.showShort(this, R.string.commit_responses_success);
        this.finish();
    }

    @Override
    public void finishFeedback() {
        dismissLoading();
        ToastUtils.showShort(this, R.string.commit_responses_failed);
    }
}
