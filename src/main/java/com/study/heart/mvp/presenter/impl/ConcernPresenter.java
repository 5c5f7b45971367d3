/*
 * Declares loading, saving and removing concerns for a MyConcernView; saving takes the entry and
 * its relation as strings.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.MyConcernView;
import com.study.heart.mvp.presenter.BasePresenter;

import java.util.List;

public abstract class ConcernPresenter extends BasePresenter<MyConcernView>{

    public abstract void loadConcerns();
    public abstract void saveConcern(String bean, String relation);
    public abstract void removeConcerns(List<String> ids);
}
