/*
 * Entry point for reaching the heart study. It builds the study's fragments from menu IDs and
 * hands out the module's AppLifecycle and ProjectSyncer singletons. HeartProjectSyncer is
 * package-private, so outside code reaches it only through the ProjectSyncer returned here.
 */
package com.study.heart.module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.study.common.event.AppLifecycle;
import com.study.common.event.ProjectSyncer;
import com.study.heart.ui.fragment.HeartDevStaFragment;
import com.study.heart.ui.fragment.HeartHomeFragment;
import com.study.heart.ui.fragment.HeartProblemFragment;

/**
 * 心脏项目同步注册类
 * 提供心脏项目应用级别的接口实现，包括回调接口、项目帮助类和页面创建功能
 */
public final class HeartSyncRegistry {

    /**
     * 创建心脏项目相关的Fragment
     * @param menuId 菜单ID，用于标识不同的功能页面
     * @return 对应的Fragment实例
     */
    public static Fragment createFragment(int menuId) {
        // The one-argument form passes a null heart value, so for menu 402 the bundle maps "heart"
        // to null.
        return createFragment(menuId, null);
    }

    /**
     * 创建心脏项目相关的Fragment
     * @param menuId 菜单ID，用于标识不同的功能页面
     * @param heart 传递给Fragment的心脏数据参数
     * @return 对应的Fragment实例，未知菜单ID返回null
     */

    public static Fragment createFragment(int menuId, String heart) {
        Fragment fragment = null;
        // 401 gives the home fragment, 402 the device status fragment and 403 the problem
        // fragment. Only 402 gets arguments, and any other ID returns null.
        switch (menuId) {
            case 401:
                fragment = new HeartHomeFragment();
                break;
            case 402:
                fragment = new HeartDevStaFragment();
                fragment.setArguments(createArguments(heart));
                break;
            case 403:
                fragment = new HeartProblemFragment();
                break;

            default:
                break;
        }

        return fragment;
    }

    /**
     * 创建Fragment参数Bundle
     * @param heart 心脏数据参数
     * @return 包含参数的Bundle对象
     */
    private static Bundle createArguments(String heart) {
        Bundle bundle = new Bundle();
        // The value is stored as given under the "heart" key, including null.
        bundle.putString("heart", heart);
        return bundle;
    }



    /**
     * 获取心脏项目应用级别接口实现
     * @return AppLifecycle接口实现
     */
    public static AppLifecycle getLifecycle() {
        // The lifecycle is the eagerly created HeartModule singleton, so every call returns the
        // same object.
        return HeartModule.getInstance();
    }

    /**
     * 获取心脏项目基本接口实现
     * @return ProjectSyncer接口实现
     */
    public static ProjectSyncer getProjectSyncer() {
        // The syncer is created lazily on the first call and shared after that.
        return HeartProjectSyncer.getInstance();
    }
}
