/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.model;

public class TrackRequest {
    public TrackPosition position;
}
