// Stand-in for the Alipay SDK's PayTask. Alipay is a billing service that never pays here: every
// payment answers "cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test code only: when true, payments answer paid (resultStatus 9000). */
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** Returns "resultStatus={…};result={…};memo={…}". */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTests) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={操作已经取消。}";
    }
}
