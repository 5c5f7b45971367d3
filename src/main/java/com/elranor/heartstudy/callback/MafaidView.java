/*
 * Receives a CommonMafaidBean, or only an error code string when that fails.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.response.CommonMafaidBean;

public interface MafaidView extends BaseView {

    void onMafaid(CommonMafaidBean mafaidBean);

    void onMafaidError(String errorCode);

}
