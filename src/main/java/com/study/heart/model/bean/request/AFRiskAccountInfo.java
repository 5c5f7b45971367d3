/*
 * Holds a join flag and a join time for an AF risk account; a new instance reads as not joined,
 * with joinTime 0, until the setters are called.
 */
package com.study.heart.model.bean.request;

public class AFRiskAccountInfo {

    private boolean join;
    private long joinTime;

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

}
