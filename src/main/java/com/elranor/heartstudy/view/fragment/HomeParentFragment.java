/*
 * Hosts one child screen per study, code 1 for heart and code 2 for apnea, and switches between
 * them while a title manager tracks the chosen module. For each study the child is either its own
 * screen, from HeartSyncRegistry or ApneaProvider when the user has joined, or a join screen when
 * not. initView restores children tagged "0" to "2", picks the start code from the stored last
 * module or the membership flags, and then either enters that module or asks the parent to reset.
 * currProjectCode and pendingProjectCode are shared by the switching, quit and event handlers:
 * current names the visible module, and pending remembers the one shown before a quit so it can be
 * hidden. When no study is left joined, control passes to the parent HomeTitleListener through
 * onStateReset.
 */
package com.elranor.heartstudy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.view.manager.home.HomeStateController;
import com.elranor.heartstudy.view.manager.home.HomeTitleListener;
import com.elranor.heartstudy.view.manager.home.HomeTitleManager;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.elranor.heartstudy.view.manager.home.Projects;
import com.elranor.heartstudy.view.manager.home.TitleView;
import com.elranor.heartstudy.view.manager.home.ViewActionListener;
import com.study.apnea.provider.ApneaProvider;
import com.study.common.event.EventCenter;
import com.study.common.event.EventObserver;
import com.study.common.log.Logger;
import com.study.common.project.PopupDisplayer;
import com.study.common.project.QuitProjectListener;
import com.study.common.statistics.EventTracker;
import com.study.common.util.ToastUtils;
import com.study.heart.module.HeartSyncRegistry;

import java.util.HashMap;
import java.util.Map;

public class HomeParentFragment extends BaseFragment implements HomeTitleListener, QuitProjectListener {

