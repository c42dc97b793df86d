/*
 * Closes the invite prompt when its cancel button is pressed, by dismissing the dialog it is
 * handed.
 */
package com.example.butterflys.butterflys.ui;

import android.content.DialogInterface;

/**
 * The invite prompt's cancel button: closes the prompt.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final AboutTheBallActivity activity;

    DialogCancelListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
