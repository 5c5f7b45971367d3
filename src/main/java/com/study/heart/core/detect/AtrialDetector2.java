package com.study.heart.core.detect;

public interface AtrialDetector2 extends AtrialHistoryCallback, AtrialProgressListener {
}
