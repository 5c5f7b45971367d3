package com.elranor.heartstudy.callback;

/**
 * Three separate progress values with one method each, plus onReset.
 */
public interface ProgressView extends BaseView {

    void updateFirst(int progress);

    void updateSecond(int progress);

    void updateThird(int progress);

    void onReset();

}
