/*
 * Page-level state signals: loading, loaded, or empty, with no data passed.
 */
package com.study.heart.ecgresult;

public interface PageView extends BaseView{

    void showPageLoading();
    void onPageLoaded();
    void onPageEmpty();

}
