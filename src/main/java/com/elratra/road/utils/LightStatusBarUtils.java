/*
 * Switches the status bar's dark icons on or off for an activity's window by setting or clearing
 * one system UI flag.
 */
package com.elratra.road.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏图标颜色工具类
 */
public class LightStatusBarUtils {

    /**
     * 浅色状态栏（深色图标）
     */
    public static void setLightStatusBar(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * light 为 true 时状态栏用深色图标（浅色背景），false 时恢复浅色图标（深色背景）
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light status bar flag exists only from Android 6.0 (API 23); on older versions the
        // call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Starts from the current flags so that every other system UI flag stays as it is.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
