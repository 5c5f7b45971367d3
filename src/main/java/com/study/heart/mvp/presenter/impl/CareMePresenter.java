/*
 * Declares loading, saving and deleting CareMe entries for a CareMeView; saving takes the entry as
 * a String plus an isCareAll string.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.CareMeView;
import com.study.heart.mvp.presenter.BasePresenter;

import java.util.List;

public abstract class CareMePresenter extends BasePresenter<CareMeView>{

    public abstract void loadCareMe();
    public abstract void saveCareMe(String bean,String isCareAll);
    public abstract void deleteCareMe(List<String> ids);
}
