/*
 * Runs Runnables on one of two lazily created executors held by the shared instance. The cached
 * pool takes independent work, and the single-thread executor runs tasks one at a time in
 * submission order. If an executor could not be created, the task runs on a new plain Thread
 * instead, losing pooling and, for executeSingle, ordering.
 */
package com.study.common.util;

import com.study.common.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolManager {
	
	public static final ThreadPoolManager instance = new ThreadPoolManager();
	
	private ExecutorService cachedThreadPool;
	//顺序执行multiple task
	private ExecutorService singleThreadPool;

	private ThreadPoolManager() {
	}

	public void execute(Runnable runnable) {
		ExecutorService executor = getCachedExecutor();
		if (executor != null) {
			executor.execute(runnable);
		} else {
			new Thread(runnable).start();
		}
	}

	private ExecutorService getCachedExecutor() {
		if (null == cachedThreadPool) {
			try {
				cachedThreadPool = Executors.newCachedThreadPool();
			} catch (Exception e) {
				Logger.info("create thread service error:" + e.getMessage());
			}
		}
		return cachedThreadPool;
	}

	public void executeSingle(Runnable runnable) {
		ExecutorService executor = getSingleExecutor();
		if (executor != null) {
			executor.execute(runnable);
		} else {
			new Thread(runnable).start();
		}
	}

	/**
	 * Synchronized, so concurrent first calls create only one single-thread executor and ordering
	 * holds across callers.
	 */
	private synchronized ExecutorService getSingleExecutor() {
		if (null == singleThreadPool) {
			try {
				singleThreadPool = Executors.newSingleThreadExecutor();
			} catch (Exception e) {
				Logger.info("create thread service error:" + e.getMessage());
			}
		}
		return singleThreadPool;
	}

}
