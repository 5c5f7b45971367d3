/*
 * Turns one night's OSA result into hourly bar chart entries and maps a risk level to display text
 * and an icon. buildBarChartData sums apnea counts per hour through sumCountsByHour, then walks
 * the sleep span one hour at a time to build one bar per step. The risk methods share one mapping:
 * -1 means no data, 0 and 1 share the normal text, 2 to 4 map to low, medium and high, and any
 * other value gives an empty string or 0.
 */
package com.study.apnea.utils.convert;

import android.content.Context;

import com.study.apnea.ApneaApplication;
import com.study.apnea.R;
import com.study.apnea.model.bean.BarChartBean;
import com.study.apnea.model.bean.algorithm.OsaAppOutputOsaS;
import com.study.apnea.model.bean.algorithm.OsaAppOutputS;
import com.study.apnea.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：将OsaAppOutputS转变成图表数据，以及风险等级对应的文字和图标
 */
public class OsaReportUtils {

    /**
     * 计算每个小时的呼吸暂停次数之和
     *
     * @param timeStamps  时间戳数组
     * @param apneaCounts 对应每个时间戳的呼吸暂停次数数组
     * @return 以整点时间为键的次数Map
     */
    private static Map<String, Integer> sumCountsByHour(long[] timeStamps, int[] apneaCounts) {
        // Keys are the hour-truncated timestamp as a decimal string, the same form
        // buildBarChartData looks up; entries in the same hour add up, so counts 2 and 3 at two
        // times in one hour give 5. apneaCounts must be at least as long as timeStamps, and a null
        // array gives an empty map.
        Map<String, Integer> results = new HashMap<>();

        if (timeStamps == null || apneaCounts == null) {
            return results;
        }

        for (int i = 0; i < timeStamps.length; i++) {
            String key = String.valueOf(TimeUtils.truncateToHour(timeStamps[i]));
            if (results.containsKey(key)) {
                results.put(key, results.get(key) + apneaCounts[i]);
            } else {
                results.put(key, apneaCounts[i]);
            }
        }
        return results;
    }

    /**
     * 将Osa分析结果转换成柱形图需要的数据
     *
     * @param info AppOsaS
     * @return null or data
     */
    public static List<BarChartBean> buildBarChartData(OsaAppOutputS info) {
        if (info == null) {
            return null;
        }
        // Null input or a span that does not end after it starts yields null, while a missing OSA
        // section yields an empty list.
        long sleepStartTime = info.getStartTimeStamp();
        long sleepEndTime = info.getEndTimeStamp();
        if (sleepStartTime >= sleepEndTime) {
            return null;
        }

        long begin = TimeUtils.truncateToHour(sleepStartTime);
        long end = TimeUtils.truncateToHour(sleepEndTime);

        List<BarChartBean> barChartBeans = new ArrayList<>();
        OsaAppOutputOsaS osaS = info.getAppOsa();
        if (osaS != null) {
            Map<String, Integer> dataMap = sumCountsByHour(osaS.getOsaCntHalHourTime(), osaS.getOsaCntPerHour());
            // Runs from the truncated start to the truncated end inclusive, stepping 3600000 ms
            // (one hour) per bar.
            long i = begin;
            while (i <= end) {
                String key = String.valueOf(i);
                BarChartBean newData = new BarChartBean();
                // Only hours absent from the map get the 0.1 placeholder; an hour present with a
                // count of 0 keeps 0, and map entries outside the loop range are never used.
                if (dataMap.containsKey(key)) {
                    newData.setCount(dataMap.get(key));
                } else {
                    if (i != end) {
                        // 不是结束时间所在的小时且没有呼吸暂停，默认设置一个小数
                        newData.setCount(0.1f);
                    } else {
                        if (i > sleepEndTime) {
                            return barChartBeans;
                        }
                        newData.setCount(0.1f);

                    }
                }
                // The first bar's start label is clamped to the actual sleep start and the last
                // bar's end label to the actual sleep end: with steps from 23:00 and a sleep span
                // of 23:20 to 01:10, the bars read 23:20 to 00:00, 00:00 to 01:00 and 01:00 to
                // 01:10.
                if (i < sleepStartTime) {
                    newData.setHalfHourStartTime(TimeUtils.formatHourMinute(sleepStartTime));
                } else {
                    newData.setHalfHourStartTime(TimeUtils.formatHourMinute(i));
                }

                // i is advanced before the end label is chosen, so it now holds the next step,
                // which is where this bar ends.
                i += 3600000L;
                if (i > sleepEndTime) {
                    newData.setHalfHourendTime(TimeUtils.formatHourMinute(sleepEndTime));
                } else {
                    newData.setHalfHourendTime(TimeUtils.formatHourMinute(i));
                }
                barChartBeans.add(newData);

                // Every bar carries the whole night's start and end, formatted as month/day
                // hour:minute.
                newData.setAllDaySleepStartTime(TimeUtils.formatTime(info.getStartTimeStamp(), "MM/dd HH:mm"));
                newData.setAllDaySleepEndTime(TimeUtils.formatTime(info.getEndTimeStamp(), "MM/dd HH:mm"));
            }
        }
        return barChartBeans;
    }

