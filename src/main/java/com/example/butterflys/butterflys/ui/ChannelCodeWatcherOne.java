package com.example.butterflys.butterflys.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code box of 4 characters: once it is full, moves on to the second box.
 */
class ChannelCodeWatcherOne implements TextWatcher {

    final EquipmentBindingActivity activity;

    ChannelCodeWatcherOne(EquipmentBindingActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 4) {
            activity.mEditEquipmentBinding02.requestFocus();
        }
    }
}
