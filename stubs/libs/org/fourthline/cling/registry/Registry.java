// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// the registry of the devices found so far; L() = addListener.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.c;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    private final List<c> devices = new ArrayList<>();
    private final List<RegistryListener> listeners = new ArrayList<>();

    public synchronized void L(RegistryListener listener) {
        listeners.add(listener);
    }

    // A found device is added once; later announcements of a known device change nothing.
    public synchronized void addDevice(c device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : new ArrayList<>(listeners)) {
            listener.deviceAdded(this, device);
        }
    }

    public synchronized void removeAllDevices() {
        for (c device : new ArrayList<>(devices)) {
            devices.remove(device);
            for (RegistryListener listener : new ArrayList<>(listeners)) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public synchronized List<c> getDevices() {
        return new ArrayList<>(devices);
    }
}
