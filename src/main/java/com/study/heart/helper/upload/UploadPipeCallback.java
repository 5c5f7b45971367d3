/*
 * Reports how a chain run ended: either all stages finished, or a failure stopped the chain.
 */
package com.study.heart.helper.upload;

public interface UploadPipeCallback {
    void onProcessDone();
    void onProcessFailed();
}
