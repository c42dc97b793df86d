package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The sender of the newest pushed comment (DianDian), kept in SharedPreferences.
 */
public class CommentUserInfo {

    private static SharedPreferences.Editor edit() {
        return ButterflyApplication.getInstance().getSharedPreferences("comment_user", Context.MODE_PRIVATE).edit();
    }

    public static void setIcon(String icon) {
        edit().putString("icon", icon).apply();
    }

    public static void setName(String name) {
        edit().putString("name", name).apply();
    }

    public static void setSex(String sex) {
        edit().putString("sex", sex).apply();
    }
}
