/*
 * Shows the questionnaire card on the home screen and copies its visibility onto the parent
 * HomeFragment's questionnaire CardView. Visibility follows AppStateManager.isGuideShown and is
 * checked again on start and when the presenter reports page loading. Closing the card clears that
 * flag and reports the event, so the card stays hidden on later starts. Taps on the title or image
 * open QuestionnaireActivity.
 */
package com.study.heart.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.common.log.Logger;
import com.study.common.util.ClickFilter;
import com.study.heart.R;
import com.study.heart.base.BaseFragment;
import com.study.heart.ecgresult.PageView;
import com.study.heart.model.repository.EventReporterImpl;
import com.study.heart.mvp.presenter.impl.QuestionnairePresenter;
import com.study.heart.util.ActivityLauncher;
import com.study.heart.util.GsonProvider;
import com.study.heart.manager.AppStateManager;
import com.study.heart.ui.activity.QuestionnaireActivity;

public class HomeQuestionnaireFragment extends BaseFragment implements PageView {
    @BindView(R.id.ll_home_questionnaire)
    LinearLayout mLlQuestionnaire;
    @BindView(R.id.iv_close_questionnaire_card)
    ImageView mIvCloseQuestionnaireCard;
    private QuestionnairePresenter presenter;

    @Override
    protected void initViews() {
        // Created in initViews and given to addLifecycleTask; onViewCreated then asks it to load
        // the questionnaire.
        presenter = new com.study.heart.presenter.impl.QuestionnairePresenter();
        addLifecycleTask(presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshVisibility();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadQuestionnaire();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_questionnaire;
    }

    @Override
    public void showPageLoading() {
        // The loading callback only reapplies the visibility rule.
        refreshVisibility();
    }

    @Override
    public void onPageEmpty() {

    }

    @Override
    public void onPageLoaded() {

    }


    private void refreshVisibility() {
        if (AppStateManager.isGuideShown()) {
            Logger.debug("" + GsonProvider.getGson().toJson(AppStateManager.getQuestionnaire()));
            Logger.print("");
            setContentVisibility(View.VISIBLE);
        } else {
            setContentVisibility(View.GONE);
        }
    }

    /**
     * Handles the title, image and close button; ClickFilter drops repeat taps.
     */
    @OnClick({2274, 2193, 2168})
    public void onViewClicked(View view) {
        // 禁止重复点击
        if (ClickFilter.getInstance().isRepeatedClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_home_questionnaire_title:
            case R.id.iv_home_questionnaire:
                Logger.debug(className, "ll_questionnaire onclick");
                ActivityLauncher.startActivityOfClass(getActivity(), QuestionnaireActivity.class);
                break;
            case R.id.iv_close_questionnaire_card:
                closeCard();
                break;
            default:
                break;
        }
    }

    private void closeCard() {
        // Clearing the flag makes refreshVisibility keep the card hidden from now on.
        setContentVisibility(View.GONE);
        AppStateManager.setGuideShown(false);
        EventReporterImpl.getInstance().reportQuestionnaireCardClosed();
    }

    private void setContentVisibility(int visibility) {
        // mLlQuestionnaire must already be bound. The cast requires this fragment to be nested in
        // HomeFragment, and another parent type would throw ClassCastException.
        mLlQuestionnaire.setVisibility(visibility);
        if (getParentFragment() != null) {
            ((HomeFragment) getParentFragment()).setCardQuestionnaireVisibility(visibility);
        }
    }
}
