/*
 * A modal that combines a date picker and a 24-hour time picker, and formats both into a single
 * timestamp string for the listener when OK is tapped.
 */
package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.example.butterflys.butterflys.R;

import java.util.Locale;

/**
 * Picks a day and a time of day; OK closes the dialog and hands on "yyyy-MM-dd HH:mm".
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    /** Told the time picked. */
    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    private final OnTimeSelectedListener listener;
    private final DatePicker date;
    private final TimePicker time;

    public TimePickerDialog(Context context, OnTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        date = (DatePicker) findViewById(R.id.date_picker);
        time = (TimePicker) findViewById(R.id.time_picker);
        // This changes only how the hour is displayed; getCurrentHour gives 0 to 23 in either
        // mode.
        time.setIs24HourView(true);
        findViewById(R.id.time_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // DatePicker months count from 0, hence the +1. A month index of 2 with hour 9 and minute
        // 7 gives "-03-" and "09:07". Locale.US keeps the digits ASCII whatever the device
        // language is.
        listener.onTimeSelected(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", date.getYear(),
                date.getMonth() + 1, date.getDayOfMonth(), time.getCurrentHour(), time.getCurrentMinute()));
    }
}
