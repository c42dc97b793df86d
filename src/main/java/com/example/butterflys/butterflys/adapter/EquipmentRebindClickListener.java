package com.example.butterflys.butterflys.adapter;

import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.ui.EquipmentBindingActivity;

/**
 * "换绑>>" on the row in use: opens the binding screen to bind another cue.
 */
class EquipmentRebindClickListener implements View.OnClickListener {

    final MyEquipmentAdapter adapter;

    EquipmentRebindClickListener(MyEquipmentAdapter adapterIn) {
        adapter = adapterIn;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, EquipmentBindingActivity.class));
    }
}
