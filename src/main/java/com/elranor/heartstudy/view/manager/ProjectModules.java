/*
 * Passes app-wide lifecycle calls on to each study project module in projectCodes. init, clear and
 * exitApp loop over the codes in order, map each code through getModule to an AppLifecycle and
 * call the matching method on it.
 */
package com.elranor.heartstudy.view.manager;

import android.content.Context;

import com.elranor.heartstudy.view.manager.home.Projects;
import com.study.apnea.provider.ApneaProvider;
import com.study.common.event.AppLifecycle;
import com.study.heart.module.HeartSyncRegistry;

/**
 * 管理研究项目的module
 */
public class ProjectModules {

    // 1：心脏健康，2：睡眠呼吸暂停
    private static int[] projectCodes = new int[]{1, 2};

    /**
     * Modules are initialized in array order, heart before apnea.
     */
    public static void init(Context context){
        for(int code: projectCodes)
            getModule(code).init(context);
    }

    /**
     * Every code in projectCodes needs a branch here. An unknown code throws
     * IllegalArgumentException, which aborts init, clear and exitApp.
     */
    private static AppLifecycle getModule(int projectCode){
        if(projectCode == 1){
            return HeartSyncRegistry.getLifecycle();
        }else if(projectCode == 2){
            return ApneaProvider.getModuleClient();
        }
        throw new IllegalArgumentException("projectCode " + projectCode + " does not exist.");
    }

    /**
     * deleteData is passed unchanged to every module's onClear.
     */
    public static void clear(boolean deleteData){
        for(int code : projectCodes){
            AppLifecycle module = getModule(code);
            if(module != null){
                module.onClear(deleteData);
            }
        }
        // The shared project cache is cleared only after every module has run onClear.
        Projects.clearCache();
    }

    /**
     * Modules that getModule returns as null are skipped, both here and in clear.
     */
    public static void exitApp(){
        for(int code: projectCodes){
            AppLifecycle module = getModule(code);
            if(module != null){
                module.exitApp();
            }
        }
    }

}
