package com.meltazo.ip116.bitmap;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** A small AsyncTask of our own (the pictures' loader and My Folder use it): doInBackground on a
 * pool of background threads, onPostExecute with its result on the main thread. */
public abstract class AsyncTask<Params, Progress, Result> {
	/**
	 * Three daemon threads shared by every task; more tasks wait in the queue, and the threads
	 * never keep the process alive.
	 */
	private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "bitmap.AsyncTask");
			t.setDaemon(true);
			return t;
		}
	});

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		// Posting through the main looper puts onPostExecute on the main thread whatever thread
		// called execute.
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// An exception here ends the task without onPostExecute.
				final Result result = doInBackground(params);
				main.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
