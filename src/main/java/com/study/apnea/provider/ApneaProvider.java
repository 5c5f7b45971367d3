/*
 * Entry point the host uses to reach the apnea module. It exposes the lifecycle client and sync
 * processor singletons and builds the module's fragments from a numeric code.
 */
package com.study.apnea.provider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.study.apnea.view.fragment.ApneaDevStaFragment;
import com.study.apnea.view.fragment.ApneaHomeFragment;
import com.study.apnea.view.fragment.ApneaProblemFragment;
import com.study.common.event.AppLifecycle;
import com.study.common.event.ProjectSyncer;

/**
 * 首页模块提供者
 */

public class ApneaProvider {
    private static final String BUNDLE_KEY = "apnea";

    private ApneaProvider() {
    }

    public static AppLifecycle getModuleClient() {
        return ApneaModuleClient.getInstance();
    }

    public static Fragment getFragment(int which) {
        return getFragment(which, null);
    }

    /**
     * Codes 401, 402 and 403 select the three fragments, and any other code returns null. Only the
     * 402 fragment receives the action, stored under the key apnea; a null action is stored as
     * null.
     */
    public static Fragment getFragment(int which, String action) {
        Fragment fragment = null;
        switch (which) {
            case 401:
                fragment = new ApneaHomeFragment();//初始化第一个fragment
                break;
            case 402:
                fragment = new ApneaDevStaFragment();//初始化第二个fragment
                fragment.setArguments(buildBundle(action));
                break;
            case 403:
                fragment = new ApneaProblemFragment();//初始化第三个fragment
                break;
        }
        return fragment;
    }

    private static Bundle buildBundle(String action) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, action);
        return bundle;
    }

    public static ProjectSyncer getDataProcessor() {
        return ApneaDataProcessor.getInstance();
    }

}
