/*
 * Hosts one ECG measurement in a single container and swaps between a detecting fragment and an
 * error fragment. The fragments report back through DetectResultCallback: an error shows the error
 * fragment, and success opens the measurement result screen and closes this one. The error
 * fragment calls back through EcgDetectController to retry or reconnect. A small state code plus
 * the error code survive recreation, and onResume replays the last outcome, because results that
 * arrive while paused only record state.
 */
package com.study.heart.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.study.common.event.EventCenter;
import com.study.common.log.Logger;
import com.study.heart.R;
import com.study.heart.base.BaseActivity;
import com.study.heart.model.bean.db.EcgDetectResultBean;
import com.study.heart.ui.callback.DetectResultCallback;
import com.study.heart.ui.callback.EcgDetectController;
import com.study.heart.ui.fragment.EcgDetectErrorFragment;
import com.study.heart.ui.fragment.EcgDetectingFragment;
import com.study.heart.util.ActivityLauncher;

import java.util.List;

public class EcgDetectingActivity extends BaseActivity implements EcgDetectController,DetectResultCallback{

    private EcgDetectingFragment detectingFragment;

    private EcgDetectErrorFragment errorFragment;

    private EcgDetectResultBean resultBean;

    /**
     * Last code passed to onDetectError; saved across recreation with state.
     */
    private int errorCode = 0;

    /**
     * 0 means detecting, 1 means an error is shown, 2 means a result arrived. onResume branches on
     * it.
     */
    private int state = 0;

    /**
     * Starts true and is set false in initView and onResume. While true, callbacks only record the
     * outcome and do not touch fragments or launch activities.
     */
    private boolean paused = true;

