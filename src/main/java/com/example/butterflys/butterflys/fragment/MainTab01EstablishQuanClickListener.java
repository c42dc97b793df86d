/*
 * Click handler that opens EstablishQuanActivity from the activity hosting the given MainTab01,
 * passing the integer extra "type" set to 1. The launch sits between the tracing engine's enter
 * and exit calls, so it is traced as one click.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.ui.EstablishQuanActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MainTab01EstablishQuanClickListener implements View.OnClickListener {

    MainTab01EstablishQuanClickListener(MainTab01 tab) {
        this.tab = tab;
    }

    private final MainTab01 tab;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent2 = new Intent(tab.getActivity(), EstablishQuanActivity.class);
        intent2.putExtra("type", 1);
        tab.getActivity().startActivity(intent2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
