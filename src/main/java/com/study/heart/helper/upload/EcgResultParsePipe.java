/*
 * Saves the detection result of each unflagged wrap to the Parse backend in one background batch;
 * this is the first stage of the chain. Unlike the metadata stages it never stops the chain.
 * Success flags the sent wraps and failure only logs, and both paths call passToNext with the full
 * batch.
 */
package com.study.heart.helper.upload;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.study.common.auth.AuthManager;
import com.study.common.log.Logger;
import com.study.common.user.UserInfoKeeper;
import com.study.common.util.CollectionUtils;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.model.parse.EcgDetectResultPB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EcgResultParsePipe extends BaseEcgPipe {
    @Override
    public void accept(Collection<EcgUploadData> wrapList) {
        List<ParseObject> pObjects = new ArrayList<>(wrapList.size());
        // Tracks which wraps were turned into Parse objects, so that only those are flagged on
        // success.
        final List<EcgUploadData> uploadItems = new ArrayList<>(wrapList.size());
        for (EcgUploadData wrap : wrapList) {
            EcgDetectResultBean result = wrap.getResult();
            if (result.isUploadParse()) {
                continue;
            }
            uploadItems.add(wrap);
            // Each object carries the user's email, the wrap's user and device ids, and the
            // registration time alongside the result.
            ParseObject ecgDetect = EcgDetectResultPB.fromBean(result, UserInfoKeeper.getEmail(),
                    wrap.getUserId(), wrap.getDeviceId(), RegisterPrefs.getRegisterTime());
            pObjects.add(ecgDetect);
            Logger.info("EcgResultToParsePipe", "要上传的ecg结果 time:" + result.getTime());
        }
        Logger.info("EcgResultToParsePipe", "开始上传ecg结果到服务器，size = " + pObjects.size());
        // When there is nothing to send, for example because all results are already flagged, the
        // batch moves on without a network call.
        if (CollectionUtils.isEmpty(pObjects)) {
            passToNext(wrapList);
            return;
        }
        ParseObject.saveAllInBackground(pObjects, new SaveCallback() {
            @Override
            public void done(Throwable e) {
                // saveAllInBackground reports through this callback, and a null error means every
                // object was saved.
                handleSaveResult((ParseException) e);
            }

            public void handleSaveResult(ParseException e) {
                if (e == null) {
                    markAllUploaded(uploadItems);
                    Logger.info("EcgResultToParsePipe", "上传ecg结果到服务器成功，size = " + pObjects.size());
                    passToNext(wrapList);
                } else {
                    Logger.error("EcgResultToParsePipe", "保存ecg结果数据到parse服务器失败，"
                            + " code:" + e.getCode()
                            + "," + Log.getStackTraceString(e));
                    // An error with code 209 sets the login flag in AuthManager to true. The
                    // results stay unflagged and the later stages still run.
                    if (209 == e.getCode()) {
                        AuthManager.getInstance().setLogin(true);
                    }
                    passToNext(wrapList);
                }
            }
        });
    }

    @Override
    protected EcgDetectResultBean markItemUploaded(EcgUploadData wrap) {
        wrap.getResult().setUploadParse();
        wrap.setUploaded(true);
        Logger.info("EcgResultToParsePipe", "上传ecg结果数据到parse成功，time:" + wrap.getResult().getTime()
                + ", isupload:" + (int) wrap.getResult().getIsupload());
        return wrap.getResult();
    }
}
