/*
 * Keeps the territory screen's radio buttons in step with its ViewPager: selecting page 0 checks
 * mRadioButton01 and page 1 checks mRadioButton03. The change sits between the NBSEventTraceEngine
 * page-selected enter and exit calls.
 */
package com.example.butterflys.butterflys.ui;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyTerritoryPageListener implements ViewPager.OnPageChangeListener {

    final MyTerritoryActivity activity;

    MyTerritoryPageListener(MyTerritoryActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Any other position checks no button, and scroll callbacks do nothing, so only a settled
        // selection moves the radio state.
        switch (position) {
            case 0:
                activity.mRadioButton01.setChecked(true);
                break;
            case 1:
                activity.mRadioButton03.setChecked(true);
                break;
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
