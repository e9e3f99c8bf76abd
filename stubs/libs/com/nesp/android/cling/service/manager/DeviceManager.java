// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// DeviceManager: the selected device and the subscription to its transport events, which it broadcasts as
// the actions com.zane.androidupnpdemo.action.playing / paused_playback / stopped / transitioning.
package com.nesp.android.cling.service.manager;

import android.content.Context;
import android.content.Intent;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.StandInRenderer;

import java.util.Locale;
import java.util.function.Consumer;

public class DeviceManager {
    public static final String ACTION_PREFIX = "com.zane.androidupnpdemo.action.";

    private ClingDevice selected;
    private StandInRenderer subscribedTo;
    private Consumer<String> subscription;

    public void setSelectedDevice(ClingDevice device) {
        selected = device;
    }

    public ClingDevice getSelectedDevice() {
        return selected;
    }

    public void registerAVTransport(Context context) {
        endSubscription();
        if (selected == null || !(selected.getDevice() instanceof StandInRenderer)) {
            return;
        }
        Context app = context.getApplicationContext();
        subscription = state -> app.sendBroadcast(new Intent(ACTION_PREFIX + state.toLowerCase(Locale.ROOT))
                .setPackage(app.getPackageName()));
        subscribedTo = (StandInRenderer) selected.getDevice();
        subscribedTo.subscribe(subscription);
    }

    private void endSubscription() {
        if (subscribedTo != null) {
            subscribedTo.unsubscribe(subscription);
        }
        subscribedTo = null;
        subscription = null;
    }

    public void destroy() {
        endSubscription();
        selected = null;
    }
}
