package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The sender of the newest pushed DianDian message of one kind, kept in its own SharedPreferences file.
 */
public class PushSender {

    private final String file;

    PushSender(String fileIn) {
        file = fileIn;
    }

    private SharedPreferences prefs() {
        return ButterflyApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    void setIcon(String icon) {
        prefs().edit().putString("icon", icon).apply();
    }

    /** Stores the sender's name and when it came, so that the newer of comment and reply can be told. */
    void setName(String name) {
        prefs().edit().putString("name", name).putLong("time", System.currentTimeMillis()).apply();
    }

    void setSex(String sex) {
        prefs().edit().putString("sex", sex).apply();
    }

    public String getIcon() {
        return prefs().getString("icon", "");
    }

    public String getName() {
        return prefs().getString("name", "");
    }

    /** "0" female, "1" male. */
    public String getSex() {
        return prefs().getString("sex", "1");
    }

    /** When the name was stored (ms); 0 when none was. */
    public long getTime() {
        return prefs().getLong("time", 0);
    }
}
