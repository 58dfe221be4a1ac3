/*
 * Holds two shared executors, created once when the class loads. The single background
 * HandlerThread runs posted tasks one at a time in posting order. The cached thread pool runs its
 * tasks possibly at the same time.
 */
package com.brivovia.payment.sdk.log.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

	/*package*/static HandlerThread backgroundThread;
	static ExecutorService executor;
	static Handler handler;

	static {
		backgroundThread = new HandlerThread("BackgroundHandler", 1);
		backgroundThread.start();
		
		handler = new Handler(backgroundThread.getLooper());
		executor = Executors.newCachedThreadPool();
	}

	private TaskRunner() {

	}

	public static void postToBackground(Runnable task) {
		handler.post(task);
	}


	public static void runInPool(Runnable r) {
		executor.execute(r);
		
	}
}
