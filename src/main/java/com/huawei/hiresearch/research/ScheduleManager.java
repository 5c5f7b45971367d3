/*
 * Turns the schedule strategies of a research project into running timers. init fetches strategies
 * from the ScheduleProvider of ResearchManager.getInstance(), so ResearchManager.init must run
 * first, and every instance reads that one manager's provider whatever its config. For each
 * strategy it cancels any alarm left for the same id and request code, builds a TimeTask holding
 * the ScheduleTask windows from createTasks, starts it once or as a loop, and files it in the
 * shared map. close later stops the looping tasks in that map.
 */
package com.huawei.hiresearch.research;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfo;
import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.schedule.TimeTask;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * schedule的管理器
 */
public class ScheduleManager {

    public static final String TAG = "ScheduleManager";

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance.
     */
    private static volatile ScheduleManager instance;

    private ScheduleConfig config;

    private static final Object lockObj = new Object();

    /**
     * Static, so one map is shared by every ScheduleManager, including those ScheduleManagerRegistry
     * builds per project. Keyed by strategy id; a later task with the same id replaces the earlier
     * one.
     */
    private static Map<String, TimeTask> schedules = new ConcurrentHashMap<>();

    /**
     * Public, so ScheduleManagerRegistry creates instances besides the getInstance one.
     */
    public ScheduleManager() {

    }

