/*
 * Click handler attached to report avatars. It holds its adapter, but onClick only reports enter
 * and then exit to NBSEventTraceEngine and does nothing else.
 */
package com.example.butterflys.butterflys.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewestReportClickListener
        implements View.OnClickListener {
    final NewestReportAdapter adapter;

    NewestReportClickListener(NewestReportAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
