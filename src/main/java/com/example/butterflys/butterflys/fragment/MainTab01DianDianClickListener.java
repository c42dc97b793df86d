/*
 * Click handler that launches DianDianActivity from the activity hosting the given MainTab01. The
 * launch sits between the tracing engine's enter and exit calls, so the whole click is recorded as
 * one traced event.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.ui.DianDianActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MainTab01DianDianClickListener implements View.OnClickListener {


    MainTab01DianDianClickListener(MainTab01 tab) {
        this.tab = tab;
    }

    private final MainTab01 tab;
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intentdiandian = new Intent(tab.getActivity(), DianDianActivity.class);
        tab.getActivity().startActivity(intentdiandian);
        NBSEventTraceEngine.onClickEventExit();
    }
}
