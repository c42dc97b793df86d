/*
 * Mirrors the password watcher for the phone field. After each phone edit it updates the phone
 * delete control through setImageEdit, then enables sign-in only when the phone is exactly 11
 * characters and the password is longer than five.
 */
package com.example.butterflys.butterflys.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPhoneWatcher(final LoginActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.setImageEdit(s, activity.mEditDeletePhone);
        // The length test is exact, so a 12-character phone disables the button just as a
        // 10-character one does.
        if (s.length() == 11) {
            if (activity.mPasswordView.getText().toString().length() > 5) {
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
