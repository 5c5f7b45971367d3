package com.study.common.sync;

/**
 * What started a sync: a normal (user or app) sync, or the periodic one.
 */
public enum PeriodMode {
    NORMAL,
    PERIOD
}
