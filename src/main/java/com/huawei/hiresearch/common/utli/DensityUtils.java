package com.huawei.hiresearch.common.utli;

import android.content.Context;

/**
 * 屏幕密度换算工具类
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * dp转px，四舍五入
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public static int dip2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 同{@link #dip2Px(Context, int)}
     */
    public static int dipToPx(Context context, int dp) {
        return dip2Px(context, dp);
    }
}
