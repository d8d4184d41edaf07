/*
 * Static helpers for Android UI work: converting dip to pixels, reading screen and system bar
 * sizes, shortening a timestamp string for display, building styled dialogs, and switching
 * password visibility, view visibility and the soft keyboard. The screen size methods share one
 * pattern: fetch the WindowManager, fill a fresh DisplayMetrics, and return -1 if the service is
 * absent. getStatusBarHeight tries a resource lookup first and uses reflection only when that
 * gives no positive height. No state is kept between calls.
 */
package com.elratra.road.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elratra.road.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 界面UI工具类
 */
public class UiUtils {

    public static int dip2pix(Context context, float dip) {
        // applyDimension multiplies by the display density and the int cast truncates, so 10 dip
        // at density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Callers get -1 when no WindowManager is available.
        int screenW = -1;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenW = metrics.widthPixels;
        }
        return screenW;
    }

    public static float getScreenDpWidth(Context context) {
        float screenW = -1;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Pixel width divided by density gives dp, e.g. 1080 / 2.75 ≈ 392.7; the float return
            // keeps the fraction.
            screenW = metrics.widthPixels / metrics.density;
        }
        return screenW;
    }

    public static int getScreenHeight(Context context) {
        int screenH = -1;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenH = metrics.heightPixels;
        }
        return screenH;
    }

    /**
     * getRealMetrics needs API 17 and reports the full display size, while getMetrics in
     * getScreenHeight may leave out space taken by system decorations.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getScreenRealHeight(Context context) {
        int screenH = -1;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            screenH = metrics.heightPixels;
        }
        return screenH;
    }


    /**
     * Expects a date part and a time part separated by a space, with the date in yyyy-MM-dd form.
     * When the date equals today's date it returns the time part, otherwise the date part. A
     * string with no space comes back unchanged. A null input throws inside the try and is
     * returned as null after logging.
     */
    public static String getUiTime(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String[] split = time.split(" ");
            if (split.length < 2) {
                return time;
            }
            return TextUtils.equals(split[0], sdf.format(new Date())) ? split[1] : split[0];
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd("getUiTimee:" + e);
        }
        return time;
    }

    /**
     * Builds the dialog but does not show it; the window spans the screen width, wraps its content
     * height, is centred and closes on an outside touch.
     */
    public static Dialog getCommonCenterDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(layoutId);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Same as getCommonCenterDialog except that the window fills both dimensions and no gravity is
     * set.
     */
    public static Dialog getFullScreanDialg(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(layoutId);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Both variants are set together with TYPE_CLASS_TEXT.
     */
    public static void showPassword(EditText editText, boolean isShow) {
        if (isShow) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the caret at the end of the existing text after the input type is switched.
        editText.setSelection(editText.getText().length());
    }

    public static void showView(View v) {
        // The setVisibility call is skipped when the view already has the target state; goneView
        // and inVisibleView do the same check.
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void goneView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public static void inVisibleView(View v) {
        if (v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void showKeyBoard(View v) {
        // 获取InputMethodManager系统服务
        InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            // Focus is requested first so the input method has a focused view to attach to.
            v.requestFocus();
            inputMgr.showSoftInput(v, 0);//显示输入法
        }
    }

    public static void hideKeyBoard(View v) {
        // 获取InputMethodManager系统服务
        InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            // The window token lets any view in the window close the keyboard, not only the
            // focused one.
            inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏输入法
        }
    }

    /**
     * When both lookups fail, the result is 0.
     */
    public static int getStatusBarHeight(Context context) {
        int height = getHeight1(context);
        if (height > 0) {
            return height;
        } else {
            return getHeight2(context);
        }
    }

    private static int getHeight1(Context context) {
        int result = 0;
        final String status_bar_height = "status_bar_height";
        // getIdentifier returns 0 when the framework has no such dimen, which leaves result at 0.
        int resourceId = context.getResources().getIdentifier(status_bar_height, "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getHeight2(Context context) {
        int statusHeight = 0;
        try {
            // Reads the resource id by reflection from the framework's internal dimen class. The
            // field value is turned into a string and parsed back to an int before use. Any
            // failure is printed and gives 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String heightStr = clazz.getField("status_bar_height").get(object).toString();
            int height = Integer.parseInt(heightStr);
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Resolves the framework's navigation bar dimen by name and returns its pixel size
        // directly.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
