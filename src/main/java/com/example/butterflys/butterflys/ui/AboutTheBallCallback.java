package com.example.butterflys.butterflys.ui;

import android.content.Context;

import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

import java.util.Map;

/**
 * The reply to a new invite. When the backend answers that the user's team has fewer members than
 * the invite asks for ("few"), the invite prompt shows and closing it closes the screen; otherwise
 * the screen closes at once.
 */
class AboutTheBallCallback extends HttpAppObjectCallBcak<Object> {

    final AboutTheBallActivity activity;

    AboutTheBallCallback(AboutTheBallActivity activityIn, Class<Object> clazz, Context context, String msg) {
        super(clazz, context, msg);
        activity = activityIn;
    }

    @Override
    public void onSuccess(Object reply) {
        ToastUtils.show(activity, "约球发起成功");
        if (Boolean.TRUE.equals(((Map<?, ?>) reply).get("few"))) {
            activity.Dialog();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFailures(int errorNo, String strMsg) {
        ToastUtils.show(activity, strMsg);
    }
}
