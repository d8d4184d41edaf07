package com.elratra.road.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 * One preference file for the whole app. Keys are either plain strings or string-resource ids;
 * an id key is stored under the text of that string, so both forms of a key reach one entry.
 */
public class SharedPreferencesUtils {
    /**
     * 夜间模式，未设置时为日间模式
     */
    public static final String IS_DARK_MODE = "is_dark_mode";
    /**
     * 是否还需显示用户协议弹窗，读取时默认显示
     */
    public static final String AGREEMENT_SHOW = "agreement_show";

    private static final String FILE_NAME = "road_config";

    private final Context mContext;
    private final SharedPreferences mSp;

    private SharedPreferencesUtils(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils init(Context context) {
        return new SharedPreferencesUtils(context.getApplicationContext());
    }

    private String key(int resId) {
        return mContext.getString(resId);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public boolean getBoolean(int resId) {
        return getBoolean(key(resId), false);
    }

    public boolean getBoolean(int resId, boolean defValue) {
        return getBoolean(key(resId), defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(int resId, boolean value) {
        putBoolean(key(resId), value);
    }

    public long getLong(int resId) {
        return getLong(resId, 0);
    }

    public long getLong(int resId, long defValue) {
        return mSp.getLong(key(resId), defValue);
    }

    public void putLong(int resId, long value) {
        mSp.edit().putLong(key(resId), value).apply();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
