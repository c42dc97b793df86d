/*
 * Inflates item_slideview for each view the territory switcher requests, using the activity's aty
 * field as the inflater context and no parent root.
 */
package com.example.butterflys.butterflys.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import com.example.butterflys.butterflys.R;

class MyTerritoryViewFactory implements ViewSwitcher.ViewFactory {

    final MyTerritoryActivity activity;

    MyTerritoryViewFactory(MyTerritoryActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public View makeView() {
        return LayoutInflater.from(activity.aty).inflate(R.layout.item_slideview, null);
    }
}
