package com.example.butterflys.butterflys.ui;

/**
 * The code box before the second: once it is full, moves on to the second box.
 */
class ChannelCodeWatcherOne extends ChannelCodeWatcher {

    ChannelCodeWatcherOne(EquipmentBindingActivity activityIn) {
        super(activityIn);
    }

    @Override
    void onFull() {
        activity.mEditEquipmentBinding02.requestFocus();
    }
}
