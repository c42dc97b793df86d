/*
 * Keeps the sign-in button enabled only while the password holds more than five characters and the
 * phone field exactly 11. The check reruns after every password edit, which is also passed to
 * setImageEdit with the password delete control.
 */
package com.example.butterflys.butterflys.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(final LoginActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.setImageEdit(s, activity.mEditDeletePassword);
        // Both rules must hold, so a 6-character password with a 10-character phone still disables
        // the button.
        if (s.length() > 5) {
            if (activity.mPhoneView.getText().toString().length() == 11) {
                activity.mUserSignInButton.setEnabled(true);
            } else {
                activity.mUserSignInButton.setEnabled(false);
            }
        } else {
            activity.mUserSignInButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
