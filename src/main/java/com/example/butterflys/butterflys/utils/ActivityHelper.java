package com.example.butterflys.butterflys.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.butterflys.butterflys.ui.MainActivity;

import game.GameActivity;

/**
 * Opens other places for a screen: a tab of the main screen, or the game (a separate host).
 */
public class ActivityHelper {

    /** The game's standard type. */
    public static final int gameType = 1;

    private final Activity activity;
    private int type = gameType;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Brings the main screen back on the tab at this pager index; finish also closes the screen. */
    public void openFragment(int tab, boolean finish) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (MainActivity.tabSwitcher != null) {
            MainActivity.tabSwitcher.switchTo(tab);
        }
        if (finish) {
            activity.finish();
        }
    }

    /** The type the game starts with. */
    public void setType(int type) {
        this.type = type;
    }

    /** Starts the game with the type set. */
    public void start() {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
