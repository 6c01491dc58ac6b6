/*
 * Soft assertions: a false condition or a passed Throwable becomes a UCLog warning under the tag
 * "Check", and r forwards to d unchanged.
 */
package cn.uc.gamesdk.utils.base;

import cn.uc.gamesdk.utils.log.UCLog;

/**
 * 断言检查：检查失败只通过UCLog输出警告，不抛出异常
 */
public class Check {
	private static final String TAG = "Check";

	public static void d(boolean condition) {
		// Without a message the warning reads "check failed: null", because string concatenation
		// prints null that way.
		d(condition, null);
	}

	public static void d(boolean condition, Object msg) {
		if (!condition) {
			UCLog.warn(TAG, "d", "check failed: " + msg);
		}
	}

	public static void d(Throwable t) {
		UCLog.warn(TAG, "d", "check failed", t);
	}

	public static void r(boolean condition) {
		d(condition);
	}
}
