package com.example.butterflys.butterflys.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the device for one location fix, from GPS when it is on, else from the network, and hands
 * it to a LocationCallback.
 */
public class LocationUtils implements LocationListener {

    /** Told the fix (latitude, longitude), or why there is none. */
    public interface LocationCallback {
        void onLocationChanged(double latitude, double longitude);

        void onLocationError(String message);

        void onAddressChanged(String province, String city, String district);
    }

    private final LocationManager manager;
    private LocationCallback callback;

    public LocationUtils(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests one fix; with no location provider on, the callback hears an error at once. */
    @SuppressLint("MissingPermission")
    public void getLocation(LocationCallback callback) {
        this.callback = callback;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
        } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
        } else {
            callback.onLocationError("定位失败，请打开位置开关");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        callback.onLocationChanged(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
