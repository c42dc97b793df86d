package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The sender of the newest pushed reply (DianDian), kept in SharedPreferences.
 */
public class ReplyUserInfo {

    private static SharedPreferences.Editor edit() {
        return ButterflyApplication.getInstance().getSharedPreferences("reply_user", Context.MODE_PRIVATE).edit();
    }

    public static void setIcon(String icon) {
        edit().putString("icon", icon).apply();
    }

    /** Stores the sender's name and when it came, so that the newer of comment and reply can be told. */
    public static void setName(String name) {
        edit().putString("name", name).putLong("time", System.currentTimeMillis()).apply();
    }

    public static void setSex(String sex) {
        edit().putString("sex", sex).apply();
    }

    private static SharedPreferences prefs() {
        return ButterflyApplication.getInstance().getSharedPreferences("reply_user", Context.MODE_PRIVATE);
    }

    public static String getIcon() {
        return prefs().getString("icon", "");
    }

    public static String getName() {
        return prefs().getString("name", "");
    }

    /** "0" female, "1" male. */
    public static String getSex() {
        return prefs().getString("sex", "1");
    }

    /** When the name was stored (ms); 0 when none was. */
    public static long getTime() {
        return prefs().getLong("time", 0);
    }
}
