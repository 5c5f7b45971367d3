package com.elranor.heartstudy.callback;

public class ValueViews {

    /**
     * Groups the value callbacks: a text, a pair of strings, or a count.
     */
    public interface ValueView extends BaseView {
        void showText(String text);

        void showPair(String item1, String item2);

        void showCount(int count);
    }

}
