package com.example.butterflys.butterflys.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * The third code box: once its 4 characters are in, the code is complete and the keyboard closes.
 */
class ChannelCodeWatcherThree implements TextWatcher {

    final EquipmentBindingActivity activity;

    ChannelCodeWatcherThree(EquipmentBindingActivity activityIn) {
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
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.mEditEquipmentBinding03.getWindowToken(), 0);
        }
    }
}
