package com.example.butterflys.butterflys.adapter;

import android.app.Activity;
import android.os.Message;

import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.store.RefreshState;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Result handler for a join-status change on one user of the list. It is built with the user id
 * and the new status value it applies on success.
 */
class QuanSettingUserListRecyclerAdapter$4
        extends HttpAppObjectCallBcak<Object> {
    final QuanSettingUserListRecyclerAdapter this$0;
    final long val$id;
    final int val$type;

    QuanSettingUserListRecyclerAdapter$4(QuanSettingUserListRecyclerAdapter paramQuanSettingUserListRecyclerAdapter, Class paramClass, Activity paramActivity, String paramString, long paramLong, int paramInt) {
        super(paramClass, paramActivity, paramString);
        this$0 = paramQuanSettingUserListRecyclerAdapter;
        val$id = paramLong;
        val$type = paramInt;
    }

    @Override
    public void onFailures(int paramInt, String paramString) {
        ToastUtils.show(this$0.activity, paramString);
        // An empty Message has what = 0, so the adapter's handler cannot tell this failure from
        // any other bare message.
        this$0.handler.sendMessage(new Message());
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The whole list is scanned rather than stopping at the first hit, so every entry with a
        // matching id gets the new status.
        for (int i = 0; i < this$0.items.size(); i++) {
            if (this$0.items.get(i).id == val$id) {
                this$0.items.get(i).apply_to_join_status = val$type;
            }
        }
        // The shared refresh flag is raised before the redraw, and only on success.
        RefreshState.setNeedsRefresh(true);
        this$0.notifyDataSetChanged();
    }
}
