/*
 * A modal picker bounded from 1 to a caller-given maximum, which passes the chosen value to a
 * listener once its OK view is tapped.
 */
package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.example.butterflys.butterflys.R;

/**
 * Picks a number from 1 to the given maximum; OK closes the dialog and hands the number on.
 */
public class NumberPickerDialog extends Dialog implements View.OnClickListener {

    /** Told the number picked. */
    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }

    private final OnNumberSelectedListener listener;
    private final NumberPicker picker;

    public NumberPickerDialog(Context context, OnNumberSelectedListener listener, int max) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_number_picker);
        picker = (NumberPicker) findViewById(R.id.number_picker);
        // The range is inclusive at both ends, so a max of 5 offers 1 through 5.
        picker.setMinValue(1);
        picker.setMaxValue(max);
        // The OK view is the only click target, so onClick needs no check of which view was
        // tapped.
        findViewById(R.id.number_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The picker keeps its value after dismiss, so the number handed on is the one last shown.
        listener.onNumberSelected(picker.getValue());
    }
}
