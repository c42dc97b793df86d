/*
 * Broadcast receiver tied to the territory screen whose onReceive does nothing, so broadcasts
 * delivered to it cause no change.
 */
package com.example.butterflys.butterflys.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyTerritoryReceiver extends BroadcastReceiver {

    final MyTerritoryActivity activity;

    MyTerritoryReceiver(MyTerritoryActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
