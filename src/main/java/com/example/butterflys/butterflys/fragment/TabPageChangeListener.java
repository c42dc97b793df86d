/*
 * Moves the check on the tab's three radio buttons to follow the pager's selected page.
 */
package com.example.butterflys.butterflys.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the arena tab's radio buttons in step with the page swiped to.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MainTab05 tab;

    TabPageChangeListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            tab.firstRadioButton.setChecked(true);
        } else if (position == 1) {
            tab.secondRadioButton.setChecked(true);
        } else {
            tab.thirdRadioButton.setChecked(true);
        }
    }

    /**
     * Required by the interface; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
