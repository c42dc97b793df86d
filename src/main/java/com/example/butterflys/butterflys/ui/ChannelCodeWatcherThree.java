package com.example.butterflys.butterflys.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * The third code box: once its 4 characters are in, the code is complete and the keyboard closes.
 */
class ChannelCodeWatcherThree extends ChannelCodeWatcher {

    ChannelCodeWatcherThree(EquipmentBindingActivity activityIn) {
        super(activityIn);
    }

    @Override
    void onFull() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.mEditEquipmentBinding03.getWindowToken(), 0);
    }
}
