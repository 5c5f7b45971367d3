/*
 * Shows the join screen for the apnea study, code 2. The join button opens a confirmation dialog,
 * and its confirm action shows a loading indicator and asks the presenter to join. The presenter
 * reports back through the ItemListView callbacks. On success the parent HomeTitleListener is told
 * which project was joined; on failure the server message is shown as a toast.
 */
package com.elranor.heartstudy.view.fragment;

import android.content.DialogInterface;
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
import com.obrora.extra.dialog.GeneralDialog;

import java.util.List;

public class JoinApneaStudyFragment extends BaseFragment implements ItemListView {

    @BindView(R.id.btn_join_study)
    Button              mBtnJoinStudy;
    /**
     * Set only when the parent implements HomeTitleListener. Otherwise a successful join is not
     * passed on.
     */
    private HomeTitleListener parentListener;
    private ProgressPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_join_apnea_study;
    }

    @Override
    protected void initView() {
        presenter = new ProjectsPresenter();
        // The presenter is handed to the base class before the button can trigger any request.
        onModelResult(presenter);
        Fragment fragment = getParentFragment();
        if (null != fragment && fragment instanceof HomeTitleListener) {
            parentListener = (HomeTitleListener) fragment;
        }
        mBtnJoinStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GeneralDialog.Builder(getActivity()).setTitle(R.string.warn)
                        .setMessage(R.string.apnea_join_project_tip)
                        .setConfirmText(R.string.apnea_determine_join_)
                        .setCancelText(R.string.cancel)
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Filters repeated taps on confirm, so a quick double tap does not
                                // send a second join request.
                                if (ClickFilter.getInstance().isRepeatedClick(view)) {
                                    return;
                                }
                                showLoading();
                                // 2 is the apnea project code used by the home screens.
                                presenter.joinProject(2);
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .build().show(getActivity().getFragmentManager(), JoinApneaStudyFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void onItem(ProjectDetail detail) {
        dismissLoading();
        if (null != parentListener) {
            // The parent receives detail.getCount() as the project code. HomeParentFragment acts
            // on it only when it is 1 or 2.
            parentListener.onProjectJoined(detail.getCount());
        }
    }

    @Override
    public void onItems(List<ProjectDetail> details) {
    }

    @Override
    public void onItemsError(ApiResponse error) {
        // The loading indicator is dismissed on failure as well as on success, before the message
        // is shown.
        dismissLoading();
        Logger.error(tag, error.getMsg());
        ToastUtils.showShort(getActivity(), error.getMsg());
    }

}
