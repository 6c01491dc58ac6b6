/*
 * Runs work on the main thread from any thread through one Handler bound to the main looper.
 */
package cn.uc.gamesdk.utils.Looper;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class UIHandler {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static boolean post(Runnable r) {
		return sHandler.post(r);
	}

	public static boolean postDelayed(Runnable r, long delayMillis) {
		return sHandler.postDelayed(r, delayMillis);
	}

	public static void removeCallbacks(Runnable r) {
		// Drops only pending posts of this same Runnable instance; a run already under way is not
		// stopped.
		sHandler.removeCallbacks(r);
	}
}
