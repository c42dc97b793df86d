/*
 * A title-less dialog that only shows the dialog_sign layout until close is called.
 */
package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.example.butterflys.butterflys.R;

/**
 * Shown while the check-in waits for the device's location.
 */
public class SignDialog extends Dialog {

    public SignDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign);
    }

    /**
     * A named alias for dismiss.
     */
    public void close() {
        dismiss();
    }
}
