package com.study.common.log;

/**
 * Another name of {@link Logger2}, under which some files call the common log.
 */
public final class LogUtil extends Logger2 {

    private LogUtil() {
    }
}
