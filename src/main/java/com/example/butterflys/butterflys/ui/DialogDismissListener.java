package com.example.butterflys.butterflys.ui;

import android.content.DialogInterface;

/**
 * When the invite prompt closes, the invite screen closes too.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final AboutTheBallActivity activity;

    DialogDismissListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
