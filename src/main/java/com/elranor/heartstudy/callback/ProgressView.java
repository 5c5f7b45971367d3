package com.elranor.heartstudy.callback;

/**
 * Results of the phone number check and of the SMS code: each passes the server's check result,
 * plus onSmsCodeSent once a code has been sent.
 */
public interface ProgressView extends BaseView {

    void onPhoneCheckSuccess(int checkResult);

    void onPhoneCheckFail(int checkResult);

    void onSmsCodeChecked(int checkResult);

    void onSmsCodeSent();

}
