package com.valbetec.app;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * The device's geocoder, as the host gives it to the app: every position resolves to the address a
 * test sets (Robolectric's own keeps its answer per Geocoder instance, and the app makes its own).
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    static List<Address> answer = Collections.emptyList();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer;
    }
}
