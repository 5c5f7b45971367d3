/*
 * Root view contract whose only duty is to hand its presenter a Context.
 */
package com.study.heart.ecgresult;

import android.content.Context;

public interface BaseView {

    /**
     * 获取上下文
     * @return 上下文
     */
    Context getViewContext();

}
