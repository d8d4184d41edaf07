package com.elratra.road.utils;

import android.os.Build;

/**
 * 系统版本相关判断
 */
public class RomUtils {

    /**
     * Dark status bar icons (the light status bar flag) exist from Android 6.0 on.
     */
    public static boolean isLightStatusBarAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
