/*
 * Loads only the concerned entries from MyConcernRepository and passes them to the attached view;
 * on failure it logs the stack trace and signals sync completion.
 */
package com.study.heart.presenter.impl;

import android.util.Log;

import com.study.common.log.Logger;
import com.study.heart.model.dao.MyConcernRepository;
import com.study.heart.model.listener.ResultCallback;
import com.study.heart.mvp.presenter.impl.ConcernSyncPresenter;
import com.study.heart.ecgresult.ConcernSyncView;

import java.util.List;

public class DataListPresenter extends ConcernSyncPresenter {

    @Override
    public void syncConcerns() {
        MyConcernRepository.getInstance().loadConcernedOnly(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result returns without calling the view, so neither showSyncedConcerns
                // nor onSyncComplete is called.
                if(result != null){
                    List myConcernBeans = (List) result;
                    if(view != null){
                        ((ConcernSyncView)view).showSyncedConcerns(myConcernBeans);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(tag, Log.getStackTraceString(e));
                if (view != null) {
                    view.onSyncComplete();
                }
            }
        });
    }
}