    /**
     * 双重检查锁定单例模式
     *
     * @return ScheduleManager实例
     */
    public static ScheduleManager getInstance() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new ScheduleManager();
                }
            }
        }
        return instance;
    }

    /**
     * init
     *
     * @param context
     *            上下文
     * @param researchConfig2
     *            配置信息
     */
    public void init(Context context, ScheduleConfig researchConfig2) {
        // config is set before subscribing, so getConfig works as soon as init returns;
        // ScheduleManagerRegistry reads its code right after. The clear drops the tasks of every
        // instance, not only this one's.
        this.config = researchConfig2;
        schedules.clear();
        ResearchManager.getInstance().getScheduleProvider().getScheduleStrategyInfos().subscribe(res -> {
            // The response data and its strategy list must be non-null, or the callback fails with
            // a NullPointerException.
            List<ScheduleStrategyInfo> schedulesInfos = res.getData().getScheduleStrategyList();
            Logger.d("ScheduleManager", "init", "get schedule task,size is :" + res.getData().getTotal());
            // Cancelling first clears an alarm left under the same action and request code before
            // the new TimeTask schedules its own.
            for (ScheduleStrategyInfo scheduleStrategyInfo : schedulesInfos) {
                // 取消闹钟。
                cancelTasks(scheduleStrategyInfo, context);
                // 创建调度器
                TimeTask timeTask = new TimeTask(context, scheduleStrategyInfo.getStrategyId(),
                        scheduleStrategyInfo.getRequestCode(), scheduleStrategyInfo.getScheduleType());
                timeTask.addHandler(researchConfig2.getTimeHandler());
                // 创建时间准线
                List<ScheduleTask> tasks = createTasks(scheduleStrategyInfo, context);
                timeTask.setTasks(tasks);
                // 启动调度器
                if ("0".equalsIgnoreCase(scheduleStrategyInfo.getScheduleType())) {
                    // Type "0" is the one-shot case, matching the single one-hour window that
                    // createTasks builds for it. Every other type value starts a loop.
                    timeTask.startOnceTask();
                } else {
                    timeTask.startLooperTask(true);
                }
                // 注册调度器到调度器管理器中。
                schedules.put(scheduleStrategyInfo.getStrategyId(), timeTask);
                Logger.d(TAG, "init", "create task,id is :" + scheduleStrategyInfo.getStrategyId());
            }
        }, err -> {
            // Errors are only logged. Because the map was cleared beforehand, no tasks remain
            // after a failed fetch.
            Logger.e(TAG, "init", "get schedule data failed", err);
        });
    }

    /**
     * 移除闹钟
     *
     * @param context
     *            上下文。
     * @param action
     *            action
     * @param code
     *            code
     */
    private void cancelAlarmManager(Context context, String action, int code) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancel is reached
        // only for an existing one. Matching uses the action and request code: strategy id "s1"
        // with code 7 targets only the broadcast registered for "s1" and 7.
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(action);
        PendingIntent sender = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            PendingIntent pi = getPendingIntent(context, action, code);
            am.cancel(pi);
        }
    }

    /**
     * 获取闹钟信息。
     *
     * @param context
     *            上下文
     * @param action
     *            action
     * @param code
     *            code
     * @return PendingIntent
     */
    private PendingIntent getPendingIntent(Context context, String action, int code) {
        Intent intent = new Intent();
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000, the length of a one-shot window.
     */
    private final long delayTime = 1000 * 60 * 60L;

    /**
     * 创建任务。
     *
     * @param strategy
     *            策略。
     * @param context
     *            上下文。
     * @return 返回执行一次策略产生的任务。
     */
    private List<ScheduleTask> createTasks(ScheduleStrategyInfo strategy, Context context) {
        List<ScheduleTask> tasks = new ArrayList<>();
        Logger.d(TAG, "createTasks", "create task,type is :" + strategy.getScheduleType());
        if ("0".equalsIgnoreCase(strategy.getScheduleType())) {
            // 如果只执行一次则 当前时间加1小时。
            ScheduleTask task = new ScheduleTask();
            task.setActivities(strategy.getActivities());
            task.setTaskType(strategy.getScheduleType());
            task.setStartTime(System.currentTimeMillis());
            task.setEndTime(System.currentTimeMillis() + delayTime);
            tasks.add(task);
        } else {
            Logger.d(TAG, "createTasks", "create task,time is :" + strategy.getTimes());
            // Builds one task per entry in getTimes. Start is DateUtil.getSpecificTime(t) and end
            // is start plus the parsed expires span. The parsed interval both rolls the window
            // forward in changeTask and is stored on the task.
            for (String t : strategy.getTimes()) {
                ScheduleTask task = new ScheduleTask();
                task.setActivities(strategy.getActivities());
                task.setTaskType(strategy.getScheduleType());
                task.setStartTime(DateUtil.getSpecificTime(t));
                task.setEndTime(DateUtil.getSpecificTime(t) + parseInterval(strategy.getExpires()));
                long interval = parseInterval(strategy.getInterval());
                task.setInterval(interval);
                tasks.add(changeTask(task, interval));
            }
            // Orders the tasks by ascending start time.
            Collections.sort(tasks, new Comparator<ScheduleTask>() {
                @Override
                public int compare(ScheduleTask t1, ScheduleTask t2) {
                    long sub = t1.getStartTime() - t2.getStartTime();
                    if (sub >= 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return tasks;
    }

    /**
     * 取消调度器。
     *
     * @param strategy
     *            策略。
     * @param context
     *            上下文。
     */
    private void cancelTasks(ScheduleStrategyInfo strategy, Context context) {
        cancelAlarmManager(context, strategy.getStrategyId(), strategy.getRequestCode());
    }

    /**
     * Any character other than 0–9 matches, so parseInterval keeps only the digits.
     */
    private final Pattern nonDigitPattern = Pattern.compile("[^0-9]");

    /**
     * 解析间隔。
     *
     * @param strInterval
     *            间隔字符串。
     * @return 返回解析后的时间间隔。
     */
    private long parseInterval(String strInterval) {
        // Digits are pulled from anywhere in the string, and the unit comes from its last
        // character, case-sensitive. "2H" gives 7,200,000 and "3D" gives 259,200,000, while "2h",
        // an unknown suffix or no digits gives 0. A null argument throws NullPointerException from
        // matcher.
        Matcher m = nonDigitPattern.matcher(strInterval);
        int interval = 0;
        try {
            // More digits than an int holds also raise NumberFormatException, which leaves
            // interval at 0.
            interval = Integer.parseInt(m.replaceAll("").trim());
        } catch (NumberFormatException nfe) {
            // 格式错误时按0处理
        }
        long time = 0;
        if (strInterval.endsWith("H")) {
            time = interval * 3600000L;
        }
        if (strInterval.endsWith("D")) {
            time = interval * 86400000L;
        }
        if (strInterval.endsWith("M")) {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // A month is counted as the number of days in the current month: "1M" in a 30-day
            // month gives 30 × 86,400,000 = 2,592,000,000.
            long month = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            time = interval * (24 * 60 * 60 * 1000L) * month;
        }
        return time;
    }

    /**
     * 如果开始时间和结束时间都早于当前时间，则按interval后移，直到不再都早于当前时间。
     *
     * @param task
     *            task。
     * @param interval
     *            间隔。
     * @return 返回ScheduleTask。
     */
    private ScheduleTask changeTask(ScheduleTask task, long interval) {
        // Example with a one-day interval: at now 10:00, a window of 08:00–09:00 today lies wholly
        // before now, so it moves to 08:00–09:00 tomorrow and the recursive call stops there. A
        // window that contains now, or a non-positive interval, is returned unchanged, and the
        // positive check also keeps the recursion finite.
        long now = System.currentTimeMillis();
        if (interval > 0 && task.getStartTime() < now && task.getEndTime() < now) {
            task.setStartTime(task.getStartTime() + interval);
            task.setEndTime(task.getEndTime() + interval);
            changeTask(task, interval);
        }
        return task;
    }

    /**
     * 停止循环任务并释放其上下文
     */
    public void close() {
        // Only type "1" tasks are stopped. The map is static, so this affects tasks started by any
        // instance, and entries stay in the map.
        for (TimeTask task : schedules.values()) {
            if ("1".equalsIgnoreCase(task.getTaskType())) {
                task.stopLooper();
                task.onClose();
            }
        }
        // Contexts are cleared in a second pass, after every looping task has been stopped and
        // closed.
        for (TimeTask task : schedules.values()) {
            if ("1".equalsIgnoreCase(task.getTaskType())) {
                if (task.getContext() != null) {
                    task.setContext(null);
                }
            }
        }
    }

    /**
     * Null until init or setConfig runs.
     */
    public ScheduleConfig getConfig() {
        return config;
    }

    public void setConfig(ScheduleConfig config) {
        this.config = config;
    }
}
