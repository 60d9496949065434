/*
 * Logs at debug level only when the build flag allows it.
 */
package cn.nortebex.utils;

import android.util.Log;

import cn.nortebex.BuildConfig;

/**
 * 日志输出，只在 BuildConfig.LOG_DEBUG 打开时输出
 */
public class LogUtil {
    private static final String TAG = "nortebex";

    public static void show(String msg) {
        // Uses the fixed "nortebex" tag.
        show(TAG, msg);
    }

    public static void show(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
