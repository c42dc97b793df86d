package com.example.butterflys.butterflys.adapter;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * The reply to a check-in sent by YueQiuSignListener01: the backend's answer as a toast.
 */
class MyYueQiuRecyclerAdapter01$7$1
        extends HttpAppObjectCallBcak<Object> {
    final YueQiuSignListener01 this$1;

    MyYueQiuRecyclerAdapter01$7$1(YueQiuSignListener01 paramYueQiuSignListener, Class paramClass, Activity paramActivity, String paramString) {
        super(paramClass, paramActivity, paramString);
        this$1 = paramYueQiuSignListener;
    }

    @Override
    public void onSuccess(Object paramObject) {
        ToastUtils.show(this$1.this$0.activity, "签到成功");
    }

    @Override
    public void onFailures(int paramInt, String paramString) {
        ToastUtils.show(this$1.this$0.activity, paramString);
    }
}
