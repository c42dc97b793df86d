package com.example.butterflys.butterflys.utils;

import android.content.Context;

import com.example.butterflys.butterflys.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat pay for the app's WeChat app id (string wx_app_id).
 */
public class WeChatUtils {

    /** A WeChat API registered with the app's id. */
    public static IWXAPI getApi(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api;
    }
}
