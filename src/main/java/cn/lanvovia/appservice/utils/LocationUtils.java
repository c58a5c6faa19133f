package cn.lanvovia.appservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The device's location.
 */
public class LocationUtils {
    private static final int REQUEST_LOCATION = 1002;

    /**
     * Gives the listener the device's location once: the last known one at once if there is one,
     * else the next fix of the network (or GPS) provider. Without the permissions it asks for them
     * and gives nothing; with no provider on, the listener hears onProviderDisabled.
     */
    @SuppressWarnings("MissingPermission")
    public static void getCNBylocation(Activity activity, LocationListener listener, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION);
                return;
            }
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            listener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
            return;
        }
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            listener.onLocationChanged(last);
        } else {
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        }
    }
}
