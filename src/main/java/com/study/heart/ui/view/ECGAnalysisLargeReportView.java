/*
 * A report view subclass that only replaces the parent's initValues hook with larger-report
 * settings: dp-converted margins and text size, and ten seconds of data starting at second zero.
 */
package com.study.heart.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.study.common.log.Logger;
import com.study.common.util.DensityUtils;

public class ECGAnalysisLargeReportView extends ECGAnalysisReportView {
    private static final String TAG = ECGAnalysisLargeReportView.class.getSimpleName();

    public ECGAnalysisLargeReportView(Context context) {
        super(context);
    }

    public ECGAnalysisLargeReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECGAnalysisLargeReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Assigns the inherited layout fields in place of the parent's defaults; sizes go through
     * DensityUtils so they scale with screen density.
     */
    @Override
    protected void initValues() {
        Logger.info(TAG, "initValue");
        bottomMargin = DensityUtils.dpToPx(13);
        textSize = DensityUtils.dpToPxFloat(9.0f);
        startSecond = 0;
        // Ten one-second labels over ten seconds of data.
        dataSeconds = 10;
        drawTimeSize = 10;
        textOffset = DensityUtils.dpToPx(9);
    }
}
