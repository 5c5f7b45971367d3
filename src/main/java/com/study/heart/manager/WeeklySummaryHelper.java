/*
 * Builds a two-part weekly text from string resources: a summary of this week's numbers and a
 * proposal picked by comparing this week with the week before. In both arrays index 0 is used as
 * totalDays and index 1 as the abnormal count. The proposal also depends on the flag and premature
 * status read from UserFlagManager. Each branch picks one fixed resource, and the summary fills
 * "$n" placeholders by plain text replacement.
 */
package com.study.heart.manager;

import android.content.Context;

import com.study.common.util.AppHolder;
import com.study.heart.R;

/**
 * 每周总结文案提示
 */
public class WeeklySummaryHelper {

    /**
     * 构建每周总结和建议
     *
     * @param weekData 本周总数据
     * @param dataBeforeOneWeek 上周总数据
     * @return String[]{建议，总结}
     */
    public static String[] buildWeeklySummary(int[] weekData, int[] dataBeforeOneWeek, int dayOfWeek) {
        Context context = AppHolder.get();
        String proposal = "";
        String summary = "";
        // When dayOfWeek is below 2 or totalDays is below 10, both parts are the same
        // weekly_proposal_0 text, and the previous week's array is not read.
        if (dayOfWeek < 2 || weekData[0] < 10) {
            summary = proposal = context.getString(R.string.weekly_proposal_0);
        } else {
            //第一部分总结
            int totalDays = weekData[0];
            // Summary_2 adds the abnormal count as $3. $2 is integer division, so 45 days gives 6.
            if (weekData[1] > 0) {
                summary = context.getString(R.string.weekly_summary_2)
                        .replace("$1", totalDays + "")
                        .replace("$2", totalDays / 7 + "")
                        .replace("$3", weekData[1] + "");
            } else {
                summary = context.getString(R.string.weekly_summary_1)
                        .replace("$1", totalDays + "")
                        .replace("$2", totalDays / 7 + "");
            }

            //第二部分建议
            proposal = buildProposal(context, weekData, dataBeforeOneWeek);
        }
        // The order is proposal first, then summary.
        return new String[]{proposal, summary};
    }

    private static String buildProposal(Context context, int[] weekData, int[] dataBeforeOneWeek) {
        String proposal = "";
        byte flag = UserFlagManager.getInstance().getFlag();
        byte prematureFlag = UserFlagManager.getInstance().getPrematureStatus();
        int increTotal = weekData[0] - dataBeforeOneWeek[0];
        int exCurrAbnormal = weekData[1];
        int exPreAbnormal = dataBeforeOneWeek[1];
        // incrementRate is the change in abnormal share in percentage points. For example, 3 of 60
        // this week (5.0) against 2 of 50 last week (4.0) gives 1.0. With no previous total it
        // stays 1.0 and counts as rising. weekData[0] is at least 10 here, so the division is
        // never by zero.
        double incrementRate = 1.0d;
        if (dataBeforeOneWeek[0] > 0) {
            incrementRate = exCurrAbnormal / (double) weekData[0] * 100 - exPreAbnormal / (double) dataBeforeOneWeek[0] * 100;
        }
        // With no abnormal count this week, only totalDays and its change decide, and the flags
        // are ignored.
        if (exCurrAbnormal == 0) {
            proposal = proposalByDelta(context, weekData[0], increTotal);
        } else {
            // Flag 1 or premature status 2 is checked first, so flag 2 with premature status 2
            // takes this branch. When neither pair matches, for example 0 and 0, the proposal
            // stays empty.
            if (flag == 1 || prematureFlag == 2) {
                proposal = proposalByTrend(context, increTotal, incrementRate);
            } else if (flag == 2 || prematureFlag == 3) {
                proposal = premiumProposalByTrend(context, increTotal, incrementRate);
            }
        }
        return proposal;
    }

    /**
     * A 3×3 grid: the sign of the week-over-week change, crossed with totalDays above 150, below
     * 50, or 50 to 150 inclusive. For example, totalDays 120 with a change of -5 gives
     * weekly_proposal_8.
     */
    private static String proposalByDelta(Context context, int totalDays, int incrementTotal) {
        String proposal = "";
        if (incrementTotal > 0) {
            if (totalDays > 150) {
                proposal = context.getString(R.string.weekly_proposal_1);
            } else if (totalDays < 50) {
                proposal = context.getString(R.string.weekly_proposal_3);
            } else {
                proposal = context.getString(R.string.weekly_proposal_2);
            }
        } else if (incrementTotal == 0) {
            if (totalDays > 150) {
                proposal = context.getString(R.string.weekly_proposal_4);
            } else if (totalDays < 50) {
                proposal = context.getString(R.string.weekly_proposal_6);
            } else {
                proposal = context.getString(R.string.weekly_proposal_5);
            }
        } else if (incrementTotal < 0) {
            if (totalDays > 150) {
                proposal = context.getString(R.string.weekly_proposal_7);
            } else if (totalDays < 50) {
                proposal = context.getString(R.string.weekly_proposal_9);
            } else {
                proposal = context.getString(R.string.weekly_proposal_8);
            }
        }
        return proposal;
    }

    /**
     * A 3×3 grid: the sign of increTotal crossed with the sign of incrementRate. For example, a
     * change of +4 with a rate of -0.5 gives weekly_proposal_12. The rate equals 0 only when both
     * weeks' shares are the same double.
     */
    private static String proposalByTrend(Context context, int incrementTotal, double incrementRate) {
        String proposal = "";
        if (incrementTotal > 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_10);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_11);
            } else {
                proposal = context.getString(R.string.weekly_proposal_12);
            }
        } else if (incrementTotal == 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_13);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_14);
            } else {
                proposal = context.getString(R.string.weekly_proposal_15);
            }
        } else if (incrementTotal < 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_16);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_17);
            } else {
                proposal = context.getString(R.string.weekly_proposal_18);
            }
        }
        return proposal;
    }

    /**
     * The same grid as proposalByTrend, mapped to weekly_proposal_28 through 36. It is used when
     * flag is 2 or premature status is 3.
     */
    private static String premiumProposalByTrend(Context context, int incrementTotal, double incrementRate) {
        String proposal = "";
        if (incrementTotal > 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_28);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_29);
            } else {
                proposal = context.getString(R.string.weekly_proposal_30);
            }
        } else if (incrementTotal == 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_31);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_32);
            } else {
                proposal = context.getString(R.string.weekly_proposal_33);
            }
        } else if (incrementTotal < 0) {
            if (incrementRate > 0) {
                proposal = context.getString(R.string.weekly_proposal_34);
            } else if (incrementRate == 0) {
                proposal = context.getString(R.string.weekly_proposal_35);
            } else {
                proposal = context.getString(R.string.weekly_proposal_36);
            }
        }
        return proposal;
    }

}
