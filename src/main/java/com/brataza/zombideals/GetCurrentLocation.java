/*
 * Feeds callers two public strings: connectGoogleApi seeds them from the freshest cached fix and
 * registers this listener with every enabled provider, each later fix overwrites both, and
 * disConnectGoogleApi unregisters it.
 */
package com.brataza.zombideals;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

// Keeps the latest location fix as decimal strings; both stay null until a fix is known.
public class GetCurrentLocation implements LocationListener {

    public String latitude;
    public String longitude;
    private final LocationManager manager;

    public GetCurrentLocation(Activity activity) {
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    // Takes the newest last known fix of the enabled providers, then follows their updates.
    public void connectGoogleApi() {
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // The fix with the larger getTime wins: cached fixes stamped 1000 and 5000 keep
                // the 5000 one.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                // Asks for updates no more often than every 10 000 ms, with no minimum distance.
                manager.requestLocationUpdates(provider, 10000, 0, this);
            }
            if (best != null) {
                onLocationChanged(best);
            }
        } catch (SecurityException e) {
            // Without location permission the loop stops at the throw; providers already visited
            // stay registered and both strings keep their values.
            Log.i("##", "##No location permission: " + e);
        }
    }

    public void disConnectGoogleApi() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both strings are replaced together from the same fix.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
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