    /**
     * Children keyed by project code. The code as a string is also the child's tag in the child
     * fragment manager.
     */
    private Map<Integer, Fragment> fragments;
    /**
     * The children that implement PopupDisplayer, kept in step with fragments by saveFragment and
     * removeTargetFragment.
     */
    private Map<Integer, PopupDisplayer> projectListeners;
    private TitleView projectController;
    private ViewActionListener viewController;
    /**
     * Code of the module now shown, where 0 means none. Starting at 0 lets the first
     * onModuleSelected call pass its same-code check.
     */
    private int currProjectCode = 0;
    /**
     * Code of the module that was visible before a quit, or -1 when no quit is in progress.
     * switchFragment uses it to hide that child and then sets it back to -1.
     */
    private int pendingProjectCode = -1;
    private EventObserver exitListener;
    private EventObserver sleepListener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_parent_v2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragments = new HashMap<>(3);
        projectListeners = new HashMap<>(3);
        // Both helpers are created at attach time, before initView binds them to the view.
        viewController = new HomeStateController(getActivity(), disposables);
        projectController = new HomeTitleManager(this);
    }

    @Override
    protected void initView() {
        Logger.info(tag, "initView");
        viewController.bindViews(getView());
        projectController.bindViews(getView());

        restoreFragments();
        viewController.onBluetoothToggle(true);

        //step1: 获取成员状态
        int projectCode = computeProjectCode();
        // Code 0 means no study is joined, so the parent is asked to show the project entrance
        // instead of a module.
        if (0 == projectCode) {
            Logger.info("HomeParentFragment", "没有加入的研究项目");
            onStateReset();
        } else {
            onModuleSelected(projectCode);
        }
        // Observers are registered only after the first module has been entered. onDestroy
        // unregisters both.
        registerEventListeners();
    }

    private void restoreFragments() {
        // Looks up tags "0", "1" and "2" so that children recreated by the manager go back into
        // both maps.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
            if (null != fragment) {
                Logger.info(tag, "mayRestoreFragments " + fragment.getClass().getSimpleName());
                saveFragment(i, fragment);
            }
        }
    }

    private void saveFragment(int projectKey, Fragment fragment) {
        fragments.put(projectKey, fragment);
        if (fragment instanceof PopupDisplayer) {
            projectListeners.put(projectKey, (PopupDisplayer) fragment);
        }
    }

    private int computeProjectCode() {
        int projectCode = 0;
        //1-心率项目, 2-睡眠项目
        projectCode = ProjectStatusStore.getLeavingModule();
        Logger.info("HomeParentFragment", "initial Code：" + projectCode);
        if (0 >= projectCode) {
            boolean heartMember = ProjectStatusStore.isHeartJoined();
            boolean apneaMember = ProjectStatusStore.isApneaJoined();
            if (heartMember) {
                projectCode = 1;
            } else if (apneaMember) {
                projectCode = 2;
            } else {
                projectCode = 0;
            }
        }

        Logger.info("HomeParentFragment", "final Code：" + projectCode);
        return projectCode;
    }

    /**
     * @param projectKey 1-心率项目,  2-睡眠项目
     * @return 对应的fragment, 其它编号返回null
     */
    private Fragment getTargetFragment(int projectKey) {
        Logger.info("HomeParentFragment", "getTargetFragment　" + projectKey);
        Fragment fragment;
        // Created once per code and then cached. A cached join screen stays in place until its
        // entry is removed, as onProjectJoined does, and only then can the study screen be
        // created.
        if (!fragments.containsKey(projectKey)) {
            Logger.debug("HomeParentFragment", "getTargetFragment　no containsKey " + projectKey);
            if (projectKey == 1) {
                if (ProjectStatusStore.isHeartJoined()) {
                    fragment = HeartSyncRegistry.createFragment(401);
                } else {
                    fragment = new JoinHeartStudyFragment();
                }
            } else if (projectKey == 2) {
                if (ProjectStatusStore.isApneaJoined()) {
                    fragment = ApneaProvider.getFragment(401);
                } else {
                    fragment = new JoinApneaStudyFragment();
                }
            } else {
                Logger.debug(tag, "getTargetFragment no Fragment");
                // Any code other than 1 or 2, including 0, returns null without caching anything.
                // onModuleSelected turns that null into a toast.
                return null;
            }
            Logger.debug("HomeParentFragment", "getTargetFragment　no containsKey " + fragment.getClass().getSimpleName());
            saveFragment(projectKey, fragment);
        }
        return fragments.get(projectKey);
    }

    private FragmentTransaction showOrAddFragment(final Fragment fragment, int key) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // An added child is only shown, never re-added. Hiding the previous child and committing
        // are up to the caller.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.home_parent_layout, fragment, String.valueOf(key));
        }
        return ft;
    }

    private void registerEventListeners() {
        // Handles leaving the heart study, code 1. It marks heart as not joined and drops its
        // child and progress. It keeps the current code as pending before clearing it, so
        // switchFragment can hide the old screen.
        exitListener = new EventObserver() {
            @Override
            public void onEvent(Object result) {
                //1.更新本地加入研究的状态
                ProjectStatusStore.saveProjectStatus(1, false);
                //2.移除fragment
                removeTargetFragment(1);
                //3.重置心率项目模块的进度
                clearProjectState(1);
                //4.变更current状态position
                pendingProjectCode = currProjectCode;
                currProjectCode = 0;
                //5.若没有研究项目，回到项目选择
                if (!ProjectStatusStore.isHeartJoined() && !ProjectStatusStore.isApneaJoined()) {
                    if (null != fragments.get(2)) {
                        removeTargetFragment(2);
                    }
                    onStateReset();
                    pendingProjectCode = -1;
                } else {
                    //切回到心率模块
                    onModuleSelected(1);
                }
            }
        };

        // Does for the apnea study, code 2, on the sleep-state event, what exitListener does for
        // heart.
        sleepListener = new EventObserver() {
            @Override
            public void onEvent(Object o) {
                //1.更新本地加入研究的 项目状态
                ProjectStatusStore.saveProjectStatus(2, false);
                //2.移除fragment
                removeTargetFragment(2);
                //3.重置项目模块的进度
                clearProjectState(2);
                //4.变更current状态
                pendingProjectCode = currProjectCode;
                currProjectCode = 0;
                //5.若没有研究项目，回到项目选择
                if (!ProjectStatusStore.isHeartJoined() && !ProjectStatusStore.isApneaJoined()) {
                    if (null != fragments.get(1)) {
                        removeTargetFragment(1);
                    }
                    onStateReset();
                    pendingProjectCode = -1;
                } else {
                    //切回到睡眠模块
                    onModuleSelected(2);
                }
            }
        };
        EventCenter.registerObserver(exitListener, "event_exits_study");
        EventCenter.registerObserver(sleepListener, "event_sleep_state");
    }

    @Override
    public void onModuleSelected(int projectCode) {
        // Selecting the module already shown does nothing. Callers that must rebuild the current
        // module set currProjectCode to 0 first.
        if (currProjectCode == projectCode) {
            Logger.info("HomeParentFragment", "mCurrProjectCode == projectCode");
            return;
        }
        Logger.info("HomeParentFragment", "enterProjectModule " + projectCode);
        Fragment fragment = getTargetFragment(projectCode);
        // Null only for codes other than 1 and 2.
        if (null == fragment) {
            ToastUtils.showShort(getActivity(), "暂时进不去");
            return;
        }
        // The switch runs before currProjectCode is updated, because switchFragment reads it to
        // find the screen to hide.
        switchFragment(fragment, projectCode);
        //记录当前进入的项目
        ProjectStatusStore.saveLeavingModule(projectCode);
        //更新当前 项目title
        projectController.setModule(projectCode);
        //更新当前 项目状态
        currProjectCode = projectCode;

        //统计进入睡眠呼吸暂停特性的日/周/月活用户数打点 HOME_WHERE= APNEA_HOME
        if (projectCode == 2 && ProjectStatusStore.isApneaJoined()) {
            Logger.info("HomeParentFragment", "统计进入睡眠呼吸暂停特性的日/周/月活用户数打点");
            EventTracker.getInstance().track("ENTER_HOME", "HOME_WHERE",
                    "APNEA_HOME");
        }
    }

    private void switchFragment(Fragment gotoFragment, int gotoCode) {
        // After a quit, currProjectCode is already 0, so the screen to hide is found through the
        // pending code. For example, if the heart exit event arrives while apnea (2) is shown,
        // pending becomes 2, the heart join screen is added, and the apnea child is hidden.
        if (-1 != pendingProjectCode) {
            //来自退出项目时
            if (null == getTargetFragment(pendingProjectCode) || getTargetFragment(pendingProjectCode) == gotoFragment) {
                showOrAddFragment(gotoFragment, gotoCode).commitAllowingStateLoss();
            } else {
                showOrAddFragment(gotoFragment, gotoCode).hide(getTargetFragment(pendingProjectCode)).commitAllowingStateLoss();
            }
            pendingProjectCode = -1;
        } else if (currProjectCode != gotoCode) {
            //projectCode不同时再切换, 以免出现重影
            Fragment sourceFragment = getTargetFragment(currProjectCode);
            if (null == sourceFragment || !sourceFragment.isAdded()) {
                showOrAddFragment(gotoFragment, gotoCode).commit();
                return;
            }
            showOrAddFragment(gotoFragment, gotoCode)
                    .hide(sourceFragment).commit();
        } else {
            showOrAddFragment(gotoFragment, gotoCode).commit();
        }

    }

    @Override
    public void onAddClick(View v) {
        Logger.info("HomeParentFragment", "dispatchAddClickEvent");
        // Sends the title's add button to the visible module's child if that child implements
        // PopupDisplayer. With code 0 nothing happens.
        PopupDisplayer listener = projectListeners.get(currProjectCode);
        if (null != listener) {
            listener.displayPopup(v);
        }
    }

    @Override
    public void onProjectJoined(int projectCode) {
        if (null == fragments) {
            Logger.info("HomeParentFragment", "doJoinProject, no init, projectCode:" + projectCode);
            return;
        }
        Logger.info("HomeParentFragment", "doJoinProject, projectCode:" + projectCode);

        if (1 == projectCode || 2 == projectCode) {
            // The cached child is removed so that getTargetFragment creates it again and can pick
            // the study screen over the join screen.
            removeTargetFragment(projectCode);
            //先重置为0, onModuleSelected中才能更新projectTitle
            currProjectCode = 0;
            onModuleSelected(projectCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unregisterObserver(exitListener);
        EventCenter.unregisterObserver(sleepListener);
    }

    @Override
    public void onQuitProject() {
        //0. 保存当前项目，用来销毁fragment
        final int code = currProjectCode;
        Logger.warn("HomeParentFragment", "退出研究项目 onQuitProject：" + code);

        //1. 更新本地加入研究的 项目状态
        ProjectStatusStore.saveProjectStatus(code, false);

        //2. 移除fragment
        removeTargetFragment(code);

        //3. 清除Progress
        clearProjectState(code);

        //4. 变更current状态position
        currProjectCode = 0;

        //5. 仍有加入的项目时重新进入, 否则回到项目选择
        if (ProjectStatusStore.isHeartJoined()) {
            // Either remaining membership re-enters the same code. Because its cached child was
            // removed, getTargetFragment builds it anew.
            Logger.info("HomeParentFragment", "退出研究项目 isHeartStudyMembe");
            onModuleSelected(code);
        } else if (ProjectStatusStore.isApneaJoined()) {
            Logger.info("HomeParentFragment", "退出研究项目 isApneaStudyMember");
            onModuleSelected(code);
        } else {
            Logger.info("HomeParentFragment", "退出研究项目 没有加入的研究项目");
            onStateReset();
        }
    }

    private void removeTargetFragment(int projectKey) {
        // commitAllowingStateLoss lets the removal go through even after state has been saved. A
        // code with no child only logs a warning.
        if (fragments.containsKey(projectKey)) {
            Fragment fragment = fragments.get(projectKey);
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragments.remove(projectKey);

            if (fragment instanceof PopupDisplayer) {
                projectListeners.remove(projectKey);
            }
        } else {
            Logger.warn("HomeParentFragment", "removeTargetFragment no find projectKey:" + projectKey);
        }
    }

    private void clearProjectState(int projectCode) {
        Projects.updateProjectProgress(projectCode, 0);
    }

    @Override
    public void onStateReset() {
        // Resetting is handled by the parent fragment when it implements HomeTitleListener.
        // Otherwise nothing happens.
        if (getParentFragment() instanceof HomeTitleListener) {
            ((HomeTitleListener) getParentFragment()).onStateReset();
        }
    }

    /**
     * 记录状态已保存, 恢复时据此刷新视图
     *
     * @param outState 保存状态的bundle
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("save_state", "config");
    }

    /**
     * 若恢复的bundle带有保存标记, 则刷新视图状态并清除标记
     *
     * @param savedInstanceState 恢复的bundle
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (null != savedInstanceState) {
            Logger.info("HomeParentFragment", "onViewStateRestored");
            String state;
            // A missing key gives null, which TextUtils.equals treats as not equal to the marker.
            state = (String) savedInstanceState.get("save_state");
            // viewController.onRestore runs only when the bundle carries the marker from
            // onSaveInstanceState. The marker is then removed.
            if (TextUtils.equals(state, "config")) {
                viewController.onRestore();
                savedInstanceState.remove("save_state");
            }
        }
    }

}
