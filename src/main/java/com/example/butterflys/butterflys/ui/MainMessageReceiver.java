/*
 * Updates the main screen's badges and panels from app broadcasts. The new-message action shows or
 * hides the new-message view and may raise a one-time address prompt whose confirmation
 * MainDialogCallback handles. The comment, application and dot actions reveal the message dot. The
 * accepted action reloads team data and moves the pager to the team page.
 */
package com.example.butterflys.butterflys.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.dialog.AddressPromptDialog;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.prefs.UserSession;

class MainMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainMessageReceiver(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "my_new_message") {
            // The view follows the stored new-message flag, so a broadcast reporting no new
            // message hides it again.
            if (MessageState.hasNewMessage()) {
                activity.newMessageView.setVisibility(View.VISIBLE);
            } else {
                activity.newMessageView.setVisibility(View.GONE);
            }
            // Prompt once per user to fill in the address.
            if (MessageState.getMessageType() == 4) {
                // The prompt needs message type 4 and status 1 together, and the per-user prompted
                // flag must still be unset.
                if (MessageState.getMessageStatus() == 1) {
                    if (!MessageState.isAddressPrompted(UserSession.getUserId())) {
                        // The flag is stored before the dialog shows, so a second broadcast, even
                        // while the dialog is open, does not raise another prompt for the same
                        // user id.
                        MessageState.setAddressPrompted(true, UserSession.getUserId());
                        AddressPromptDialog dialogSelcet = new AddressPromptDialog(activity, new MainDialogCallback(this));
                        dialogSelcet.show();
                    }
                }
            }

        }
        // This chain runs after the new-message block. The comment and application branches each
        // reset their counter on the static MainActivity.messageCounter to 0 before showing the
        // dot.
        if (intent.getAction() == "comments_message") {
            MainActivity.messageCounter.setCommentCount(0);
            activity.messageDotView.setVisibility(View.VISIBLE);
        } else if (intent.getAction() == "shenqing_message") {
            MainActivity.messageCounter.setApplyCount(0);
            activity.messageDotView.setVisibility(View.VISIBLE);
        } else if (intent.getAction() == "comments_message_diandian") {
            activity.messageDotView.setVisibility(View.VISIBLE);
        } else if (intent.getAction() == "shenqing_yes") {
            // Team data is reloaded, the team panel replaces the no-team panel, and the pager
            // moves to index 2, the third page.
            activity.loadTeamData();
            activity.teamLayout.setVisibility(View.VISIBLE);
            activity.noTeamLayout.setVisibility(View.GONE);
            activity.viewPager.setCurrentItem(2);
        }
    }
}
