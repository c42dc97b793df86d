// Stand-in for the WeChat SDK's WXAPIFactory. WeChat pay is a billing service that never pays here:
// sendReq returns true and answers at once "cancelled" (-2), stored where the app reads the WeChat
// result (ButterflyApplication's pay result, read when the paying screen resumes), as the app has
// no WeChat pay entry activity of its own.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Test code only: when true, payment requests are answered as paid (0). */
    public static boolean paidForTests;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                ButterflyApplication.getInstance().setPayResult(paidForTests ? 0 : -2);
                return true;
            }
        };
    }
}
