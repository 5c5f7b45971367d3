/*
 * Shows or hides a questionnaire card on the home screen according to the shared
 * QuestionnaireState ready flag. The presenter is created in initView and starts loading in
 * onViewCreated; its onSuccessGetQuestionnaires callback re-checks the flag, and onStart checks it
 * again each time the fragment starts. Tapping the title or icon opens QuestionnaireActivity,
 * while the close button hides the card and clears the flag so later checks keep it hidden. Each
 * visibility change is mirrored to the parent fragment when there is one.
 */
package com.study.apnea.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;
import com.study.apnea.R;
import com.study.apnea.base.BaseFragment;
import com.study.apnea.iview.ISDKQuestionnaireView;
import com.study.apnea.manager.QuestionnaireState;
import com.study.apnea.presenter2.SdkQuestionnairePresenter;
import com.study.apnea.presenter.data.QuestionnairePresenter;
import com.study.apnea.utils.ActivityUtils;
import com.study.apnea.view.activity.QuestionnaireActivity;
import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;

public class HomeQuestionnaireFragment extends BaseFragment implements ISDKQuestionnaireView {


    @BindView(R.id.iv_close_questionnaire_card)
    ImageView mIvCloseQuestionnaireCard;
    @BindView(R.id.ll_home_questionnaire)
    LinearLayout mLlQuestionnaire;


    /**
     * Must be set before onViewCreated, which calls loadQuestionnaire on it.
     */
    private SdkQuestionnairePresenter mQuestionnairePresenter;

    @Override
    protected void initView() {
        mQuestionnairePresenter = new QuestionnairePresenter();
        setPresenter(mQuestionnairePresenter);

    }



    @Override
    public void onStart() {
        super.onStart();
        mayShowQuestionCard();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuestionnairePresenter.loadQuestionnaire();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_questionnaire_apnea;
    }



    /**
     * Left empty: commit results do not change the card.
     */
    @Override
    public void onCommitSuccess() {

    }


    @Override
    public void onCommitFailure() {

    }

    @Override
    public void onSuccessGetQuestionnaires() {
                mayShowQuestionCard();
    }

    private void mayShowQuestionCard() {
            // Ready shows the card and logs the questionnaire as JSON; not ready hides it.
            if (QuestionnaireState.isReady()) {
                Logger.verbose("" + GsonUtils.toString(QuestionnaireState.getQuestionnaire()));
                Logger.info("");
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
    }

    @OnClick({R.id.ll_home_questionnaire_title, R.id.iv_home_questionnaire, R.id.iv_close_questionnaire_card})
    public void onViewClicked(View view) {
        // ignore clicks filtered out by the click filter
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        int id = view.getId();
        // Title and icon lead to the same questionnaire screen; only the close button differs.
        if (id == R.id.ll_home_questionnaire_title || id == R.id.iv_home_questionnaire) {
            Logger.info(TAG, "ll_questionnaire onclick");
            ActivityUtils.startActivity(getActivity(), QuestionnaireActivity.class);
        } else if (id == R.id.iv_close_questionnaire_card) {
            clickClose();
        }
    }

    private void clickClose() {
        setVisibility(View.GONE);
        // Clearing the shared flag keeps the card hidden on the next onStart or load callback.
        QuestionnaireState.setReady(false);
    }
    private void setVisibility(int visibility) {
        mLlQuestionnaire.setVisibility(visibility);
        // The parent, when present, is cast to ApneaHomeFragment, so this fragment must only be
        // nested in that type or the cast throws.
        if(getParentFragment()!=null){
            ((ApneaHomeFragment)getParentFragment()).setQuestionVisibility(visibility);
        }
    }
}
