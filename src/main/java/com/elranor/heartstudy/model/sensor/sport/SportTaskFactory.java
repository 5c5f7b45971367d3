/*
 * Builds a fresh list of the four sport tasks in a fixed order: step, ride, run, then sum. Each
 * task is cast to raw Callable so the caller's type parameter T applies.
 */
package com.elranor.heartstudy.model.sensor.sport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SportTaskFactory {

    public static <T> List<? extends Callable<T>> createTasks() {
        List<Callable<T>> tasks = new ArrayList<>(2);
        tasks.add((Callable) new SportStepTask());
        tasks.add((Callable) new SportRideTask());
        tasks.add((Callable) new SportRunTask());
        tasks.add((Callable) new SportSumTask());
        return tasks;
    }
}
