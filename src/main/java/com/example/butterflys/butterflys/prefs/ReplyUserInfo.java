package com.example.butterflys.butterflys.prefs;

/**
 * The sender of the newest pushed reply (DianDian), kept in SharedPreferences.
 */
public class ReplyUserInfo {

    public static final PushSender SENDER = new PushSender("reply_user");

    public static void setIcon(String icon) {
        SENDER.setIcon(icon);
    }

    public static void setName(String name) {
        SENDER.setName(name);
    }

    public static void setSex(String sex) {
        SENDER.setSex(sex);
    }
}
