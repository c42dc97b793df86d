/*
 * Confirming the dialog sets the type on the game object, reached through the owner's activity
 * field, to the static ActivityHelper.gameType, then starts it. Cancel does nothing.
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.dialog.ConfirmDialog;
import com.example.butterflys.butterflys.utils.ActivityHelper;

class MyEquipmentDialogListener implements ConfirmDialog.OnDialogListener {

    final MyEquipmentActivity owner;

    MyEquipmentDialogListener(MyEquipmentActivity ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onConfirm() {
        // The type is assigned before start, so start runs with the current gameType.
        owner.activity.game.setType(ActivityHelper.gameType);
        owner.activity.game.start();
    }

    @Override
    public void onCancel() {

    }
}
