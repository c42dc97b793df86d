/*
 * Click handler that starts the tab's activity helper in game mode.
 */
package com.example.butterflys.butterflys.fragment;

import android.view.View;

import com.example.butterflys.butterflys.utils.ActivityHelper;

/**
 * Starts the game with the current game type.
 */
class GameButtonClickListener implements View.OnClickListener {
    private final MainTab05 tab;

    GameButtonClickListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // start runs with the type set last, so setType must come first.
        tab.activityHelper.setType(ActivityHelper.gameType);
        tab.activityHelper.start();
    }
}
