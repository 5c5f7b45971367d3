/*
 * Sets the header question and tips, then adds one question with one answer and no related
 * content, which gives a single plain expandable entry.
 */
package com.study.apnea.view.fragment.help;

import com.study.apnea.R;

public class ApneaHelp305Fragment extends ApneaBaseHelpFragment {


    @Override
    public void initListData() {
        getmTvQuestion().setText(R.string.tv_help_question305);
        getmTvAnswer().setText(R.string.tv_help_question305_tips);
        getmQuestions().add(getResources().getString(R.string.apnea_help_305_child_answer1_related2));
        getmAnswers().add(getResources().getString(R.string.apnea_help_305_child_answer2));
    }
}
