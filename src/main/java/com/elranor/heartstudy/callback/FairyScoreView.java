/*
 * Single callback that receives a FairyUserScore, on top of the loading and context hooks of
 * BaseView.
 */
package com.elranor.heartstudy.callback;

import com.elranor.heartstudy.model.bean.FairyUserScore;

public interface FairyScoreView extends BaseView {

    void onFairyScore(FairyUserScore fairyScore);

}
