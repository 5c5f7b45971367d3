/*
 * Shows a list of strings, or signals through onEmpty that there is none.
 */
package com.study.heart.ecgresult;

import java.util.List;

public interface StringListView extends BaseView {

    void showStringList(List<String> list);
    void onEmpty();
}
