/*
 * A process-wide singleton that turns location results, geofence events, error codes and bare
 * command codes into Message objects and posts them to the one Handler given to
 * initMessageHandler. Until that handler is set, every send is silently dropped. Payload-carrying
 * messages put a Bundle in obj, with what set to 4 for a track, 5 for an error and 17 for geofence
 * events. Each track sent to the client is also kept as a cache. The cache can be resent with
 * fresh timestamps, expired after four hours, or posted to servers. sendLastLocation and
 * sendLocationToServer read the cached response directly, so call them only while isCacheExisted
 * returns true.
 */
package com.tallano.location.toolkit.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.LocationTrack;
import com.tallano.location.toolkit.model.TrackInfo;
import com.tallano.location.toolkit.model.TrackRequest;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class MessageHelper {
    private static final MessageHelper MESSAGE_HELPER = new MessageHelper();

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, four hours; the product fits in int before widening to
     * long.
     */
    private static final long CACHE_OVER_TIME = 4 * 60 * 60 * 1000;

    private Handler handler;

    private TrackResponse lastTrackResponse;

    public static MessageHelper getInstance() {
        return MESSAGE_HELPER;
    }

    private MessageHelper() {
    }

    public void initMessageHandler(Handler handler) {
        this.handler = handler;
    }

    public void sendErrorToClient(int errorCode) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        // The receiver reads the error code from the "BUNDLE_ERROR" key of the Bundle in obj.
        msg.what = 5;
        bundle.putInt("BUNDLE_ERROR", errorCode);
        msg.obj = bundle;
        sendImp(msg);
    }

    public void sendGeoFenceEvent(List<GeoFence> list) {
        ArrayList<String> jsonList = new ArrayList<>();
        // Each fence is encoded with its own toBase64, so the receiver gets one string per fence
        // in the same order; an empty list still sends a message with an empty array.
        for (GeoFence geoFence : list) {
            jsonList.add(geoFence.toBase64());
        }
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST", jsonList);
        msg.what = 17;
        msg.obj = bundle;
        sendImp(msg);
    }

    public void sendMessageToService(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        sendImp(msg);
    }

    public void sendLocationToClient(TrackResponse trackResponse) {
        if (trackResponse == null) {
            return;
        }
        Message msg = Message.obtain();

        msg.what = 4;

        Bundle bundle = new Bundle();

        // The response goes out as a byte array made by SerializableUtil, not as a Parcelable, and
        // is stored under "BUNDLE_TRACK_BYTE_ARRAY".
        bundle.putByteArray("BUNDLE_TRACK_BYTE_ARRAY", SerializableUtil.toSerializable(trackResponse));

        msg.obj = bundle;

        sendImp(msg);
        // The cache is updated only after a non-null send, so it always holds the last response
        // handed to the client.
        this.lastTrackResponse = trackResponse;
    }

    /**
     * Without a handler the message is discarded, and any exception from sendMessage is swallowed,
     * so callers never learn whether delivery happened.
     */
    private void sendImp(Message message) {
        try {
            if (handler != null) {
                handler.sendMessage(message);
            }
        } catch (Exception ignored) {
        }
    }

    private void removeAll() {
        try {
            if (handler != null) {
                // A null token makes removeCallbacksAndMessages clear every pending message and
                // callback on this handler, not only those sent from here.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ignored) {
        }
    }

    public void destroy() {
        removeAll();
    }

    public void sendLastLocation() {
        // This edits the cached object in place and stamps it with the current time. The four-hour
        // expiry check therefore restarts from each resend rather than from the original fix.
        lastTrackResponse.source = "cache";
        if (lastTrackResponse.location != null && lastTrackResponse.location.position != null) {
            lastTrackResponse.location.position.timestamp = System.currentTimeMillis();
            lastTrackResponse.location.timestamp = System.currentTimeMillis();
        }
        sendLocationToClient(lastTrackResponse);
    }

    public TrackResponse getLastLocation() {
        return lastTrackResponse;
    }

    public boolean isCacheExisted() {
        return lastTrackResponse != null;
    }

    public boolean isCacheExpired() {
        if (lastTrackResponse == null) {
            return true;
        }
        // This assumes a cached response always has a non-null location and position.
        long locationTime =  lastTrackResponse.location.position.timestamp;
        long subtraction = System.currentTimeMillis() - locationTime;
        // For a fix stamped 5 hours ago, subtraction is 18,000,000 ms, which exceeds 14,400,000.
        // The cache is then cleared, and isCacheExisted turns false as well.
        if (subtraction > CACHE_OVER_TIME) {
            lastTrackResponse = null;
            return true;
        }
        return false;
    }

    public void sendLocationToServer(TrackInfo info, String serverUrl) {
        //send location to server
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }

        TrackRequest trackRequest = new TrackRequest();

        // Only the cached position goes into the request, not the TrackInfo's own location data.
        trackRequest.position = lastTrackResponse.location.position;

        LocationTrack track = LocationTrackBuilder.getLocationTrack(info, trackRequest, "4.2.0");

        // serverUrl is a comma-separated list of prefixes, and each one gets a separate POST. Two
        // prefixes give two requests. The path is appended directly, so every prefix needs its own
        // trailing separator. Each call's result is read before the next request starts.
        for (String serverPrefix : serverUrl.split(",")) {
            LogUtil.e("CONTROL_SERVICE", "response: " + HttpTask.request(serverPrefix + "wayz/wayzAnalysis?access_key=YOUR_ACCESS_KEY", "POST", 10000, track.toJsonString(), false).jsonData);
        }
    }

}
