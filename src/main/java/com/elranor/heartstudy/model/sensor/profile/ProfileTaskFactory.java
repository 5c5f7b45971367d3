/*
 * Builds a one-element list holding a new ProfileFeatureTask, cast to raw Callable so the caller
 * picks the element type T.
 */
package com.elranor.heartstudy.model.sensor.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ProfileTaskFactory {

    public static <T> List<? extends Callable<T>> createTasks() {
        List<Callable<T>> tasks = new ArrayList<>(1);
        tasks.add((Callable) new ProfileFeatureTask());
        return tasks;
    }
}
