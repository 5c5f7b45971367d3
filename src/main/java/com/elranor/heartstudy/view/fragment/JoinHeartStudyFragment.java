/*
 * Shows the join screen for the heart study, code 1. A click, filtered for repeats, shows loading
 * and asks the presenter to join, with no confirmation dialog. Results come back through the
 * ItemListView callbacks: the joined code goes to the parent listener on success, and the server
 * message is toasted on failure.
 */
package com.elranor.heartstudy.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.callback.ItemListView;
import com.elranor.heartstudy.presenter.contract.ProgressPresenter;
import com.elranor.heartstudy.presenter.ProjectsPresenter;
import com.elranor.heartstudy.view.manager.home.HomeTitleListener;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.project.ProjectDetail;
import com.study.common.util.ClickFilter;
import com.study.common.util.ToastUtils;

import java.util.List;

public class JoinHeartStudyFragment extends BaseFragment implements ItemListView {

    @BindView(R.id.btn_join_study)
    Button mBtnJoinStudy;

    private ProgressPresenter presenter;
    private HomeTitleListener parentListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_heart_study;
    }

    @Override
    protected void initView() {
        // The listener stays null when the parent does not implement HomeTitleListener, and a
        // successful join then reaches no one.
        Fragment fragment = getParentFragment();
        if (null != fragment && fragment instanceof HomeTitleListener) {
            parentListener = (HomeTitleListener) fragment;
        }
        presenter = new ProjectsPresenter();
        onModelResult(presenter);
        mBtnJoinStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are dropped, so one click sends at most one join request.
                if (ClickFilter.getInstance().isRepeatedClick(view)) {
                    return;
                }
                showLoading();
                presenter.joinProject(1);
            }
        });
    }

    @Override
    public void onItemsError(ApiResponse error) {
        dismissLoading();
        Logger.error(tag, error.getMsg());
        ToastUtils.showShort(getActivity(), error.getMsg());
    }

    @Override
    public void onItems(List<ProjectDetail> details) {
    }

    @Override
    public void onItem(ProjectDetail detail) {
        // The loading indicator is dismissed before the result is passed on, whichever way it came
        // back.
        dismissLoading();
        if (null != parentListener) {
            // detail.getCount() is passed as the project code. The home parent switches only when
            // it is 1 or 2.
            parentListener.onProjectJoined(detail.getCount());
        }
    }

}
