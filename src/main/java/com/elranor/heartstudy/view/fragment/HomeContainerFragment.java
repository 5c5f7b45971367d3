/*
 * Chooses between two child screens in its container view: a project entrance screen while the
 * user has joined neither the heart nor the apnea study, and the home parent screen once either
 * one is joined. initView first recovers any children that the child fragment manager already
 * holds under tags "0" and "1". It then computes the code from ProjectStatusStore and shows or
 * adds the matching child. The fragments map is the cache keyed by that code, and
 * getTargetFragment fills it lazily. The listener callbacks swap the two children by showing one
 * and hiding the other, then pass the event on to the child that implements HomeTitleListener.
 */
package com.elranor.heartstudy.view.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.BaseFragment;
import com.elranor.heartstudy.view.manager.home.HomeTitleListener;
import com.elranor.heartstudy.view.manager.home.ProjectStatusStore;
import com.study.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 0-ProjectEntranceFragment (no project joined);  1-HomeParentFragment (heartMember || apneaMember)
 */
public class HomeContainerFragment extends BaseFragment implements HomeTitleListener {

    /**
     * Children keyed by code 0 or 1. The same number as a string is the tag used when a child is
     * added, which is how restoreFragments finds it again.
     */
    private Map<Integer, Fragment> fragments;
    /**
     * The last saved child that implements HomeTitleListener. Module selection and joining are
     * passed on to it.
     */
    private HomeTitleListener       childListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created at attach time, so it is null before that. onModuleSelected and onStateReset
        // check for null before using it.
        fragments = new HashMap<>(2);
    }

    @Override
    protected void initView() {
        setStatusBarColor(getContext().getResources().getColor(R.color.colorGray1));
        // Must run before getTargetFragment, so children the manager recreated are reused instead
        // of a second instance being added under the same tag.
        restoreFragments();
        int projectCode = computeProjectCode();
        Fragment fragment = getTargetFragment(projectCode);
        showOrAddFragment(fragment, projectCode).commit();
    }

    private void restoreFragments() {
        Logger.info(tag, "mayRestoreFragments");
        // Only tags "0" and "1" are looked up, matching the two codes that computeProjectCode can
        // return.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                Logger.info(tag, "mayRestoreFragments " + fragment.getClass().getSimpleName() + ", i:" + String.valueOf(i));
                saveFragment(i, fragment);
            }
        }
    }

    private void saveFragment(int i, Fragment fragment) {
        fragments.put(i, fragment);
        // If more than one child implements the interface, the one saved last becomes the
        // listener.
        if (fragment instanceof HomeTitleListener) {
            childListener = (HomeTitleListener) fragment;
        }
    }

    private int computeProjectCode() {
        int code = 0;
        boolean heartMember = ProjectStatusStore.isHeartJoined();
        boolean apneaMember = ProjectStatusStore.isApneaJoined();

        Logger.info(tag, "heartMember:" + heartMember + ", apneaMember:" + apneaMember);
        // Either membership selects code 1. Code 0 is kept only when neither study is joined.
        if ((heartMember || apneaMember)) {
            code = 1;
        }
        Logger.info("HomeContainerFragment", "final Code：" + code);
        return code;
    }

    /**
     * @param projectCode 0-项目入口,  1-首页
     * @return 对应的fragment, 不存在时创建
     */
    private Fragment getTargetFragment(int projectCode) {
        Logger.info("HomeContainerFragment", "getTargetFragment　" + projectCode);
        Fragment fragment;
        // Creates and caches the child on first use. Any code other than 0 gets a
        // HomeParentFragment, stored under that code.
        if (!fragments.containsKey(projectCode)) {
            if (projectCode == 0) {
                fragment = new ProjectEntranceFragment();
                Logger.info("HomeContainerFragment", "getTargetFragment　new ProjectEntranceFragment");
            } else {
                fragment = new HomeParentFragment();
                Logger.info("HomeContainerFragment", "getTargetFragment　new HomeParentFragment");
            }
            saveFragment(projectCode, fragment);
        }
        return fragments.get(projectCode);
    }

    private FragmentTransaction showOrAddFragment(final Fragment fragment, int key) {
        Logger.debug(tag, fragment.getClass().getSimpleName() + ", key:" + key);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A child that is already added is only shown, so it is never added twice. Hiding the
        // other child and committing are left to the caller.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.home_parent_container, fragment, String.valueOf(key));
        }
        return ft;
    }

    @Override
    public void onAddClick(View v) {
    }

    @Override
    public void onModuleSelected(int projectCode) {
        Logger.debug(tag, "enterProjectModule");
        if (null == fragments) {
            Logger.info(tag, "enterProjectModule null == mFragments");
            return;
        }
        // The entrance child is hidden only if it has been added. Otherwise the home parent is
        // simply shown or added.
        if (getTargetFragment(0).isAdded()) {
            showOrAddFragment(getTargetFragment(1), 1).hide(getTargetFragment(0)).commit();
        } else {
            showOrAddFragment(getTargetFragment(1), 1).commit();
        }

        // The chosen project code goes on to the child listener, so the home parent can open the
        // matching study screen.
        if (null != childListener) {
            childListener.onModuleSelected(projectCode);
        }
    }

    @Override
    public void onStateReset() {
        Logger.debug(tag, "enterProjectSelector");
        if (null == fragments) {
            Logger.info(tag, "enterProjectSelector null == mFragments");
            return;
        }
        if (getTargetFragment(1).isAdded()) {
            // This branch commits while allowing state loss, so the switch back to the entrance
            // still happens after state has been saved.
            showOrAddFragment(getTargetFragment(0), 0).hide(getTargetFragment(1)).commitAllowingStateLoss();
        } else {
            showOrAddFragment(getTargetFragment(0), 0).commit();
        }
        // Stores 0 as the last module, so HomeParentFragment.computeProjectCode later falls back
        // to the membership flags instead of a stored module.
        ProjectStatusStore.saveLeavingModule(0);
    }

    @Override
    public void onProjectJoined(int projectCode) {
        Logger.info(tag, "doJoinProject, code:" + projectCode);
        // Shows or adds the home parent and hides the entrance child, then lets the child listener
        // open the joined project.
        showOrAddFragment(getTargetFragment(1), 1)
                .hide(getTargetFragment(0)).commit();
        if (null != childListener) {
            childListener.onProjectJoined(projectCode);
        }
    }

}
