/*
 * Receives a MyEquipmentVo in each message, stores it as the activity's current vo, then calls
 * HttpchBd with its facility code and MAC.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;

import com.example.butterflys.butterflys.mob.MyEquipmentVo;

class MyEquipmentHandler extends Handler {

    final MyEquipmentActivity activity;

    MyEquipmentHandler(MyEquipmentActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj must be a MyEquipmentVo; a null obj makes the next line throw NullPointerException.
        activity.vo = (MyEquipmentVo) msg.obj;
        activity.HttpchBd(activity.vo.facility_code, activity.vo.facility_mac);
    }
}
