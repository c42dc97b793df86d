/*
 * Handles the two buttons of a ConfirmDialog on the invite screen. Confirm sends the user to the
 * system's location-source settings so location can be turned on, and cancel leaves everything as
 * it is.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.provider.Settings;

import com.example.butterflys.butterflys.dialog.ConfirmDialog;

/**
 * OK opens the system's location settings; cancel does nothing.
 */
class LocationSettingsListener implements ConfirmDialog.OnDialogListener {

    final AboutTheBallActivity activity;

    LocationSettingsListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel() {
    }
}
