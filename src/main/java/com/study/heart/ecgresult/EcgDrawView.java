/*
 * Drawing callbacks for ECG output (a range, result beans and a progress value); unlike most views
 * here it does not extend BaseView.
 */
package com.study.heart.ecgresult;

import com.study.heart.model.bean.DrawRstBean;
import com.study.heart.model.bean.HeartRateAlgResultBeanTest;

public interface EcgDrawView {
    void drawRange(int start, int end);
    void drawResult(DrawRstBean resultBean);
    void drawHeartRateResult(HeartRateAlgResultBeanTest resultBean);
    void drawProgress(int progress);
}
