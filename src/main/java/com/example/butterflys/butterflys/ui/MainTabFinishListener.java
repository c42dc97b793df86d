/*
 * Closes MainTabActivity03 on click by calling finish, between the NBSEventTraceEngine enter and
 * exit calls that bracket the click.
 */
package com.example.butterflys.butterflys.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MainTabFinishListener implements View.OnClickListener {

    final MainTabActivity03 activity;

    MainTabFinishListener(MainTabActivity03 activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
