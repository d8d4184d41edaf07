package com.elratra.road.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

    /**
     * 系统定制版本，对应其版本号所在的系统属性
     */
    public enum PhoneType {
        EMUI("ro.build.version.emui");

        private final String mProperty;

        PhoneType(String property) {
            mProperty = property;
        }
    }

    // 11位手机号，以1开头
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    // 6位短信验证码
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    // 金额：整数或最多两位小数
    private static final Pattern PRICE = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    public static boolean isPhoneNumerValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isCodeValid(String code) {
        return code != null && SMS_CODE.matcher(code).matches();
    }

    /**
     * Checks the form of an amount only (digits, at most two decimals, e.g. "50" or "80.5");
     * limits such as the balance are the caller's.
     */
    public static boolean isValidPrice(String price) {
        return price != null && PRICE.matcher(price).matches();
    }

    /**
     * Two decimals, rounded half up: "9.9" gives "9.90", "78.0" gives "78.00". Empty gives "0.00";
     * text that is not a number is returned as it is.
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from one hour on: 185000 gives "03:05".
     */
    public static String formatAudioDuraction(long duration) {
        long seconds = Math.max(duration, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals: 3565158 gives "3.40MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }

    /**
     * The ROM's version name from its system property, e.g. "EmotionUI_9.1.0" on EMUI; "" when
     * the ROM is another one.
     */
    public static String getVisionName(PhoneType type) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, type.mProperty, "");
        } catch (Exception e) {
            LogUtils.logd("getVisionName:" + e);
            return "";
        }
    }
}
