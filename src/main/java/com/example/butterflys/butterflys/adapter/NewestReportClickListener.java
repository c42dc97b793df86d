package com.example.butterflys.butterflys.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler for the report avatar.
 */
class NewestReportClickListener
        implements View.OnClickListener {
    final NewestReportAdapter this$0;

    NewestReportClickListener(NewestReportAdapter paramNewestReportAdapter) {
        this$0 = paramNewestReportAdapter;
    }

    /**
     * Only reports enter and exit to the trace engine, with nothing in between.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
