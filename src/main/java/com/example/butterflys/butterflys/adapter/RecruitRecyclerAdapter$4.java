package com.example.butterflys.butterflys.adapter;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Result handler for a follow request. val$pos is the row index taken when the request was sent.
 */
class RecruitRecyclerAdapter$4
        extends HttpAppArrayCallBcak<Object> {
    final RecruitRecyclerAdapter this$0;
    final int val$pos;

    RecruitRecyclerAdapter$4(RecruitRecyclerAdapter paramRecruitRecyclerAdapter, Class paramClass, Activity paramActivity, String paramString, int paramInt) {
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
        ToastUtils.show(this$0.activity, "关注成功");
        // val$pos must still point at the same row when the response arrives, or a different item
        // is marked followed.
        this$0.items.get(val$pos).isGZ = 1;
        this$0.notifyDataSetChanged();
    }
}
