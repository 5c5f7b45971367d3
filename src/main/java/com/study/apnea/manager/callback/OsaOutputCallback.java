package com.study.apnea.manager.callback;

import com.study.apnea.model.bean.algorithm.OsaAppOutputS;

/**
 * @类描述: 算法分析结果
 */

public interface OsaOutputCallback extends ProgressCallback2 {

    /**
     * Progress arrives through the inherited ProgressCallback2 methods before this result.
     */
    void onOutput(String date, OsaAppOutputS osaAppOutputS);

}
