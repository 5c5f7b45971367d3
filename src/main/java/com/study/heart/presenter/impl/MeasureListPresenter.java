/*
 * Presenter for the list of people who follow the user. It loads all entries from CareMeRepository
 * asynchronously and shows them in CareMeView. It deletes entries on the server, then locally, and
 * updates an entry's remark on the server. Every callback checks view for null before using it.
 */
package com.study.heart.presenter.impl;

import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.common.http.SimpleCallback;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.dao.CareMeRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.CareMePresenter;
import com.study.heart.ecgresult.CareMeView;

import java.util.List;

public class MeasureListPresenter extends CareMePresenter {

    @Override
    public void loadCareMe() {
        CareMeRepository.getInstance().queryAllAsync(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    ((CareMeView) view).showCareMeList((List) data);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed load passes null, not an empty list, so showCareMeList must accept
                // null.
                if (view != null) {
                    ((CareMeView) view).showCareMeList(null);
                }
            }
        });
    }

    @Override
    public void deleteCareMe(final List<String> ids) {
        // Uses a plain SimpleCallback, so no progress dialog is shown, unlike saveCareMe. Local
        // removal through ConcernManager happens only after the server confirms.
        HeartClient.getInstance().delUsersConcernMe(ids, new SimpleCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                ConcernManager.getInstance().removeCareMeByIds(ids);
                if (view != null) {
                    ((CareMeView) view).showCareMeIds(ids);
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                if (view != null) {
                    view.onError(errorInfo);
                }
            }

        });
    }

    @Override
    public void saveCareMe(final String id, final String remark) {
        // view.getViewContext() is called before any null check, so the view must be attached. On
        // success no local store is updated; the remark is only passed to showMessage.
        HeartClient.getInstance().updateRemarkWithType(id, remark, new DialogCallback<BaseResponseBean>(view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                if (view != null) {
                    view.showMessage(remark);
                }
            }

            @Override
            public void onError(ApiResponse errorInfo) {
                if (view != null) {
                    view.onSaveError(errorInfo);
                }
            }
        });
    }
}
