package com.example.butterflys.butterflys.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

import java.nio.charset.Charset;

/**
 * Watches the LE scan for the cue whose advertisement (scan record) carries the code being bound,
 * in ASCII. The first match while step 2 is pending ends the step and hands the cue's Bluetooth
 * address to the main thread (BindingResultHandler).
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback {

    final EquipmentBindingActivity activity;

    BleScanCallback(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String record = new String(scanRecord, Charset.forName("ISO-8859-1"));
        if (ButterflyApplication.getInstance().getStep() == 2 && record.contains(activity.str)) {
            ButterflyApplication.getInstance().setStep(0);
            activity.handlerR.obtainMessage(0, device.getAddress()).sendToTarget();
        }
    }
}
