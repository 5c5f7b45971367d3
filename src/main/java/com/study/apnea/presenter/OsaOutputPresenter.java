package com.study.apnea.presenter;

import com.study.apnea.iview.IOsaOutputView;

/**
 * 呼吸暂停-数据输出页面的Presenter的父类
 */
public abstract class OsaOutputPresenter extends BasePresenter<IOsaOutputView> {



}
