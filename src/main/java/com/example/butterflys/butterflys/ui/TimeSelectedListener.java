package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.dialog.TimePickerDialog;

/**
 * Takes the picked time for the invite and shows it.
 */
class TimeSelectedListener implements TimePickerDialog.OnTimeSelectedListener {

    final AboutTheBallActivity activity;

    TimeSelectedListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onTimeSelected(String time) {
        activity.strTime = time;
        activity.mTxttimedialog.setText(time);
    }
}
