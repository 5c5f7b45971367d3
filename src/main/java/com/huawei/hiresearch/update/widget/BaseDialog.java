package com.huawei.hiresearch.update.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/** A dialog made from a layout: subclasses look up their views, then set their listeners */
public abstract class BaseDialog extends Dialog {
    protected BaseDialog(Context context, @LayoutRes int layoutId) {
        super(context);
        setContentView(layoutId);
        initViews();
        initListeners();
    }

    public abstract void initViews();

    public abstract void initListeners();

    protected String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }
}
