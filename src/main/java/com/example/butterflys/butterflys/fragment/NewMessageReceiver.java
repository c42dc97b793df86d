/*
 * A broadcast receiver that turns on the profile tab's news dot.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receives "my_new_message" and shows the profile tab's news dot.
 */
class NewMessageReceiver extends BroadcastReceiver {
    private final MainTab03 tab;

    NewMessageReceiver(MainTab03 tab) {
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored; nothing in this class hides the dot again.
        tab.newsRedDot.setVisibility(View.VISIBLE);
    }
}
