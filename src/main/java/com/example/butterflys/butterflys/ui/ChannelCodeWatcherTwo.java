package com.example.butterflys.butterflys.ui;

/**
 * The code box before the third: once it is full, moves on to the third box.
 */
class ChannelCodeWatcherTwo extends ChannelCodeWatcher {

    ChannelCodeWatcherTwo(EquipmentBindingActivity activityIn) {
        super(activityIn);
    }

    @Override
    void onFull() {
        activity.mEditEquipmentBinding03.requestFocus();
    }
}
