/*
 * Broadcast receiver bound to one MainTab01 that branches on the action string. Comment and apply
 * actions set MainActivity's shared badges from MessageState and show the tab's messageDot. One
 * action updates the tab's DianDian message, three others call refreshTab(2), "yueqiu_message" is
 * ignored, and unknown actions do nothing.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.ui.MainActivity;

//新消息广播接收
class MainTab01MessageReceiver extends BroadcastReceiver {
    private final MainTab01 tab;
    MainTab01MessageReceiver(MainTab01 tab) {
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch compares the literal against the action, so a null action matches no branch
        // instead of throwing.
        if ("comments_message".equals(intent.getAction())) {
            MainActivity.messageBadges.setCommentBadgeVisibility(MessageState.hasNewComment() ? View.VISIBLE : View.GONE);
            // The badge follows MessageState's flag, but messageDot is made visible even when that
            // flag is false.
            tab.messageDot.setVisibility(View.VISIBLE);
        } else if ("yueqiu_message".equals(intent.getAction())) {
            // 约球消息不做处理
        } else if ("shenqing_message".equals(intent.getAction())){
            MainActivity.messageBadges.setApplyBadgeVisibility(MessageState.hasNewApply() ? View.VISIBLE : View.GONE);
            tab.messageDot.setVisibility(View.VISIBLE);
        } else if ("comments_message_diandian".equals(intent.getAction())) {
            tab.updateDianDianMessage();
        } else if ("shenqing_yes".equals(intent.getAction())){
            // Three separate actions end in this same refreshTab(2) call.
            tab.refreshTab(2);
        } else if ("zd_jiesan".equals(intent.getAction())){
            tab.refreshTab(2);
        } else if ("zd_yichu_hy".equals(intent.getAction())){
            tab.refreshTab(2);
        }
    }
}
