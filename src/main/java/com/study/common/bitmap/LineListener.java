/*
 * Callback contract that receives one ImageRequest for each line.
 */
package com.study.common.bitmap;

public interface LineListener {
    void onLine(ImageRequest imgReq);
}
