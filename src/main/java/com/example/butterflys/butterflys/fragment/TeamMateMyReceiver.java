/*
 * Receiver that reloads TeamMateMyFragment's list for two actions. It writes the fragment's shared
 * page field directly, then calls loadData.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 功能：接收广播后刷新我的团队列表。
 */
class TeamMateMyReceiver extends BroadcastReceiver {
    private final TeamMateMyFragment fragment;
    TeamMateMyReceiver(TeamMateMyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("zd_sx".equals(intent.getAction())) {
            // Both actions do the same reset, page back to 1 and then loadData(false), which
            // matches the pull-to-refresh path in TeamMateMyRefreshListener.
            fragment.page = 1;
            fragment.loadData(false);
        }else if ("exit_zd".equals(intent.getAction())){
            //退圈 刷新列表
            fragment.page = 1;
            fragment.loadData(false);
        }
    }
}
