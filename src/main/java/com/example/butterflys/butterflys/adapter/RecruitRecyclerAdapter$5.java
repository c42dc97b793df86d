package com.example.butterflys.butterflys.adapter;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Result handler for an unfollow request. val$pos is the row index taken when the request was
 * sent.
 */
class RecruitRecyclerAdapter$5
        extends HttpAppArrayCallBcak<Object> {
    final RecruitRecyclerAdapter this$0;
    final int val$pos;

    RecruitRecyclerAdapter$5(RecruitRecyclerAdapter paramRecruitRecyclerAdapter, Class paramClass, Activity paramActivity, String paramString, int paramInt) {
        super(paramClass, paramActivity, paramString);
        this$0 = paramRecruitRecyclerAdapter;
        val$pos = paramInt;
    }

    @Override
    public void onFailures(int paramInt, String paramString) {
        ToastUtils.show(this$0.activity, paramString);
    }

    @Override
    public void onSuccess(Object paramObject) {
        ToastUtils.show(this$0.activity, "已取消关注");
        // Writes 0 into the same isGZ field that the follow callback sets to 1. val$pos must still
        // index the original row.
        this$0.items.get(val$pos).isGZ = 0;
        this$0.notifyDataSetChanged();
    }
}
