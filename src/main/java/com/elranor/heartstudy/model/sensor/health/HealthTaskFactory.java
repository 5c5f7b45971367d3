/*
 * Builds a new list of the seven health fetch tasks on each call, in the order they are added; the
 * capacity of 7 matches that count, and the raw Callable casts let the list take whatever type
 * parameter T the caller picks.
 */
package com.elranor.heartstudy.model.sensor.health;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HealthTaskFactory {

    public static <T> List<? extends Callable<T>> createTasks() {
        List<Callable<T>> tasks = new ArrayList<>(7);
        tasks.add((Callable) new BloodPressureTask());
        tasks.add((Callable) new BloodSugarTask());
        tasks.add((Callable) new HeartRateTask());
        tasks.add((Callable) new SleepTask());
        tasks.add((Callable) new NormalSleepTask());
        tasks.add((Callable) new WeightTask());
        tasks.add((Callable) new Spo2Task());
        return tasks;
    }
}
