package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Gets the found cue's Bluetooth address (obj): cancels the time limit, stops the scan and binds
 * the code to that address.
 */
class BindingResultHandler extends Handler {

    final EquipmentBindingActivity activity;

    BindingResultHandler(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handler.removeMessages(0);
        activity.adapter.stopLeScan(activity.mLeScanCallback);
        activity.dialog.stopLoading();
        activity.HttpBd(activity.str, (String) msg.obj);
    }
}
