package com.elranor.heartstudy.callback;

/**
 * Two string results, told apart only by which method receives them.
 */
public interface ResultStringView extends BaseView {

    void onFirstResult(String result);

    void onSecondResult(String result);

}
