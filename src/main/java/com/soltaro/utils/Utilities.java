package com.soltaro.utils;

import android.os.AsyncTask;

public class Utilities {
	/**
	 * Runs task on the shared thread pool, so several tasks run at once.
	 */
	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
