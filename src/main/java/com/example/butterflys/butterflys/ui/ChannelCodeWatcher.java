/*
 * Base for the three code boxes of the binding screen. After each edit it calls the subclass's
 * onFull when the box holds exactly 4 characters, and the subclasses use that to move focus or
 * close the keyboard.
 */
package com.example.butterflys.butterflys.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code box of 4 characters of EquipmentBindingActivity: once it is full, onFull() runs.
 */
abstract class ChannelCodeWatcher implements TextWatcher {

    final EquipmentBindingActivity activity;

    ChannelCodeWatcher(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    abstract void onFull();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length must equal 4 exactly: deleting back to 3 does not fire, and neither does a
        // box holding 5.
        if (s.length() == 4) {
            onFull();
        }
    }
}
