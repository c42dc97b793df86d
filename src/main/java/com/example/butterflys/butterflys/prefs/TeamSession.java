package com.example.butterflys.butterflys.prefs;

import android.content.Context;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * The user's team, kept in SharedPreferences.
 */
public class TeamSession {

    /** The team id; empty when the user is in no team. */
    public static String getTeamId() {
        return ButterflyApplication.getInstance().getSharedPreferences("team_session", Context.MODE_PRIVATE)
                .getString("team_id", "");
    }
}
