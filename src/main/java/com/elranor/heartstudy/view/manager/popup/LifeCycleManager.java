/*
 * Coordinates the startup popups of one Activity. load builds a list of popup lifecycles, makes
 * this manager the parent of each and calls its load. Each lifecycle later either confirms a
 * Popupable, which is queued and shown one at a time while resumed, or confirms null to say it has
 * nothing to show. pendingCount tracks outstanding lifecycles, and the LifeEndListener is called
 * when it reaches zero. pause and resume gate showing, and release drops the queue and the
 * listener.
 */
package com.elranor.heartstudy.view.manager.popup;

import android.app.Activity;

import com.elranor.heartstudy.model.update.UpdateManager;
import com.elranor.heartstudy.model.update.UpdateUiListener;
import com.elranor.heartstudy.util.AppVersionUtils;
import com.elranor.heartstudy.view.activity.HMSLoginActivity;
import com.elranor.heartstudy.view.manager.AdPopupManager;
import com.elranor.heartstudy.view.manager.AuthorizationPresenter;
import com.elranor.heartstudy.view.manager.HmsLoginEnter;
import com.elranor.heartstudy.view.manager.ProfileInfoPopup;
import com.elranor.heartstudy.view.manager.RiskPredictionEnter;
import com.elranor.heartstudy.view.manager.SportHealthConnector;
import com.elranor.heartstudy.view.manager.UserAgreementPresenter;
import com.elranor.heartstudy.view.manager.UserVisitManager;
import com.study.common.log.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 *  负责管理应用弹框展示生命周期；
 *  public final class 不能被继承
 */
public final class LifeCycleManager implements UpdateUiListener, PopupFinishListener, PopupRequester {

    /**
     * Popups confirmed but not yet shown, kept in arrival order.
     */
    private Queue<Popupable> popupQueue;

    private Activity activity;

    /**
     * Starts true, so popups can show before the first resume call.
     */
    private boolean resumed = true;
    /**
     * True from just before show() until onPopupFinished, which keeps at most one popup on screen.
     */
    private boolean popupShowing = false;
    private LifeEndListener lifeEndListener;
    /**
     * Set to the number of lifecycles in load. Each null confirmation and each finished popup
     * subtract one, and setEnabled(true) adds one back.
     */
    private int pendingCount;

    private LifeCycleManager(Activity activity) {
        this.activity = activity;
        popupQueue = new ArrayDeque<>();
    }

    public static LifeCycleManager create(Activity activity) {
        return new LifeCycleManager(activity);
    }

    public LifeCycleManager setLifeEndListener(LifeEndListener lifeEndListener) {
        this.lifeEndListener = lifeEndListener;
        return this;
    }

    public void load() {

        Logger.info("LifeCycleManager", "load");
        // Six is only the initial capacity; the list grows when the optional entries are added.
        List<PopupLifecycle> lives = new ArrayList<>(6);
        UpdateManager updateManager = new UpdateManager.Builder(activity).setUiListener(this).build();


        RiskPredictionEnter riskEnter = RiskPredictionEnter.create(activity);

        ProfileInfoPopup profilePopup = ProfileInfoPopup.create(activity);

        AdPopupManager adPopupManager = AdPopupManager.create(activity);

        UserAgreementPresenter userAgreementPresenter = UserAgreementPresenter.create(activity);

        // Adding order decides the order load is called, not necessarily the order popups appear,
        // since each lifecycle confirms when it is ready.
        lives.add(profilePopup);
        lives.add(adPopupManager);
        lives.add(updateManager);
        lives.add(userAgreementPresenter);

        // 特定品牌版本才加入授权弹框
        if (AppVersionUtils.isPrimaryBrandBuild() ||
                AppVersionUtils.isSubBrandBuild()) {
            AuthorizationPresenter authorizationPresenter = AuthorizationPresenter.create(activity);
            lives.add(authorizationPresenter);
        }

        lives.add(riskEnter);

        // Added only when the host is the HMS login activity, because the entry is created from
        // that type.
        if (activity instanceof HMSLoginActivity) {
            HmsLoginEnter hmsLoginEnter = HmsLoginEnter.create((HMSLoginActivity) activity, null);
            lives.add(hmsLoginEnter);
        }


        SportHealthConnector healthConnector = SportHealthConnector.getInstance(activity);
        lives.add(healthConnector);

        UserVisitManager userVisitManager = UserVisitManager.getInstance();
        lives.add(userVisitManager);

        loadPopups(lives);
    }