    @Override
    public int getLayoutId() {
        return R.layout.layout_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.ecg_check));
        initView();
    }

    /**
     * After recreation, the fragment manager has already restored fragments, so they are found by
     * type instead of created again. The restored error fragment is hooked back to this
     * controller.
     */
    private void initView() {
        Logger.info(className,"intiView");
        paused = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments){
            if (f instanceof EcgDetectingFragment){
                detectingFragment = (EcgDetectingFragment)f;
                Logger.info(className,"finded EcgDetectingFragment");
            }else if (f instanceof EcgDetectErrorFragment){
                errorFragment = (EcgDetectErrorFragment)f;
                errorFragment.setErrorController(this);
                Logger.info(className,"finded EcgDetectErrorFragment");
            }
        }
        // With an error showing, the restored detecting fragment is hidden first so it does not
        // overlap.
        if (this.errorFragment != null && errorFragment.isAdded() && detectingFragment != null){
            getSupportFragmentManager().beginTransaction().hide(detectingFragment).commit();
            Logger.info(className,"intiView hide mEcgDetectErrorFragment");
        }
        // A restored detecting fragment is always removed and forgotten, so onResume in state 0
        // adds a fresh one. Its auto-start is switched off first so the one being removed does not
        // begin a measurement.
        if (this.detectingFragment != null && detectingFragment.isAdded()){
            detectingFragment.setStartDetectOnInit(false);
            getSupportFragmentManager().beginTransaction().remove(detectingFragment).commit();
            detectingFragment = null;
            Logger.info(className,"intiView remove mEcgDetectingFragment");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(className,"onResume mState:"+ state +", mCode:"+ errorCode);
        paused = false;
        if (state == 1){
            onDetectError(errorCode);
        }else if (state == 2){
            if (resultBean != null){
                onDetectSuccess(resultBean);
            }
        }else {
            showDetecting(false);
        }
    }


    /**
     * When restart is true, an existing fragment does not auto-start and restartDetect is called
     * on it explicitly instead. A newly created fragment gets neither call and keeps its own start
     * setting. Example: onResume in state 0 with no fragment creates and adds one; restartDetect
     * from the error screen with a live fragment shows it and calls restartDetect on it.
     */
    private void showDetecting(boolean restart){
        Logger.info(className,"showDetecting isRestart:"+restart);
        boolean firstAddDetectingFragment = false;
        if (detectingFragment == null){
            detectingFragment = new EcgDetectingFragment();
            Logger.info(className,"showDetecting new EcgDetectingFragment");
            firstAddDetectingFragment = true;
        }else{
            if (!restart){
                detectingFragment.setStartDetectOnInit(true);
            }else{
                detectingFragment.setStartDetectOnInit(false);
            }
        }
        detectingFragment.setResultCallback(this);
        if (!detectingFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().add(
                    R.id.container,detectingFragment,detectingFragment.getClass().getSimpleName()).commit();
            Logger.info(className,"showDetecting add EcgDetectingFragment");
        }else{
            getSupportFragmentManager().beginTransaction().show(detectingFragment).commit();
            Logger.info(className,"showDetecting show mEcgDetectingFragment");
        }
        if (restart && !firstAddDetectingFragment){
            detectingFragment.restartDetect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDetectError(final int code) {
        // Callers may be on another thread, so all fragment work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info(className,"onDetectError code:"+code);
                // State is recorded before the paused check so onResume can replay the error
                // later.
                errorCode = code;
                state = 1;
                // Code 2006 finishes the activity. The code below still runs unless paused.
                if (2006 == errorCode){
                    finish();
                }
                if (paused){
                    return;
                }
                FragmentManager fManager = getSupportFragmentManager();
                FragmentTransaction bt = fManager.beginTransaction();
                if (detectingFragment != null && detectingFragment.isAdded()){
                    bt.hide(detectingFragment);
                }
                if (errorFragment == null){
                    errorFragment = new EcgDetectErrorFragment();
                    errorFragment.setErrorController(EcgDetectingActivity.this);
                    bt.add(R.id.container,errorFragment, EcgDetectErrorFragment.class.getSimpleName());
                }else{
                    // Pending commits are flushed first so isAdded reflects earlier transactions,
                    // and the fragment is not added to the container twice.
                    fManager.executePendingTransactions();
                    if (errorFragment.isAdded()){
                        bt.show(errorFragment);
                    }else{
                        bt.add(R.id.container,errorFragment, EcgDetectErrorFragment.class.getSimpleName());
                    }
                }
                bt.commit();
                // The error code is handed over after commit on both the new-fragment and
                // reused-fragment paths.
                errorFragment.setErrorCode(code);
            }
        });
    }

    @Override
    public void onDetectSuccess(EcgDetectResultBean ecgDetectResult) {
        Logger.info(className,"onDetectSuccess");
        state = 2;
        resultBean = ecgDetectResult;
        if (!paused){
            Bundle bundle = new Bundle();
            // The result screen receives the measurement time as a string and this class's simple
            // name as its source marker.
            bundle.putString("ecg_measure_time", resultBean.getTime()+"");
            bundle.putString("ecg_result_from",EcgDetectingActivity.class.getSimpleName());
            ActivityLauncher.startActivityWithBundle(
                    this, EcgMeasurementResultActivityV2.class, bundle);
            finish();
        }
    }

    @Override
    public void restartDetect() {
        Logger.info(className,"doRetry");
        state = 0;
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        if (errorFragment != null && errorFragment.isAdded()){
            Logger.info(className,"doRetry 1");
            bt.hide(errorFragment).commit();
        }
        showDetecting(true);
    }

    @Override
    public void reconnectDevice() {
        // Notifies the public_activity channel with the value 301 and then closes this screen.
        EventCenter.postEvent("public_activity", Integer.valueOf(301));
        finish();
    }

    /**
     * Only state and error code are saved, not the result bean. After recreation in state 2,
     * onResume finds no bean and shows nothing.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state",state);
        outState.putInt("error_code",errorCode);
        Logger.info(className,"onSaveInstanceState mState:"+ state +", mCode:"+ errorCode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        state = savedInstanceState.getInt("state");
        errorCode = savedInstanceState.getInt("error_code");
        Logger.info(className,"onRestoreInstanceState mState:"+ state +", mCode:"+ errorCode);
    }

    @Override
    protected void onBack() {
        Logger.info(className,"onBack");
        super.onBack();
        if (detectingFragment != null){
            detectingFragment.stopDetecting();
        }
    }
}
