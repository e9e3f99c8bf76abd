// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// the registry of the devices found so far.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    private final List<Device> devices = new ArrayList<>();
    private final List<RegistryListener> listeners = new ArrayList<>();

    public synchronized void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    // A found device is added once; later announcements of a known device change nothing.
    public synchronized void addDevice(Device device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : new ArrayList<>(listeners)) {
            listener.deviceAdded(this, device);
        }
    }

    public synchronized void removeAllDevices() {
        for (Device device : new ArrayList<>(devices)) {
            devices.remove(device);
            for (RegistryListener listener : new ArrayList<>(listeners)) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }
}
