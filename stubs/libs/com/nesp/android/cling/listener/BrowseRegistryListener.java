// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// BrowseRegistryListener: keeps the device list as the registry finds and loses devices, and tells the
// listener set by n() (setOnDeviceListChangedListener).
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.c;
import com.nesp.android.cling.entity.d;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class a implements RegistryListener {
    private DeviceListChangedListener listener;

    public void n(DeviceListChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void deviceAdded(Registry registry, org.fourthline.cling.model.meta.c device) {
        c clingDevice = new c(device);
        d.f().addDevice(clingDevice);
        if (listener != null) {
            listener.a(clingDevice);
        }
    }

    @Override
    public void deviceRemoved(Registry registry, org.fourthline.cling.model.meta.c device) {
        c clingDevice = d.f().removeDevice(device);
        if (clingDevice != null && listener != null) {
            listener.b(clingDevice);
        }
    }
}