    public static String getRiskProposal(int riskLevel) {
        String result = "";
        Context context = ApneaApplication.getContext();
        if (riskLevel == -1) {
            result = context.getString(R.string.risk_proposal_no_data);
        } else if (riskLevel == 0 || riskLevel == 1) {
            result = context.getString(R.string.risk_proposal_normal);
        } else if (riskLevel == 2) {
            result = context.getString(R.string.risk_proposal_low);
        } else if (riskLevel == 3) {
            result = context.getString(R.string.risk_proposal_mid);
        } else if (riskLevel == 4) {
            result = context.getString(R.string.risk_proposal_high);
        }
        return result;
    }


    public static String getRiskName(int riskLevel) {
        String result = "";
        Context context = ApneaApplication.getContext();
        if (riskLevel == -1) {
            result = context.getString(R.string.text_null);
        } else if (riskLevel == 0 || riskLevel == 1) {
            result = context.getString(R.string.risk_normal);
        } else if (riskLevel == 2) {
            result = context.getString(R.string.risk_name_low);
        } else if (riskLevel == 3) {
            result = context.getString(R.string.risk_name_mid);
        } else if (riskLevel == 4) {
            result = context.getString(R.string.risk_name_high);
        }
        return result;
    }

    public static String getRiskLevel(int riskLevel) {
        String result = "";
        Context context = ApneaApplication.getContext();
        if (riskLevel == -1) {
            result = context.getString(R.string.text_null);
        } else if (riskLevel == 0 || riskLevel == 1) {
            result = context.getString(R.string.risk_normal);
        } else if (riskLevel == 2) {
            result = context.getString(R.string.risk_level_low);
        } else if (riskLevel == 3) {
            result = context.getString(R.string.risk_level_mid);
        } else if (riskLevel == 4) {
            result = context.getString(R.string.risk_level_high);
        }
        return result;
    }

    public static String getRiskMessage(int riskLevel) {
        String result = "";
        Context context = ApneaApplication.getContext();
        if (riskLevel == -1) {
            result = context.getString(R.string.risk_msg_current_null);
        } else {
            // The current-risk text is a format string whose placeholder gets the same name text
            // that getRiskName returns for levels 0 to 4; any other level leaves the result empty
            // without formatting.
            String risk = context.getString(R.string.risk_msg_current_risk);
            if (riskLevel == 0 || riskLevel == 1) {
                result = String.format(risk, context.getString(R.string.risk_normal));
            } else if (riskLevel == 2) {
                result = String.format(risk, context.getString(R.string.risk_name_low));
            } else if (riskLevel == 3) {
                result = String.format(risk, context.getString(R.string.risk_name_mid));
            } else if (riskLevel == 4) {
                result = String.format(risk, context.getString(R.string.risk_name_high));
            }
        }
        return result;
    }

    public static int getRiskIcon(int riskLevel) {
        int result = 0;
        if (riskLevel == -1) {
            result = R.drawable.nolevel;
        } else if (riskLevel == 0 || riskLevel == 1) {
            result = R.drawable.smile;
        } else if (riskLevel == 2 || riskLevel == 3) {
            result = R.drawable.nosmile;
        } else if (riskLevel == 4) {
            result = R.drawable.cry;
        }
        return result;
    }
}
