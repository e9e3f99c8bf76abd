// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// the one renderer device the stand-in offers (no network device is searched for). It keeps the URI it is
// given and an AVTransport state (STOPPED, TRANSITIONING, PLAYING, PAUSED_PLAYBACK) with a position clock,
// and tells its subscribers each state it enters.
package com.nesp.android.cling.service;

import android.os.SystemClock;

import org.fourthline.cling.model.meta.DeviceDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class StandInRenderer extends org.fourthline.cling.model.meta.Device {
    public static final String STOPPED = "STOPPED";
    public static final String TRANSITIONING = "TRANSITIONING";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private final List<Consumer<String>> subscribers = new ArrayList<>();
    private String uri;
    private String state = STOPPED;
    private long positionMs;
    private long playingSince;

    public StandInRenderer(String friendlyName) {
        super(new DeviceDetails(friendlyName));
    }

    // Subscribes to the transport events; the first event is the current state, as UPnP eventing does.
    public synchronized void subscribe(Consumer<String> subscriber) {
        subscribers.add(subscriber);
        subscriber.accept(state);
    }

    public synchronized void unsubscribe(Consumer<String> subscriber) {
        subscribers.remove(subscriber);
    }

    private void enter(String newState) {
        state = newState;
        for (Consumer<String> subscriber : new ArrayList<>(subscribers)) {
            subscriber.accept(newState);
        }
    }

    // SetAVTransportURI: stops what plays and keeps the new URI. Refused for an empty URI.
    public synchronized boolean setUri(String newUri) {
        if (newUri == null || newUri.isEmpty()) {
            return false;
        }
        stop();
        uri = newUri;
        return true;
    }

    // Play: needs a URI; from STOPPED it loads (TRANSITIONING) and starts from 0, from PAUSED it goes on.
    public synchronized boolean play() {
        if (uri == null) {
            return false;
        }
        if (PLAYING.equals(state)) {
            return true;
        }
        if (STOPPED.equals(state)) {
            positionMs = 0;
            enter(TRANSITIONING);
        }
        playingSince = SystemClock.uptimeMillis();
        enter(PLAYING);
        return true;
    }

    public synchronized boolean pause() {
        if (!PLAYING.equals(state)) {
            return false;
        }
        positionMs = position();
        enter(PAUSED_PLAYBACK);
        return true;
    }

    public synchronized boolean stop() {
        if (STOPPED.equals(state)) {
            return true;
        }
        positionMs = 0;
        enter(STOPPED);
        return true;
    }

    public synchronized long position() {
        return PLAYING.equals(state) ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }
}
