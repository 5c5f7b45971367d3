/*
 * Drives a list of time-windowed ScheduleTasks with AlarmManager. runTasks finds the first task
 * whose window contains the current time, notifies every registered TaskListener, moves that
 * task's window forward by its interval and arms one alarm for the next task. The alarm is a
 * broadcast carrying this instance's action. A TimeTaskReceiver registered by startLooperTask
 * catches it and calls runTasks again, so a loop keeps itself going one alarm at a time. setTasks
 * must supply the list before any run, and stopLooper cancels the alarm and unregisters the
 * receiver.
 */
package com.huawei.hiresearch.bridge.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeTask<T extends ScheduleTask> {

    /**
     * setTasks stores the caller's list itself, and runTasks rewrites start and end times on these
     * task objects in place.
     */
    private List<T> tasks;
    private Context context;
    private int requestCode;
    /**
     * Built once per TimeTask instance, with that instance's action and requestCode.
     */
    private PendingIntent alarmIntent = null;
    /**
     * runTasks calls each handler in insertion order, and onClose empties the list.
     */
    private List<TaskListener> listeners = new ArrayList<>();
    /**
     * Serves both as the receiver's IntentFilter action and as the alarm intent's action, which is
     * how an alarm reaches this instance's receiver.
     */
    String action;
    private final String taskType;
    /**
     * Non-null only between startLooperTask and stopLooper; runTasks checks it to decide whether
     * stale windows may be skipped forward.
     */
    private TimeTaskReceiver receiver;

    /**
     * @param context     上下文
     * @param action      the alarm broadcast's action (the strategy id)
     * @param requestCode the alarm's request code
     * @param taskType    "0" runs once, "1" loops
     */
    public TimeTask(Context context, String action, int requestCode, String taskType) {
        this.context = context;
        this.action = action;
        this.requestCode = requestCode;
        this.taskType = taskType;
    }

    public void addHandler(TaskListener handler) {
        // Null handlers are ignored; a handler added twice is called twice per run.
        if (handler != null) {
            listeners.add(handler);
        }
    }

    public void setTasks(List<T> tasks) {
        // Must be a non-null list before any start or run method, since runTasks iterates it
        // directly.
        this.tasks = tasks;
    }

    public String getTaskType() {
        return taskType;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Runs the task that is due now, if any; a run-once strategy sets no alarm for later.
     */
    public void startOnceTask() {
        // runTasks(false) still arms an alarm after a due task runs. The false only suppresses
        // reporting and alarming a task that has not started. With no receiver registered, stale
        // windows are not skipped forward either.
        runTasks(false);
    }

    /**
     * Listens for this task's alarm, then runs what is due and arms the alarm for the next task.
     */
    public void startLooperTask(boolean isFramework) {
        // The receiver is registered only once, so repeated calls just run the tasks again. It is
        // assigned before runTasks, so the first run already skips stale windows.
        if (receiver == null) {
            receiver = new TimeTaskReceiver();
            receiver.timeTask = this;
            IntentFilter filter = new IntentFilter(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 and later require an export flag; the receiver is registered as not
                // exported.
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
        runTasks(isFramework);
    }

    /**
     * Cancels the pending alarm and stops listening for it.
     */
    public void stopLooper() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the cached PendingIntent, so it matches the alarm that setAlarm armed for this
        // instance.
        alarmManager.cancel(getPendingIntent());
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Drops the handlers, so a later alarm runs nothing.
     */
    public void onClose() {
        // The alarm and receiver stay active, so later runs still move windows and re-arm alarms
        // but notify nobody.
        listeners.clear();
    }

    /**
     * 执行到期的任务，并为下一个任务设置闹钟
     */
    public void runTasks(boolean isFramework) {
        int position = 0;
        // Records whether any stale window was moved, so a catch-up alarm can be set if nothing
        // runs.
        boolean advanced = false;
        // position is 1-based, so tasks.get(position) is the task after the current one.
        for (T task : tasks) {
            position++;
            long current = System.currentTimeMillis();
            long startTime = task.getStartTime();
            long endTime = task.getEndTime();
            // Only while the receiver is registered and the interval is positive, a window that
            // ended before now jumps ahead by whole intervals until its end passes now. Example:
            // interval 60000, end 1000, now 130000 gives (129000 / 60000 + 1) * 60000 = 180000, so
            // the end becomes 181000 and the start moves by the same amount.
            if (receiver != null && endTime < current && task.getInterval() > 0) {
                long skip = ((current - endTime) / task.getInterval() + 1) * task.getInterval();
                task.setStartTime(startTime + skip);
                task.setEndTime(endTime + skip);
                startTime = task.getStartTime();
                endTime = task.getEndTime();
                advanced = true;
            }

            // The window is inclusive at both ends. Only the first matching task in list order
            // runs, because this branch returns.
            if (startTime <= current && endTime >= current) {
                /**
                 * 遍历注册到框架的观察者们
                 */
                for (TaskListener listener : listeners) {
                    listener.onTaskRun(task);
                    Log.d("TimeTask", "exec task，time：" + new Date(task.getStartTime()));
                }

                // Moved one interval after running, so the next call does not run the same window
                // again; with interval 0 the window stays where it is.
                task.setStartTime(task.getStartTime() + task.getInterval());
                task.setEndTime(task.getEndTime() + task.getInterval());

                /**
                 * If only 1 task then schedule its next run
                 */
                if (tasks.size() == 1) {
                    setAlarm(task.getStartTime());
                    Log.d("TimeTask", "add future task,start time is " + task.getStartTime() + " time：" + new Date(task.getStartTime()));
                } else {
                    /**
                     * Current alarm is for the last series of looper tasks
                     */
                    if (position == tasks.size()) {
                        // Wraps to the first task, whose start may already have been moved by an
                        // earlier run.
                        setAlarm(tasks.get(0).getStartTime());
                        Log.d("TimeTask", "add future task,start time is " + tasks.get(0).getStartTime() + " time：" + new Date(task.getStartTime()));
                    } else {
                        /**
                         * Setting the next looper task as alarm
                         */
                        setAlarm(tasks.get(position).getStartTime());
                        Log.d("TimeTask", "add future task,start time is " + DateUtil.getDateStr(tasks.get(position).getStartTime()));
                    }
                }
                return;
            } else if (isFramework && startTime > current && endTime > current) {
                for (TaskListener listener : listeners) {
                    listener.onTaskScheduled(task);
                }
                Log.d("TimeTask", "add future task,time is " + DateUtil.getDateStr(task.getStartTime()));
                setAlarm(task.getStartTime());
                return;
            }
        }
        if (advanced) {
            // Nothing ran or was scheduled, but a window moved, so the alarm goes to the earliest
            // start among all tasks. An empty list never sets advanced, so no alarm is set.
            long next = Long.MAX_VALUE;
            for (T task : tasks) {
                next = Math.min(next, task.getStartTime());
            }
            setAlarm(next);
        }
    }


    /**
     * 设置闹钟，到时发送alarm intent给broadcast receiver
     */
    private void setAlarm(long timeInMills) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent();
        // Uses RTC_WAKEUP with wall-clock milliseconds and picks the most exact call the platform
        // offers. Setting an alarm again with the same PendingIntent replaces the earlier one, so
        // at most one alarm per instance is pending.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMills, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMills, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMills, pendingIntent);
        }
    }

    private PendingIntent getPendingIntent() {
        // Created lazily and reused, so setAlarm and stopLooper always act on the same
        // PendingIntent.
        if (alarmIntent == null) {
            Intent intent = new Intent();
            intent.setAction(action);
            alarmIntent = PendingIntent.getBroadcast(context, this.requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return alarmIntent;
    }


    public class TimeTaskReceiver extends BroadcastReceiver {
        /**
         * startLooperTask assigns the owning instance right after construction.
         */
        TimeTask timeTask;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Receiver", "receiver intent,exec looper task:time：" + DateUtil.formatDate(new Date()));
            // Alarm-driven runs pass false, so they never call onTaskScheduled; only a due task or
            // a catch-up sets the next alarm.
            timeTask.runTasks(false);
        }
    }

}
