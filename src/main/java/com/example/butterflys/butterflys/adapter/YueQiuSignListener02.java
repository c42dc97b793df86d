/*
 * Location callback for a check-in started from MyYueQiuRecyclerAdapter02. When a fix arrives, it
 * parses the venue coordinates stored as strings in the YuebaVo record. It then measures the
 * distance and either sends a check-in request or shows a too-far message. A null or non-numeric
 * coordinate throws before any request is sent or the dialog is closed. Location errors and
 * address updates are ignored.
 */
package com.example.butterflys.butterflys.adapter;

import com.example.butterflys.butterflys.dialog.SignDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.LocationUtils;
import com.example.butterflys.butterflys.utils.ScreenUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;

class YueQiuSignListener02
        implements LocationUtils.LocationCallback {
    final MyYueQiuRecyclerAdapter02 adapter;
    final YuebaVo vo;
    final SignDialog dialog;

    YueQiuSignListener02(MyYueQiuRecyclerAdapter02 adapter, YuebaVo vo, SignDialog dialog) {
        this.adapter = adapter;
        this.vo = vo;
        this.dialog = dialog;
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        // check-in is only allowed within 200 m of the venue
        if (ScreenUtils.getDistance(latitude, longitude, Double.parseDouble(vo.latitude), Double.parseDouble(vo.longitude)) < 201) {
            // While the request runs, the callback shows a progress message. Success shows a fixed
            // toast, and failure shows the message text returned with the error.
            HttpApi.checkIn(adapter.activity, vo.id, new HttpAppObjectCallBcak<Object>(Object.class, adapter.activity, "正在签到...") {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.show(adapter.activity, "签到成功");
                }

                @Override
                public void onFailures(int errorNo, String strMsg) {
                    ToastUtils.show(adapter.activity, strMsg);
                }
            });
        } else {
            ToastUtils.show(adapter.activity, "您当前位置距离球房大于200米，不能签到");
        }
        // Runs on both branches right after the request is queued, so the dialog closes before the
        // server answers.
        dialog.close();
    }

    @Override
    public void onLocationError(String message) {
    }

    @Override
    public void onAddressChanged(String province, String city, String district) {
    }
}
