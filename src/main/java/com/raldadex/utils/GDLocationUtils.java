/*
 * A lazily created singleton holding the latest position and its place names. location checks
 * coarse location permission, takes the first cached fix among enabled providers and asks the
 * network provider for one more; each fix goes to update, which stores the coordinates at once and
 * resolves country and city with Geocoder on a new thread. Readers may see new coordinates before
 * the names catch up.
 */
package com.raldadex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;

import quabelia.architecture.utils.LogUtils;

/**
 * Keeps the device's last known position, and the country and city it lies in, for the
 * searches near the user. Screens ask for a fix with location() and read the values later.
 */
public class GDLocationUtils {

    private static GDLocationUtils instance;

    /**
     * volatile so values written on the main thread or the geocoding thread are seen on any
     * thread; 0 until the first fix.
     */
    private volatile double latitude;
    private volatile double longitude;
    private volatile String country = "";
    private volatile String city = "";

    /**
     * synchronized so two threads calling at once can't create two instances.
     */
    public static synchronized GDLocationUtils getInstance() {
        if (instance == null) {
            instance = new GDLocationUtils();
        }
        return instance;
    }

    /**
     * Takes the last known position at once and asks for one fresh fix; does nothing while the app
     * may not read the location.
     */
    public void location(Activity activity) {
        // The listener and the lookup thread keep the application context, not the activity.
        final Context context = activity.getApplicationContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Only coarse permission is checked; while it is denied the stored values stay as they
            // were.
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // getProviders(true) lists enabled providers only; the first with a cached fix wins,
            // whatever its age or accuracy.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    update(context, last);
                    break;
                }
            }
            // The fresh fix comes only from the network provider; when it is off, only a cached
            // fix, if any, is used.
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Callbacks run on the main looper, so update stores these coordinates on the main
                // thread.
                manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        update(context, location);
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
        } catch (SecurityException e) {
            // Thrown if the permission is withdrawn between the check and these calls; it is
            // logged and the call ends.
            LogUtils.defaultLog(e);
        }
    }

    /** Stores the position, then looks up its country and city off the main thread. */
    private void update(final Context context, final Location location) {
        // The coordinates are kept even when the lookup below fails.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Geocoder blocks while it looks up the place, so each fix starts its own
                    // thread.
                    List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // Null names become "", so the getters never return null.
                        country = address.getCountryName() == null ? "" : address.getCountryName();
                        city = address.getLocality() == null ? "" : address.getLocality();
                    }
                } catch (Exception e) {
                    LogUtils.defaultLog(e);
                }
            }
        }).start();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The country name in the device's language; "" until known. */
    public String getCountry() {
        return country;
    }

    /** The city name in the device's language; "" until known. */
    public String getCity() {
        return city;
    }
}
