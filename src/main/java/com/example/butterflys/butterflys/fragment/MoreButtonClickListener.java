/*
 * Click handler that asks the tab's activity helper to open the main screen's game fragment.
 */
package com.example.butterflys.butterflys.fragment;

import android.view.View;

import com.example.butterflys.butterflys.ui.MainActivity;

/**
 * Opens the main screen on the game's tab.
 */
class MoreButtonClickListener implements View.OnClickListener {
    private final MainTab05 tab;

    MoreButtonClickListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // The constant comes from MainActivity, so the tab that opens follows that constant.
        tab.activityHelper.openFragment(MainActivity.fragment_gamefragment, false);
    }
}
