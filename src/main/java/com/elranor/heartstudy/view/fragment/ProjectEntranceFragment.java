/*
 * Shows the list of research projects and handles joining them. loadData asks the presenter for
 * projects, and onItems appends them, adding a banner header row at index 0 when none is active.
 * Tapping an item's operation button tells the parent fragment when that project is already
 * active. Otherwise it joins, asking for confirmation first for project 2. A join result in onItem
 * updates the matching row's status and also tells the parent. Tapping the banner opens the
 * about-projects web page. The parent is told only if it implements HomeTitleListener.
 */
package com.elranor.heartstudy.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragmentV2;
import com.elranor.heartstudy.callback.ItemListView;
import com.elranor.heartstudy.presenter.contract.ProgressPresenter;
import com.elranor.heartstudy.presenter.ProjectsPresenter;
import com.elranor.heartstudy.view.activity.CustomWebViewActivity;
import com.elranor.heartstudy.view.adapter.ProjectAdapter;
import com.elranor.heartstudy.view.manager.home.HomeTitleListener;
import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.project.ProjectDetail;
import com.study.common.util.ClickFilter;
import com.study.common.util.NetworkUtils;
import com.study.common.util.ToastUtils;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.List;

public class ProjectEntranceFragment extends BaseFragmentV2<ProjectDetail> implements ItemListView {
    /**
     * Created in initData. onCreateView uses it, so it must exist before the view is built.
     */
    private ProgressPresenter presenter;
    /**
     * Stays null unless the parent fragment implements HomeTitleListener; every parent
     * notification is skipped then.
     */
    private HomeTitleListener parentHost;

    @Override
    public void initData() {
        presenter = new ProjectsPresenter();
        // The adapter is built over the base class's data list, which onItems and onItem then
        // change in place.
        adapter = new ProjectAdapter(data);

        Fragment parentFragment = getParentFragment();
        // The instanceof test already fails for null, so the extra null check changes nothing.
        if (parentFragment != null && parentFragment instanceof HomeTitleListener) {
            parentHost = (HomeTitleListener) parentFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onModelResult(presenter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindAdapterListeners() {
        super.bindAdapterListeners();
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            // Repeated taps on the same view and position are dropped, so one tap cannot start two
            // joins.
            if (ClickFilter.getInstance().isRepeatedClick(view, position)) {
                return;
            }
            if (view.getId() == R.id.tv_project_operation) {
                // Adapter positions match data indexes, including the banner header at index 0.
                ProjectDetail item = data.get(position);
                // The count is used as the project code. It goes to the presenter and the
                // parent, and onItem matches on it.
                int projectCode = item.getCount();
                // An active project is only reported to the parent; no request is made.
                if (item.isActive()) {
                    notifyParentProject(projectCode);
                } else {
                    // Project 2 needs a confirmation dialog first. The confirm path calls
                    // joinProject(2) directly, without enrollProject's network check.
                    if (projectCode == 2) {
                        GeneralDialog.Builder builder = new GeneralDialog.Builder(getActivity());
                        builder.setTitle(R.string.warn)
                                .setMessage(R.string.apnea_join_project_tip)
                                .setConfirmText(R.string.apnea_determine_join_)
                                .setCancelText(R.string.cancel)
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The confirm button has its own repeat filter, separate
                                        // from the list's.
                                        if (ClickFilter.getInstance().isRepeatedClick(v)) {
                                            return;
                                        }
                                        // The loading indicator stays up until onItem or
                                        // onItemsError dismisses it.
                                        showLoading();
                                        presenter.joinProject(2);
                                    }
                                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        })
                                .build()
                                .show(getActivity().getFragmentManager(), ProjectEntranceFragment.class.getSimpleName());

                    } else {
                        enrollProject(projectCode);
                    }
                }
            } else if (view.getId() == R.id.iv_project_banner) {
                // 打开project的web 页面
                Logger.d(tag, "点击了banner");
                // Opens a fixed about-projects page with a fixed title; no item data is used.
                CustomWebViewActivity.start(getContext(), R.string.title_about_projects, "https://projects.example/about-projects");
            }
        });

    }

    private void enrollProject(int projectCode) {
        // With no connection only a toast is shown; no loading and no request.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getContext(), R.string.toast_no_network);
        } else {
            showLoading();
            presenter.joinProject(projectCode);
        }
    }

    private void notifyParentProject(int projectCode) {
        if (parentHost != null) {
            parentHost.onProjectJoined(projectCode);
        }
    }

    @Override
    public void loadData() {
        // The project list comes back through onItems and failures through onItemsError.
        presenter.loadProjects();
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onItemsError(ApiResponse error) {
        // Clears any loading state from a join or load, then shows the server's message as a
        // toast.
        dismissLoading();
        Logger.e(tag, error.getMsg());
        ToastUtils.showShort(getActivity(), error.getMsg());
    }

    @Override
    public void onItem(ProjectDetail projectDetail) {
        // Matches on the count field, as the code in the item click does. Only the first row with
        // that count takes the new status.
        Logger.i(tag, "加入研究项目，" + projectDetail.getCount());
        dismissLoading();
        for (ProjectDetail detail : data) {
            if (detail.getCount() == projectDetail.getCount()) {
                detail.setStatus(projectDetail.getStatus());
                break;
            }
        }
        // A full refresh, followed by the same parent notification an active project's tap sends.
        adapter.notifyDataSetChanged();
        notifyParentProject(projectDetail.getCount());
    }

    @Override
    public void onItems(List<ProjectDetail> projects) {
        Logger.d(tag, "onProjectsPrepared " + projects.size());
        // Appends to what data already holds, then adds the banner row if needed and refreshes
        // once.
        data.addAll(projects);
        loadDataOnce();
        adapter.notifyDataSetChanged();
    }

    // 处理加入项目的banner
    private void loadDataOnce() {
        // Adds the banner only if no project is active. For example, [inactive 1, inactive 2]
        // becomes [header, 1, 2], while [inactive 1, active 2] stays as it is.
        boolean canAddBanner = true;
        for (ProjectDetail datum : data) {
            if (datum.isActive()) {
                canAddBanner = false;
                break;
            }
        }
        if (canAddBanner) {
            ProjectDetail joinProjectHeader = new ProjectDetail();
            // Status -1 marks the inserted row as the header rather than a real project.
            joinProjectHeader.setStatus(-1);
            data.add(0, joinProjectHeader);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_projects;
    }

}
