/*
 * Click handler that asks MainActivity's shared static tabSwitcher to show messageTab, between the
 * tracing enter and exit calls.
 */
package com.example.butterflys.butterflys.fragment;

import android.view.View;

import com.example.butterflys.butterflys.ui.MainActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MainTab01MessageClickListener implements View.OnClickListener {

    MainTab01MessageClickListener(MainTab01 tab) {
        this.tab = tab;
    }

    private final MainTab01 tab;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If tabSwitcher has not been set yet, the click is still traced but no tab changes.
        if (MainActivity.tabSwitcher != null) {
            MainActivity.tabSwitcher.switchTo(MainActivity.messageTab);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
