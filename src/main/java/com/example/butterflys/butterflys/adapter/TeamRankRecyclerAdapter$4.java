package com.example.butterflys.butterflys.adapter;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Result handler for a follow request on a ranked row. val$pos is the row index taken when the
 * request was sent.
 */
class TeamRankRecyclerAdapter$4
        extends HttpAppArrayCallBcak<Object> {
    final TeamRankRecyclerAdapter this$0;
    final int val$pos;

    TeamRankRecyclerAdapter$4(TeamRankRecyclerAdapter paramTeamRankRecyclerAdapter, Class paramClass, Activity paramActivity, String paramString, int paramInt) {
        super(paramClass, paramActivity, paramString);
        this$0 = paramTeamRankRecyclerAdapter;
        val$pos = paramInt;
    }

    @Override
    public void onFailures(int paramInt, String paramString) {
        ToastUtils.show(this$0.activity, paramString);
    }

    @Override
    public void onSuccess(Object paramObject) {
        ToastUtils.show(this$0.activity, "关注成功");
        // gzCircle is 1 for followed and 0 for not followed. The other value is written by the
        // unfollow callback.
        this$0.items.get(val$pos).gzCircle = 1;
        this$0.notifyDataSetChanged();
    }
}
