package com.study.common.log;

/**
 * Another name of {@link Logger2}, under which some files call the common log.
 */
public final class Logger extends Logger2 {

    private Logger() {
    }
}
