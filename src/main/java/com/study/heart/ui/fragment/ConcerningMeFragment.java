/*
 * Shows the list of people who are concerned about the user, driving loading, batch deletion and
 * remark saving through a presenter created in initData. Presenter callbacks replace the list,
 * reload after an id result, pass on an updated remark or toast a save error chosen by its code.
 * Item clicks reach the base class only when loadDataIfVisible returns true.
 */
package com.study.heart.ui.fragment;

import com.study.common.http.ApiResponse;
import com.study.common.log.Logger;
import com.study.common.util.ToastUtils;
import com.study.heart.R;
import com.study.heart.model.bean.db.CareMeBean;
import com.study.heart.mvp.presenter.impl.CareMePresenter;
import com.study.heart.presenter.impl.MeasureListPresenter;
import com.study.heart.ecgresult.CareMeView;
import com.study.heart.ui.adapter.ConcernMeAdapter;

import java.util.List;

public class ConcerningMeFragment extends AbsConcernFragment<CareMeBean> implements CareMeView {

    private CareMePresenter presenter;

    @Override
    public void initData() {
        super.initData();
        presenter = new MeasureListPresenter();
        addLifecycleTask(presenter);
        adapter = new ConcernMeAdapter(getActivity(), dataList);
    }

    @Override
    public void requestData() {
        presenter.loadCareMe();
    }

    @Override
    protected boolean isAcceptedItem(CareMeBean item) {
        // Every item is accepted, so no entry in this list is excluded by this check.
        return true;
    }

    @Override
    protected void onItemClicked(CareMeBean object, int position) {
        // When loadDataIfVisible returns false the click goes no further and a toast says the list
        // cannot be clicked.
        if (loadDataIfVisible()) {
            super.onItemClicked(object, position);
        } else {
            ToastUtils.showShort(getContext(), R.string.tip_concern_list_not_clickable);
        }
    }

    @Override
    public void showCareMeList(List<CareMeBean> list) {
        replaceData(list);
    }

    @Override
    public void showCareMeIds(List<String> ids) {
        Logger.debug(className, "onRejectConcernSuccess");
        // The ids are not used; the result only triggers a full reload.
        loadDataWithCheck();
    }

    @Override
    public void showMessage(String remark) {
        onRemarkUpdated(remark);
    }

    @Override
    public void onSaveError(ApiResponse apiResponse) {
        // Same mapping as the other concern list, except code 2 shows concerning_canceled; unknown
        // codes show the response message.
        switch (apiResponse.getCode()) {
            case 1:
                ToastUtils.showShort(getActivity(), R.string.user_unregister_project);
                break;
            case 2:
                ToastUtils.showShort(getActivity(), R.string.concerning_canceled);
                break;
            default:
                ToastUtils.showShort(getActivity(), apiResponse.getMsg());
                break;
        }
    }

    @Override
    public void onError(ApiResponse apiResponse) {
    }

    @Override
    public void removeSelectedConcerns() {
        // 批量删除
        presenter.deleteCareMe(getSelectedIds());
    }

    @Override
    protected void submitRemark(String targetId, String remark) {
        presenter.saveCareMe(targetId, remark);
    }
}
