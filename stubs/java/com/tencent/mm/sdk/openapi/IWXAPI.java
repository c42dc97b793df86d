// Stand-in for the WeChat SDK's IWXAPI; WXAPIFactory says what a payment request leads to here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
