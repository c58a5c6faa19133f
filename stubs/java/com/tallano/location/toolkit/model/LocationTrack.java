/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.model;

import com.google.gson.Gson;

/**
 * The body posted to the analysis server.
 */
public class LocationTrack {
    private final TrackInfo trackInfo;
    private final TrackPosition position;
    private final String sdkVersion;

    public LocationTrack(TrackInfo trackInfo, TrackPosition position, String sdkVersion) {
        this.trackInfo = trackInfo;
        this.position = position;
        this.sdkVersion = sdkVersion;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
