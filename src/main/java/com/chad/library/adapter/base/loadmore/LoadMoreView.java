package com.chad.library.adapter.base.c;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class a_2 {

    /**
     * Mode starts at 1, where all three views get false; values outside 1 to 4 leave the views
     * untouched.
     */
    private int a = 1;

    private boolean b = false;

    public void a(int mode) {
        a = mode;
    }

    public int a() {
        return a;
    }

    @LayoutRes
    public abstract int c();

    @IdRes
    protected abstract int d();

    @IdRes
    protected abstract int e();

    /**
     *  没有第三种状态时返回0。
     */
    @IdRes
    protected abstract int f();


    // 根据当前状态切换三个视图的显示
    public void a(BaseViewHolder helper) {
        // Modes 2, 3 and 4 pass true for exactly one of d(), e() and f(); any other mode makes no
        // calls.
        switch (a){
            case 1: {
                a(helper, false);
                b(helper, false);
                c(helper, false);
                break;
            }
            case 2: {
                a(helper, true);
                b(helper, false);
                c(helper, false);
                break;
            }
            case 3: {
                a(helper, false);
                b(helper, true);
                c(helper, false);
                break;
            }
            case 4: {
                a(helper, false);
                b(helper, false);
                c(helper, true);
                break;
            }
        }
    }

    private void a(BaseViewHolder helper, boolean isExclusive) {
        helper.a(d(), isExclusive);
    }

    private void b(BaseViewHolder helper, boolean isInclusive) {
        helper.a(e(), isInclusive);
    }

    private void c(BaseViewHolder helper, boolean isToggleView) {
        int thirdViewId = f();
        // An id of 0 means there is no third view, so it is skipped instead of being passed to
        // helper.
        if (thirdViewId != 0) {
            helper.a(thirdViewId, isToggleView);
        }
    }

    public final void a(boolean enabled) {
        this.b = enabled;
    }

    public final boolean b() {
        // 如果没有第三种状态，则默认返回true
        return f() == 0 ? true : b;
    }

}
