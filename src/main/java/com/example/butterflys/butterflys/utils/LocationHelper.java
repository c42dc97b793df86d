package com.example.butterflys.butterflys.utils;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * One location fix from the device's LocationManager, handed on with the address that the
 * Geocoder finds for it (when it finds one).
 */
public class LocationHelper {

    /** Receives the fix: the coordinates first, then region and street address when known. */
    public interface LocationCallback {
        void onRegion(String provinceInfo, String cityInfo, String district);

        void onLocation(double lat, double lng);

        void onAddress(String address);
    }

    /** Asks the best enabled provider for one fix; with none enabled, nothing is reported. */
    public static void locate(final Context context, final LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocation(location.getLatitude(), location.getLongitude());
                try {
                    List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address address = list.get(0);
                        callback.onRegion(address.getAdminArea(), address.getLocality(), address.getSubLocality());
                        callback.onAddress(address.getAddressLine(0));
                    }
                } catch (IOException e) {
                    // No address service: the fix stays without an address.
                }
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
        }, Looper.getMainLooper());
    }
}
