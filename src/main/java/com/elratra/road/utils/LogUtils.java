/*
 * Writes debug log lines under one tag; a null message is logged as "null".
 */
package com.elratra.road.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {
    private static final String TAG = "road";

    public static void logd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
