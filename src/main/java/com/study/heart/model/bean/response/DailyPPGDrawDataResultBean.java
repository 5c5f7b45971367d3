/*
 * Holds one daily PPG drawing result: the draw payload plus four integer codes for type, style,
 * proposal and sport status. The codes are stored as given with no range check and default to 0
 * when unset.
 */
package com.study.heart.model.bean.response;

import com.study.heart.model.bean.request.PPGDrawDataBean;

public class DailyPPGDrawDataResultBean {
    private int type;

    private int style;

    /**
     * Held by reference; null until setPpgDrawData is called.
     */
    private PPGDrawDataBean ppgDrawData;

    private int proposal;

    private int sportStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PPGDrawDataBean getPpgDrawData() {
        return ppgDrawData;
    }

    public void setPpgDrawData(PPGDrawDataBean ppgDrawData) {
        this.ppgDrawData = ppgDrawData;
    }


    public int getProposal() {
        return proposal;
    }

    public void setProposal(int proposal) {
        this.proposal = proposal;
    }

    public int getSportStatus() {
        return sportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
