/*
 * Joins both callback types, so one object can be passed where either is wanted.
 */
package com.study.heart.core.detect;

public interface AtrialCollectionCallback extends AtrialHistoryCallback, AtrialProgressListener {
}
