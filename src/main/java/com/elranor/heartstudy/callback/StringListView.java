/*
 * Delivers a string list, a single string item, or a signal that the list is empty.
 */
package com.elranor.heartstudy.callback;

import java.util.List;

public interface StringListView extends BaseView {

    void onStringList(List<String> strings);

    void onStringItem(String item);

    void onListEmpty();
}
