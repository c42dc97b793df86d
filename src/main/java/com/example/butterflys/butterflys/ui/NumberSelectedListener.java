package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.dialog.NumberPickerDialog;

/**
 * Takes the picked number of players for the invite and shows it.
 */
class NumberSelectedListener implements NumberPickerDialog.OnNumberSelectedListener {

    final AboutTheBallActivity activity;

    NumberSelectedListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onNumberSelected(int number) {
        activity.numR = number;
        activity.mTxtYqNum.setText(String.valueOf(number));
    }
}
