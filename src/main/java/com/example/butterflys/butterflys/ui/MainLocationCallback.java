/*
 * Relays location results to the main screen: only the resolved address is used, passed straight
 * to setAddress, while the region and coordinate callbacks do nothing.
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.utils.LocationHelper;

class MainLocationCallback implements LocationHelper.LocationCallback {

    final MainActivity activity;

    MainLocationCallback(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onRegion(String provinceInfo, String cityInfo, String district) {

    }

    @Override
    public void onLocation(double lat, double lng) {

    }

    @Override
    public void onAddress(String address) {
        activity.setAddress(address);
    }
}
