/*
 * Starts the binding screen's Bluetooth scan when Bluetooth turns on while the binding step is 2,
 * the state in which that screen waits for the cue.
 */
package com.example.butterflys.butterflys.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * When Bluetooth comes on while a binding (step 2) waits for it, starts the scan.
 */
class BluetoothStateReceiver extends BroadcastReceiver {

    final EquipmentBindingActivity activity;

    BluetoothStateReceiver(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // ERROR is the default for a broadcast without EXTRA_STATE, so such a broadcast never
        // starts a scan; other state changes, such as turning off, are ignored too.
        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON
                && ButterflyApplication.getInstance().getStep() == 2) {
            activity.Ble();
        }
    }
}
