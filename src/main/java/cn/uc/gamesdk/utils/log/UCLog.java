/*
 * Thin wrappers over android.util.Log. For example, debug("Check", "d", "x") logs "d: x" under the
 * tag "Check", and the Throwable overloads pass the exception on so Log prints its stack trace.
 */
package cn.uc.gamesdk.utils.log;

import android.util.Log;

/**
 * 日志输出，消息格式为 "方法名: 内容"
 */
public class UCLog {
    public static void debug(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }

    public static void warn(String tag, String method, String msg) {
        Log.w(tag, method + ": " + msg);
    }

    public static void warn(String tag, String method, String msg, Throwable t) {
        Log.w(tag, method + ": " + msg, t);
    }

    public static void error(String tag, String method, String msg, Throwable t) {
        Log.e(tag, method + ": " + msg, t);
    }
}
