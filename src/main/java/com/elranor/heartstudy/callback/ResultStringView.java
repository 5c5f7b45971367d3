package com.elranor.heartstudy.callback;

/**
 * The user code, or the message to show when it could not be had.
 */
public interface ResultStringView extends BaseView {

    void onUserCode(String result);

    void onUserCodeError(String result);

}
