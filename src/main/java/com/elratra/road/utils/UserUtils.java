/*
 * Keeps the signed-in user's profile as a Gson JSON string in shared preferences under one key,
 * and a login flag under a separate key. saveUserInfo and logout write the profile, getUserInfo
 * reads it back, and getUserId and getWriterId read single fields through it. Only setIsLogin and
 * logout change the flag, so saving a profile does not mark the user as logged in.
 */
package com.elratra.road.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.elratra.road.network.response.RespUserInfo;
import com.google.gson.Gson;

public class UserUtils {
    public static RespUserInfo getUserInfo(Context context) {
        String userInfoJson = SharedPreferencesUtils.init(context).getString("user_info");
        // An empty string, which logout writes, reads as no user and gives null.
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }
        return new Gson().fromJson(userInfoJson, RespUserInfo.class);
    }

    public static RespUserInfo getUserInfo(Fragment fragment) {
        // Same lookup as the Context overload, but uses the fragment's host activity as the
        // context.
        String userInfoJson = SharedPreferencesUtils.init(fragment.getActivity()).getString("user_info");
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }
        return new Gson().fromJson(userInfoJson, RespUserInfo.class);
    }

    public static void saveUserInfo(Context context, RespUserInfo info) {
        // A null profile is ignored, so any stored data stays.
        if (info == null) {
            return;
        }
        String userInfo = new Gson().toJson(info);
        SharedPreferencesUtils.init(context).putString("user_info", userInfo);
    }

    public static void logout(Context context) {
        // Writing an empty string instead of removing the key is enough to make getUserInfo return
        // null.
        SharedPreferencesUtils.init(context).putString("user_info", "");
        setIsLogin(context, false);
    }

    public static boolean isLogin(Context context) {
        return SharedPreferencesUtils.init(context).getBoolean("uer_is_login", false);
    }

    public static void setIsLogin(Context context, boolean isLogin) {
        SharedPreferencesUtils.init(context).putBoolean("uer_is_login", isLogin);
    }

    public static String getUserId(Context context) {
        RespUserInfo userInfo = getUserInfo(context);
        if (userInfo != null) {
            return userInfo.getId();
        }
        return null;
    }

    public static String getWriterId(Context context) {
        RespUserInfo userInfo = getUserInfo(context);
        if (userInfo != null) {
            return userInfo.getWriterId();
        }
        return null;
    }
}
