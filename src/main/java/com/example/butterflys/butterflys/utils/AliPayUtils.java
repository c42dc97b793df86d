package com.example.butterflys.butterflys.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.example.butterflys.butterflys.zfbpay.PayResult;

/**
 * Pays through Alipay and reads what it answered.
 */
public class AliPayUtils {

    /** Hands the signed order text to Alipay on a worker thread; the handler gets the result text as obj. */
    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }

    /** Tells the user how the payment went: 0 paid (9000), 1 still being confirmed (8000), -1 not paid. */
    public static int parseResult(Message msg, Context context) {
        String status = new PayResult((String) msg.obj).getResultStatus();
        if (TextUtils.equals(status, "9000")) {
            ToastUtils.show(context, "支付成功");
            return 0;
        }
        if (TextUtils.equals(status, "8000")) {
            ToastUtils.show(context, "支付结果确认中");
            return 1;
        }
        ToastUtils.show(context, "支付失败");
        return -1;
    }
}
