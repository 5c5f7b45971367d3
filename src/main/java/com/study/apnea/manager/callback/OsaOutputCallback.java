package com.study.apnea.manager.callback;

import com.study.apnea.model.bean.algorithm.OsaAppOutputS;

/**
 * @类描述: 算法分析结果
 */

public interface OsaOutputCallback extends ProgressCallback {

    /**
     * Progress arrives through the inherited ProgressCallback methods before this result.
     */
    void onOutput(String date, OsaAppOutputS osaAppOutputS);

}
