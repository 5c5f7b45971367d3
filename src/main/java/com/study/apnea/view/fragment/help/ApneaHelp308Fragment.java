/*
 * Sets just the header question and tips; the inherited lists stay empty, so no expandable entries
 * appear.
 */
package com.study.apnea.view.fragment.help;

import com.study.apnea.R;

public class ApneaHelp308Fragment extends ApneaBaseHelpFragment {

    @Override
    public void initListData() {
        getmTvQuestion().setText(R.string.apnea_help_308_question);
        getmTvAnswer().setText(R.string.apnea_help_308_child_tips);
    }
}
