/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.message;

import com.tallano.location.toolkit.model.LocationTrack;
import com.tallano.location.toolkit.model.TrackInfo;
import com.tallano.location.toolkit.model.TrackRequest;

public class LocationTrackBuilder {

    public static LocationTrack getLocationTrack(TrackInfo info, TrackRequest request, String sdkVersion) {
        return new LocationTrack(info, request.position, sdkVersion);
    }
}
