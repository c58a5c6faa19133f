/* Stand-in for the location SDK (com.tallano.location, not served by any registry): only the members this app calls. */
package com.tallano.location.toolkit.model;

/**
 * Client details sent with a track. The app only passes it through; nothing of it is read.
 */
public class TrackInfo {
}
