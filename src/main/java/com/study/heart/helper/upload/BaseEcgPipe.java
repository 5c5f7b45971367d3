/*
 * Base for every stage of the ECG upload chain. Each stage handles the whole batch, then either
 * hands it to the next stage or ends the run. At the end of the chain, or on failure, it saves the
 * results flagged as uploaded and reports through the callback. The uploaded flag on each wrap is
 * shared by all stages, so a result that succeeded in any stage is saved.
 */
package com.study.heart.helper.upload;

import com.study.common.log.Logger;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.dao.EcgDetectResultManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseEcgPipe implements PipeStage<EcgUploadData> {
    // 日志TAG，默认为类名
    protected String tag = "AbsEcgPipe";
    // 结束回调
    protected UploadPipeCallback callback;
    protected PipeStage<EcgUploadData> nextStage;

    public BaseEcgPipe() {
        // Each stage logs under its own concrete class name, such as EcgFilterDataUploadPipe.
        tag = getClass().getSimpleName();
    }

    public void setCallback(UploadPipeCallback callback) {
        this.callback = callback;
    }

    protected abstract EcgDetectResultBean markItemUploaded(EcgUploadData wrap);

    public PipeStage<EcgUploadData> getNextStage() {
        return nextStage;
    }

    public void setNextStage(PipeStage<EcgUploadData> nextStage) {
        this.nextStage = nextStage;
    }

    /**
     * With no next stage this is the end of the chain, and results are written to the database
     * before onProcessDone fires.
     */
    protected void passToNext(Collection<EcgUploadData> wrapList) {
        PipeStage<EcgUploadData> next = getNextStage();
        if (next != null) {
            next.accept(wrapList);
            Logger.info(tag, "toNext " + next.getClass().getSimpleName());
        } else {
            saveUploadedData(wrapList);
            if (callback != null) {
                callback.onProcessDone();
            }
            Logger.info(tag, "toNext 处理结束");
        }
    }

    /**
     * Ends the chain early, so later stages never run. Results already flagged by earlier stages,
     * or by this one, are still saved.
     */
    protected void onFailure(Collection<EcgUploadData> wrapList) {
        saveUploadedData(wrapList);
        if (callback != null) {
            callback.onProcessFailed();
        }
    }

    /**
     * Only wraps flagged as uploaded are collected. When none are flagged, an empty list still
     * reaches saveAll.
     */
    private void saveUploadedData(Collection<EcgUploadData> wrapList) {
        List<EcgDetectResultBean> saveList = new ArrayList<>(wrapList.size());
        for (EcgUploadData wrap : wrapList) {
            if (wrap.isUploaded()) {
                saveList.add(wrap.getResult());
            }
        }
        EcgDetectResultManager.getInstance().saveAll(saveList);
        Logger.info(tag, "saveUploadData size:" + saveList.size());
    }

    protected void markAllUploaded(Collection<EcgUploadData> wrapList) {
        for (EcgUploadData wrap : wrapList) {
            markItemUploaded(wrap);
            wrap.setUploaded(true);
        }
    }
}
