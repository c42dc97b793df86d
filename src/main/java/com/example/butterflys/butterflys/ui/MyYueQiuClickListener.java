/*
 * Closes MyYueQiuActivity on click by calling finish, between the NBSEventTraceEngine enter and
 * exit calls that bracket the click.
 */
package com.example.butterflys.butterflys.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyYueQiuClickListener implements View.OnClickListener {

    final MyYueQiuActivity activity;

    MyYueQiuClickListener(MyYueQiuActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
