/*
 * Keeps one four-thread pool that all callers share, created on first use; uninit shuts it down
 * and clears it, so the next execute builds a new one.
 */
package com.meltazo.ip116.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
	private static ExecutorService pool;

	public static synchronized void init() {
		if (pool == null)
			pool = Executors.newFixedThreadPool(4);
	}

	public static synchronized void uninit() {
		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}

	public static synchronized void execute(Runnable task) {
		init();
		pool.execute(task);
	}
}
