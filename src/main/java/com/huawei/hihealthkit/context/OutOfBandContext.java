/*
 * Abstract context wrapper whose subclasses supply out-of-band data; it starts with no base
 * context.
 */
package com.huawei.hihealthkit.context;

import android.content.ContextWrapper;

public abstract class OutOfBandContext extends ContextWrapper {

    /**
     * 获取带外信息
     * @return 出参，返回对应的带外信息
     */
    public abstract OutOfBandData getOutOfBandData();

    protected OutOfBandContext(){
        super(null);
    }
}
