package com.core.lib.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.core.lib.base.BaseApplication;

/**
 * The device's last known position. {@link #locate()} updates the fields; they keep their last
 * values (0 at first) when no position is known or location permission is missing.
 */
public class LocationUtils {

    public static double longitude;
    public static double latitude;

    private LocationUtils() {
    }

    /**
     * Reads the newest last-known location of all providers into longitude and latitude. True
     * when one was found.
     */
    public static boolean locate() {
        LocationManager manager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return false;
        }
        longitude = best.getLongitude();
        latitude = best.getLatitude();
        return true;
    }
}
