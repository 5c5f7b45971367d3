/*
 * Keeps one cached QuestionnaireBean built from PreferenceStore values, with -1 meaning an answer
 * was never stored. getInstance lazily creates the shared manager, whose constructor fills the
 * cache. saveQuestionnaire writes the eight answers to preferences and the cache together, and
 * reloadQuestionnaire rebuilds the cache from storage. countRiskFactors scores the cached answers.
 * The written flag, the score and the score-calculated flag are read and written straight through
 * preferences, bypassing the cache.
 */
package com.study.heart.model.questionnaire;

import android.content.SharedPreferences;

import com.study.heart.model.bean.QuestionnaireBean;
import com.study.heart.util.PreferenceStore;

public class QuestionnaireManager {

    private static final String TAG = "b";

    private static QuestionnaireManager instance;

    private QuestionnaireBean cachedBean;

    /**
     * Public constructor: instances made directly get their own cache separate from getInstance's
     * shared one.
     */
    public QuestionnaireManager(){
        cachedBean = loadQuestionnaire();
    }

    /**
     * Reads preferences only while the cache is null; otherwise it returns the cached bean even if
     * the stored values have changed since.
     */
    public QuestionnaireBean loadQuestionnaire(){
        if(cachedBean == null) {
            int xfxc = PreferenceStore.getInt("xfxc", -1);
            int xhqd = PreferenceStore.getInt("xhqd", -1);
            int gxy = PreferenceStore.getInt("gxy", -1);
            int tnb = PreferenceStore.getInt("tnb", -1);
            int gxb = PreferenceStore.getInt("gxb", -1);
            int yjsmhxza = PreferenceStore.getInt("yjsmhxza", -1);
            int xlsj = PreferenceStore.getInt("xlsj", -1);
            int jzxgnkj = PreferenceStore.getInt("jzxgnkj", -1);

            boolean isWriteQuestionnaire = PreferenceStore.getBoolean("writeQuestionnaire", false);
            int questionScore = PreferenceStore.getInt("questionnaireScore", 0);

            cachedBean = new QuestionnaireBean();
            cachedBean.setXfxc(xfxc);
            cachedBean.setXhqd(xhqd);
            cachedBean.setGxy(gxy);
            cachedBean.setTnb(tnb);
            cachedBean.setGxb(gxb);
            cachedBean.setYjsmhxza(yjsmhxza);
            cachedBean.setXlsj(xlsj);
            cachedBean.setJzxgnkj(jzxgnkj);
            cachedBean.setWriteQuestionnaire(isWriteQuestionnaire);
            cachedBean.setQuestionScore(questionScore);

        }
        return cachedBean;
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static QuestionnaireManager getInstance() {
        if(instance == null){
            synchronized (QuestionnaireManager.class){
                if(instance == null){
                    instance = new QuestionnaireManager();
                }
            }
        }
        return instance;
    }

    public boolean isQuestionnaireWritten(){
        SharedPreferences preferences = PreferenceStore.getPrefs();
        return preferences.getBoolean("key_iswritequestion", false);
    }

    public void setQuestionnaireWritten(boolean written){
        PreferenceStore.getPrefs().edit().putBoolean("key_iswritequestion", written).apply();
    }

    public int getQuestionnaireScore(){
        SharedPreferences preferences = PreferenceStore.getPrefs();
        return preferences.getInt("questionnaireScore", 0);
    }

    public void setQuestionnaireScore(int score){
        PreferenceStore.getPrefs().edit().putInt("questionnaireScore", score).apply();
    }

    public void setScoreCalculated(boolean isCalculate){
        PreferenceStore.getPrefs().edit().putBoolean("score_calculate", isCalculate).apply();
    }

    /**
     * A null bean is ignored. Only the eight answers are saved; the written flag and score in the
     * stored and cached bean stay as they were.
     */
    public void saveQuestionnaire(QuestionnaireBean bean){
        if(bean != null){
            int xfxc = bean.getXfxc();
            int xhqd = bean.getXhqd();
            int gxy = bean.getGxy();
            int tnb = bean.getTnb();
            int gxb = bean.getGxb();
            int yjsmhxza = bean.getYjsmhxza();
            int xlsj = bean.getXlsj();
            int jzxgnkj = bean.getJzxgnkj();
            SharedPreferences.Editor editor = PreferenceStore.getPrefs().edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.putInt("xfxc", xfxc)
                    .putInt("xhqd", xhqd)
                    .putInt("gxy", gxy)
                    .putInt("tnb", tnb)
                    .putInt("gxb", gxb)
                    .putInt("yjsmhxza", yjsmhxza)
                    .putInt("xlsj", xlsj)
                    .putInt("jzxgnkj", jzxgnkj)
                    .apply();

            // The cache is non-null here because the constructor has already loaded it, so later
            // reads see the saved answers without a reload.
            cachedBean.setXfxc(xfxc);
            cachedBean.setXhqd(xhqd);
            cachedBean.setGxy(gxy);
            cachedBean.setTnb(tnb);
            cachedBean.setGxb(gxb);
            cachedBean.setYjsmhxza(yjsmhxza);
            cachedBean.setXlsj(xlsj);
            cachedBean.setJzxgnkj(jzxgnkj);
        }
    }

    public void reloadQuestionnaire(){
        // Clearing first is required: loadQuestionnaire returns the existing cache when it is
        // non-null, so without this no reload would happen.
        cachedBean = null;
        cachedBean = loadQuestionnaire();
    }

    /**
     * Only an answer equal to 1 counts. xlsj adds 2 and gxy, gxb, yjsmhxza and jzxgnkj add 1 each,
     * so the maximum is 6. Unanswered (-1) or 0 answers add nothing, and xfxc, xhqd and tnb do not
     * count. For example, gxy = 1 and xlsj = 1 give 3.
     */
    public int countRiskFactors(){
        int score = 0;

        if(cachedBean != null){
            int gxy = cachedBean.getGxy();
            int gxb = cachedBean.getGxb();
            int yjsmhxza = cachedBean.getYjsmhxza();
            score += (gxy==1 ? 1 : 0);
            score += (gxb==1 ? 1 : 0);
            score += (yjsmhxza==1 ? 1 : 0);
            score += (cachedBean.getXlsj()==1 ? 2 : 0);
            score += (cachedBean.getJzxgnkj()==1 ? 1 : 0);
        }
        return score;
    }

}
