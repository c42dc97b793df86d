/*
 * Keeps the signed-in user's id, nickname, avatar, sex, real name and phone in the private
 * "user_session" preferences file. save writes all six keys in one edit, and each getter reads its
 * key back, giving an empty string, or 0 for sex, when nothing was stored.
 */
package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The signed-in user, kept in SharedPreferences.
 */
public class UserSession {

    /**
     * The file is fetched from the application instance on every call rather than held in a field.
     */
    private static SharedPreferences prefs() {
        return ButterflyApplication.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    /** Stores the user who just signed in. */
    public static void save(String userId, String nickname, String avatar, int sex, String name, String phone) {
        // One apply() commits all six keys together; the getters see the new values at once, while
        // the disk write happens in the background.
        prefs().edit().putString("user_id", userId).putString("nickname", nickname)
                .putString("avatar", avatar).putInt("sex", sex).putString("name", name)
                .putString("phone", phone).apply();
    }

    public static String getUserId() {
        // Empty until save has run, so callers can read an empty id as no signed-in user.
        return prefs().getString("user_id", "");
    }

    public static String getNickname() {
        return prefs().getString("nickname", "");
    }

    public static String getAvatar() {
        return prefs().getString("avatar", "");
    }

    /** 0 female, 1 male. */
    public static int getSex() {
        return prefs().getInt("sex", 0);
    }

    /** The real name, used for delivery. */
    public static String getName() {
        return prefs().getString("name", "");
    }

    public static String getPhone() {
        return prefs().getString("phone", "");
    }
}
