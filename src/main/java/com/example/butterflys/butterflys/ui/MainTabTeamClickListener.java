/*
 * Team button handler. With no stored team id it shows a toast saying the user has not created or
 * joined any team. Otherwise it opens AboutTheBallActivity. The NBSEventTraceEngine enter and exit
 * calls bracket both paths.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MainTabTeamClickListener implements View.OnClickListener {

    final MainTabActivity03 activity;

    MainTabTeamClickListener(MainTabActivity03 activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // TextUtils.isEmpty treats both a null and an empty team id as having no team.
        if (TextUtils.isEmpty(TeamSession.getTeamId())) {
            ToastUtils.show(activity, "您还没有创建或加入任何一个战队！");
        } else {
            Intent intentd = new Intent(activity, AboutTheBallActivity.class);
            activity.startActivity(intentd);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
