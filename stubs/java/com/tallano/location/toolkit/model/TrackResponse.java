/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

public class TrackResponse implements Serializable {
    public String source;
    public TrackLocation location;
}
