package com.example.butterflys.butterflys.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The invite prompt's invite button: hands an invitation text to the apps that can send it.
 */
class InviteClickListener implements DialogInterface.OnClickListener {

    final AboutTheBallActivity activity;

    InviteClickListener(AboutTheBallActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "我在" + activity.mEditabouttheball.getText() + "发起了约球，快来加入我的战队！");
        activity.startActivity(Intent.createChooser(intent, "邀请好友"));
    }
}
