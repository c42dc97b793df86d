package com.example.butterflys.butterflys.adapter;

import android.view.View;

import com.example.butterflys.butterflys.mob.MyEquipmentVo;

/**
 * "绑定>>" on an unbound row: hands the row's device to the adapter's handler, which makes it the
 * device in use.
 */
class EquipmentBindClickListener implements View.OnClickListener {

    final MyEquipmentAdapter adapter;
    final MyEquipmentVo vo;

    EquipmentBindClickListener(MyEquipmentAdapter adapterIn, MyEquipmentVo voIn) {
        adapter = adapterIn;
        vo = voIn;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(0, vo).sendToTarget();
    }
}
