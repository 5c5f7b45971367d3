/*
 * Binds BasePresenter to PatientDiagnosisView and declares loadDiagnosis for subclasses to
 * implement.
 */
package com.study.heart.mvp.presenter.impl;

import com.study.heart.ecgresult.PatientDiagnosisView;
import com.study.heart.mvp.presenter.BasePresenter;

public abstract class PatientDiagnosisPresenter extends BasePresenter<PatientDiagnosisView> {

    public abstract void loadDiagnosis();
}
