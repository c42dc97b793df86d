package com.example.butterflys.butterflys.adapter;

import com.example.butterflys.butterflys.dialog.SignDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.LocationUtils;
import com.example.butterflys.butterflys.utils.ScreenUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Location callback for check-in in MyYueQiuRecyclerAdapter01. It holds the venue record and the
 * dialog to close once a fix arrives.
 */
class YueQiuSignListener01
        implements LocationUtils.LocationCallback {
    final MyYueQiuRecyclerAdapter01 this$0;
    final YuebaVo val$vo;
    final SignDialog val$dialog;

    YueQiuSignListener01(MyYueQiuRecyclerAdapter01 paramMyYueQiuRecyclerAdapter, YuebaVo paramYuebaVo, SignDialog paramSignDialog) {
        this$0 = paramMyYueQiuRecyclerAdapter;
        val$vo = paramYuebaVo;
        val$dialog = paramSignDialog;
    }

    /**
     * The venue latitude and longitude are stored as strings and parsed here. A non-numeric value
     * throws NumberFormatException before the dialog is closed.
     */
    @Override
    public void onLocationChanged(double paramDouble1, double paramDouble2) {
        // check-in is only allowed within 200 m of the venue
        if (ScreenUtils.getDistance(paramDouble1, paramDouble2, Double.valueOf(val$vo.latitude).doubleValue(), Double.valueOf(val$vo.longitude).doubleValue()) < 201.0D) {
            // The server request is sent only inside the distance limit. Its result is handled by
            // a separate callback.
            HttpApi.checkIn(this$0.activity, val$vo.id, new MyYueQiuRecyclerAdapter01$7$1(this, Object.class, this$0.activity, "正在签到..."));
        } else {
            ToastUtils.show(this$0.activity, "您当前位置距离球房大于200米，不能签到");
        }
        // Runs in both branches, so the dialog closes whether check-in was sent or refused.
        val$dialog.close();
    }

    @Override
    public void onLocationError(String paramString) {
    }

    @Override
    public void onAddressChanged(String paramString1, String paramString2, String paramString3) {
    }
}
