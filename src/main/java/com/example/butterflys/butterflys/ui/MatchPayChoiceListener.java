/*
 * Routes the pay type chosen in PayTypeDialog: type 1 calls HttpPayZfb and type 2 calls HttpPayWx
 * on the match pay activity, while any other value does nothing.
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.dialog.PayTypeDialog;

class MatchPayChoiceListener implements PayTypeDialog.OnPayTypeSelectedListener {

    final MatchPayActivity activity;

    MatchPayChoiceListener(MatchPayActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onPayTypeSelected(int type) {
        if (type == 1) {
            activity.HttpPayZfb();
        } else if (type == 2) {
            activity.HttpPayWx();
        }
    }
}
