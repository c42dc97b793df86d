/*
 * Supplies the views a ViewSwitcher alternates between, inflating item_slideview from the main
 * activity each time makeView is called.
 */
package com.example.butterflys.butterflys.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.example.butterflys.butterflys.R;

class MainViewFactory implements ViewSwitcher.ViewFactory {

    final MainActivity activity;

    MainViewFactory(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public View makeView() {
        // With a null root the inflated view carries no layout params from its XML root, so the
        // switcher supplies its own when it adds the view.
        return LayoutInflater.from(activity).inflate(R.layout.item_slideview, null);
    }
}
