/*
 * When the user confirms the address prompt raised by MainMessageReceiver, opens AddressActivity
 * with integer extra type set to 1. The receiver is used only to reach its activity, which
 * launches the new screen.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;

import com.example.butterflys.butterflys.dialog.AddressPromptDialog;

class MainDialogCallback implements AddressPromptDialog.OnConfirmListener {

    final MainMessageReceiver receiver;

    MainDialogCallback(MainMessageReceiver receiverIn) {
        receiver = receiverIn;
    }

    @Override
    public void onConfirm() {
        Intent intents = new Intent(receiver.activity, AddressActivity.class);
        intents.putExtra("type", 1);
        receiver.activity.startActivity(intents);

    }
}
