/*
 * A Handler bound to the profile tab that fetches the signed-in user's profile over HTTP whenever
 * it handles a message. On success it stores the result on the tab and shows or hides the VIP
 * badge and text to match.
 */
package com.example.butterflys.butterflys.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.LoginVo;

/**
 * Message 0 loads the signed-in user's profile into the tab's userInfo and shows the VIP state.
 * On failure userInfo stays unset.
 */
class DelayedInitHandler extends Handler {
    private final MainTab03 tab;

    DelayedInitHandler(MainTab03 tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpApi.getUserInfo(tab.getActivity(), new HttpAppObjectCallBcak<LoginVo>(LoginVo.class, tab.getActivity()) {
            @Override
            public void onSuccess(LoginVo vo) {
                // The profile is stored before the views change, so other tab code that reads
                // userInfo sees it as soon as the VIP views update.
                tab.userInfo = vo;
                tab.vipImage.setVisibility(vo.getIf_vip() ? View.VISIBLE : View.GONE);
                tab.vipText.setText(vo.getIf_vip() ? R.string.vip_yes : R.string.vip_no);
            }

            // Leaves both the stored profile and the VIP views as they were.
            @Override
            public void onFailures(int errorNo, String strMsg) {
            }
        });
    }
}
