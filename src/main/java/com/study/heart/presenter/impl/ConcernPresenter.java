/*
 * Presenter for the user's concern list. It reads sorted concerns from the local repository and
 * pushes them to MyConcernView. It sends deletes and remark edits to the server through
 * HeartClient and changes local data only after the server reports success. Every callback checks
 * view for null before using it, because the view may be detached by the time a result arrives.
 */
package com.study.heart.presenter.impl;

import com.google.gson.Gson;
import com.study.common.http.ApiResponse;
import com.study.common.http.BaseResponseBean;
import com.study.common.http.DialogCallback;
import com.study.common.log.Logger;
import com.study.heart.manager.ConcernManager;
import com.study.heart.model.api.HeartClient;
import com.study.heart.model.dao.MyConcernRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.ecgresult.MyConcernView;

import java.util.List;

public class ConcernPresenter extends com.study.heart.mvp.presenter.impl.ConcernPresenter {

    @Override
    public void loadConcerns() {
        MyConcernRepository.getInstance().loadSortedConcerns(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to a raw List without a type check, so the
                // repository must deliver a list here.
                List concernBeans = (List) data;
                // The Gson dump is built only for non-empty lists, which skips serialization when
                // there is nothing worth logging.
                if (!concernBeans.isEmpty()) {
                    Logger.debug(tag, "concernBeans" + new Gson()
                            .toJson(concernBeans));
                }
                if (view != null) {
                    ((MyConcernView) view).showMyConcernList(concernBeans);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed load passes null rather than an empty list, so showMyConcernList must
                // accept null.
                if (view != null) {
                    ((MyConcernView) view).showMyConcernList(null);
                }
            }
        });
    }

    @Override
    public void removeConcerns(final List<String> ids) {
        // The DialogCallback is built from this.view.getViewContext() before any null check, so
        // the view must be attached when this is called; the later null checks only cover a view
        // detached while the request is in flight.
        HeartClient.getInstance().delMyConcernUsers(ids, new DialogCallback<BaseResponseBean>(this.view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean beans) {
                // Local removal happens only after the server confirms the delete, so a failed
                // request leaves the local list untouched. The same ids are then echoed to the
                // view so it can drop those rows.
                ConcernManager.getInstance().removeConcerns(ids);
                if (view != null) {
                    ((MyConcernView) view).showConcernIds(ids);
                }
            }

            @Override
            public void onError(ApiResponse e) {
                // The DialogCallback's own error handling runs first, and only then is the view
                // told.
                super.onError(e);
                if (view != null) {
                    view.onError(e);
                }
            }
        });
    }

    @Override
    public void saveConcern(final String id, final String remark) {
        HeartClient.getInstance().updateRemark(id, remark, new DialogCallback<BaseResponseBean>(this.view.getViewContext()) {
            @Override
            public void onSuccess(BaseResponseBean beans) {
                // The remark is written locally only after the server accepts it. On error nothing
                // local changes and the view gets onSaveError instead.
                saveConcernLocal(id, remark);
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

    private void saveConcernLocal(String concernId, String remark) {
        MyConcernRepository.getInstance().updateRemark(concernId, remark);
    }
}
