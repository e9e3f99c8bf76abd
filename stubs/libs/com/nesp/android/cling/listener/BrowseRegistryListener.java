// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// BrowseRegistryListener: keeps the device list as the registry finds and loses devices, and tells the
// listener set by setOnDeviceListChangedListener.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.ClingDeviceList;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class BrowseRegistryListener implements RegistryListener {
    private DeviceListChangedListener listener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void deviceAdded(Registry registry, org.fourthline.cling.model.meta.Device device) {
        ClingDevice clingDevice = new ClingDevice(device);
        ClingDeviceList.getInstance().addDevice(clingDevice);
        if (listener != null) {
            listener.onDeviceAdded(clingDevice);
        }
    }

    @Override
    public void deviceRemoved(Registry registry, org.fourthline.cling.model.meta.Device device) {
        ClingDevice clingDevice = ClingDeviceList.getInstance().removeDevice(device);
        if (clingDevice != null && listener != null) {
            listener.onDeviceRemoved(clingDevice);
        }
    }
}
