package com.study.common.status;

/**
 * Another name of {@link com.study.common.sync.SwitchState2}.
 */
public final class SwitchState2 extends com.study.common.sync.SwitchState2 {

    private SwitchState2() {
    }
}
