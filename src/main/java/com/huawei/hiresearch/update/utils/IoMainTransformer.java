package com.huawei.hiresearch.update.utils;

import b.a.l;
import b.a.q_2;
import b.a.r;

public final class IoMainTransformer implements r {
    @Override
    public final q_2 apply(l upstream) {
        return upstream
            .subscribeOn(b.a.i.a_2.b())
            .observeOn(b.a.a.b.a_2.a());
    }
}
