/*
 * Handles payment results posted to the match pay screen as message what 1, carrying the raw
 * result string in obj. PayResult parses that string, and its status picks the outcome. Status
 * 9000 calls HttpBaoMing and toasts success, 8000 only toasts that the result is being confirmed,
 * and anything else toasts failure. Other message codes are ignored.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.butterflys.butterflys.zfbpay.PayResult;

class MatchPayHandler extends Handler {

    final MatchPayActivity activity;

    MatchPayHandler(MatchPayActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                // msg.obj must be a String, or this cast throws ClassCastException.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only 9000 reaches HttpBaoMing; a pending 8000 shows its toast without calling
                // it.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.HttpBaoMing(2, 0, "");
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
