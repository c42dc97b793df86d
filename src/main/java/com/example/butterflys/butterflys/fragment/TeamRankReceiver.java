/*
 * Receiver that reloads TeamRankFragment from page 1 when the "zhaomu_sx" action arrives.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 功能：接收广播后刷新战队排名列表。
 */
class TeamRankReceiver extends BroadcastReceiver {
    private final TeamRankFragment fragment;
    TeamRankReceiver(TeamRankFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and a null action never matches because the literal is
        // compared first.
        if ("zhaomu_sx".equals(intent.getAction())) {
            fragment.page = 1;
            fragment.loadData(false);
        }
    }
}
