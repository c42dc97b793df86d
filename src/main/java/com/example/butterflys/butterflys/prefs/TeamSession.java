package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The user's team, kept in SharedPreferences.
 */
public class TeamSession {

    private static SharedPreferences prefs() {
        return ButterflyApplication.getInstance().getSharedPreferences("team_session", Context.MODE_PRIVATE);
    }

    /** The team id; empty when the user is in no team. */
    public static String getTeamId() {
        return prefs().getString("team_id", "");
    }

    public static String getTeamName() {
        return prefs().getString("team_name", "");
    }

    /** Stores the user's team; an empty id for none. */
    public static void save(String teamId, String teamName) {
        prefs().edit().putString("team_id", teamId).putString("team_name", teamName).apply();
    }
}
