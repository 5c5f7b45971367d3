package com.elranor.heartstudy.callback;

public class ValueViews {

    /**
     * The app status answer: the status, the code and message of an unsuccessful answer, or an
     * error message (empty when no request could be made).
     */
    public interface ValueView extends BaseView {
        void onAppStatusError(String message);

        void onAppStatusFail(String code, String message);

        void onAppStatus(int status);
    }

}
