/*
 * Fetches the current user's code from the API client, parses the response string as JSON and
 * delivers the code to the attached view. Parse problems and empty codes are reported through the
 * same error method as request errors. For them, the method receives a localized no-network string
 * instead of the server message.
 */
package com.elranor.heartstudy.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.callback.ResultStringView;
import com.elranor.heartstudy.model.network.ApiClient;
import com.elranor.heartstudy.presenter.contract.ReloadPresenter;
import com.study.common.http.ApiResponse;
import com.study.common.http.SimpleCallback;
import com.study.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 userCode
 */

public class UserCodePresenter extends ReloadPresenter {

    @Override
    public void fetchUserCode() {
        ApiClient.getInstance().getUserCode(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                // A detached view ends the callback early, because every branch below casts the
                // view and calls it.
                if (view == null) {
                    return;
                }
                handleUserCode(bean);
            }

            // Expects a JSON object with a "userCode" field. A missing or empty field and
            // malformed JSON all report the no-network message through onUserCodeError.
            private void handleUserCode(String bean) {
                try {
                    JSONObject object = new JSONObject(bean);
                    // optString yields an empty string when the key is absent, and the isEmpty
                    // check turns that into the error path.
                    String userCode = object.optString("userCode");
                    if (!TextUtils.isEmpty(userCode)) {
                        ((ResultStringView) view).onUserCode(userCode);
                    } else {
                        ((ResultStringView) view).onUserCodeError(noNetworkMessage());
                    }
                } catch (JSONException e) {
                    Logger.warn(tag, Log.getStackTraceString(e));
                    ((ResultStringView) view).onUserCodeError(noNetworkMessage());
                }
            }

            private String noNetworkMessage() {
                return ((ResultStringView) view).getViewContext().getString(R.string.no_network);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // On a request error, the view gets the server's message rather than the
                // no-network string.
                if (view == null) {
                    return;
                }
                ((ResultStringView) view).onUserCodeError(apiResponse.getMsg());
            }
        });
    }
}
