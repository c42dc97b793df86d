package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning progress bar, shown while a screen waits for data.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    /** Shows the dialog. */
    public void startLoading() {
        show();
    }

    /** Hides the dialog. */
    public void stopLoading() {
        dismiss();
    }
}
