package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;

import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.example.butterflys.butterflys.utils.ToastUtils;

/**
 * Message 0 comes 10 s after a scan started without a match: stops the scan, closes the dialog and
 * tells the user.
 */
class BindingTimeoutHandler extends Handler {

    final EquipmentBindingActivity activity;

    BindingTimeoutHandler(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.stopLeScan(activity.mLeScanCallback);
        activity.dialog.stopLoading();
        ButterflyApplication.getInstance().setStep(0);
        ToastUtils.show(activity.aty, "未搜索到该设备，请打开球杆并靠近手机后重试");
    }
}
