// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// ClingManager, the singleton the screens talk to.
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;

public class ClingManager {
    private static ClingManager instance;
    private ClingUpnpService upnpService;
    private DeviceManager deviceManager;

    public static synchronized ClingManager getInstance() {
        if (instance == null) {
            instance = new ClingManager();
        }
        return instance;
    }

    public void setUpnpService(ClingUpnpService service) {
        upnpService = service;
    }

    public void setDeviceManager(DeviceManager manager) {
        deviceManager = manager;
    }

    public Registry getRegistry() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public void searchDevices() {
        if (upnpService != null) {
            upnpService.search();
        }
    }

    public void setSelectedDevice(ClingDevice device) {
        if (deviceManager != null) {
            deviceManager.setSelectedDevice(device);
        }
    }

    public ClingDevice getSelectedDevice() {
        return deviceManager == null ? null : deviceManager.getSelectedDevice();
    }

    public void registerAVTransport(Context context) {
        if (deviceManager != null) {
            deviceManager.registerAVTransport(context);
        }
    }

    // Rendering-control (volume) events: the stand-in renderer has no volume, and the app listens for none.
    public void registerRenderingControl(Context context) {
    }

    public Collection<ClingDevice> getDmrDevices() {
        if (upnpService == null) {
            return null;
        }
        Collection<ClingDevice> devices = new ArrayList<>();
        // This stub lists every registry device; the real manager asks the registry only for
        // devices of the MediaRenderer type.
        for (org.fourthline.cling.model.meta.Device device : upnpService.getRegistry().getDevices()) {
            devices.add(new ClingDevice(device));
        }
        return devices;
    }

    public void destroy() {
        if (deviceManager != null) {
            deviceManager.destroy();
        }
        upnpService = null;
    }
}