    private void loadPopups(List<PopupLifecycle> lifeCycle){
        // With an empty list pendingCount is left as it was and checkLifeEnd is never reached from
        // here.
        if(lifeCycle.isEmpty()) {
            return;
        }
        // The count is set before any load call, because a lifecycle may confirm inside load and
        // lower the count at once.
        pendingCount = lifeCycle.size();
        for (PopupLifecycle live : lifeCycle) {
            initPopup(live);
        }
    }

    private void initPopup(PopupLifecycle live) {
        // The parent is set before load so that a confirmation made during load already reaches
        // this manager.
        live.setParent(this);
        live.load();
    }

    public void resume(){
        // Retrying here lets a popup confirmed while paused show now.
        resumed = true;
        tryShowNext();
    }

    private void tryShowNext(){
        // While paused or while another popup is up, confirmed popups simply wait in the queue.
        if (!resumed || popupShowing) {
            return;
        }
        Popupable next = popupQueue.poll();

        if(next != null) {
            // The finish listener and the showing flag are set before show(), so a popup that ends
            // within show() clears the flag and the next one can show.
            next.setFinishListener(this);
            popupShowing = true;
            next.show();
        } else {
            Logger.info("LifeCycleManager", "No waiting showable yet!");
        }
    }

    @Override
    public void setHandler(Popupable handler) {
        // Treated exactly as a confirmation: a non-null value is queued and null counts as one
        // lifecycle done.
        onPopupConfirmed(handler);
    }

    @Override
    public void onPopupConfirmed(Popupable popupable) {
        // Example: three lifecycles load, so pendingCount is 3. One confirms null (2 left), one
        // confirms a popup that shows and finishes (1 left), and the last confirms null (0), at
        // which point the end listener is called.
        if(popupable != null) {
            Logger.info("LifeCycleManager", "onPopupableConfirmed " + popupable.getClass().getSimpleName());
            popupQueue.add(popupable);
            tryShowNext();
        } else {
            Logger.info("LifeCycleManager", "回收资源 " + pendingCount);
            pendingCount--;
            checkLifeEnd();
        }
    }

    private void checkLifeEnd() {
        // Without a listener the end goes unreported, and it is not replayed if a listener is set
        // afterwards.
        if(lifeEndListener == null) {
            return;
        }
        if(pendingCount == 0) {
            Logger.debug("LifeCycleManager", "onPopupLifeEnd");
            lifeEndListener.onLifeEnd();
        }
    }

    public void pause(){
        resumed = false;
    }

    /**
     * Drops queued popups and the end listener; popupShowing, pendingCount and the Activity
     * reference keep their values.
     */
    public void release(){
        if(popupQueue != null)
            popupQueue.clear();
        lifeEndListener = null;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        Logger.info("LifeCycleManager", "onUpdateDismiss " + isEnabled);
        // onPopupFinished(null) always subtracts one, so true leaves the count unchanged overall
        // and false lowers it by one. Either way popupShowing is cleared and the next popup may
        // show.
        if(isEnabled) {
            pendingCount++;
        }
        onPopupFinished(null);
    }

    @Override
    public void onPopupFinished(Popupable popupable) {
        // Detaching the listener means a later finish report from the same popup through
        // PopupHostBase's dispatcher goes nowhere.
        if(popupable != null)
            popupable.setFinishListener(null);
        popupShowing = false;
        pendingCount--;
        proceed();
    }

    private void proceed() {
        Logger.info("LifeCycleManager", "next");
        // While lifecycles are outstanding the queue is tried again; otherwise checkLifeEnd runs,
        // and it reports only at exactly zero.
        if(pendingCount > 0) {
            tryShowNext();
        } else {
            checkLifeEnd();
        }
    }
}
