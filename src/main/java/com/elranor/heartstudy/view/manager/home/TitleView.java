/*
 * HomeTitleManager implements this contract: bind the title views, then set the module.
 */
package com.elranor.heartstudy.view.manager.home;

import android.view.View;

/**
 * 首页title相关
 */
public interface TitleView {
    void bindViews(View parentView);
    void setModule(int moduleType);
}
