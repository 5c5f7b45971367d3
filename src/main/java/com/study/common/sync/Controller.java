package com.study.common.sync;

/**
 * One module's data sync, as the sync manager drives it: start prepares every queued module,
 * stop runs this module's sync (reporting to the listener), reset cancels it.
 */
public interface Controller {

    void start();

    void stop();

    void reset();

    void setListener(StepListener listener);
}
