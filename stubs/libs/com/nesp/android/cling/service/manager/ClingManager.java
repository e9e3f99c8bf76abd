// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// ClingManager, the singleton the screens talk to: l() = getInstance(), j = setUpnpService,
// k = setDeviceManager, b() = getRegistry(), f() = searchDevices(), d = setSelectedDevice,
// e = registerAVTransport, h = registerRenderingControl, i() = getDmrDevices(), destroy().
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.c;
import com.nesp.android.cling.service.ClingUpnpService;

import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    private static a instance;
    private ClingUpnpService upnpService;
    private b deviceManager;

    public static synchronized a l() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public void j(ClingUpnpService service) {
        upnpService = service;
    }

    public void k(b manager) {
        deviceManager = manager;
    }

    public Registry b() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public void f() {
        if (upnpService != null) {
            upnpService.search();
        }
    }

    public void d(c device) {
        if (deviceManager != null) {
            deviceManager.setSelectedDevice(device);
        }
    }

    public c getSelectedDevice() {
        return deviceManager == null ? null : deviceManager.getSelectedDevice();
    }

    public void e(Context context) {
        if (deviceManager != null) {
            deviceManager.registerAVTransport(context);
        }
    }

    // Rendering-control (volume) events: the stand-in renderer has no volume, and the app listens for none.
    public void h(Context context) {
    }

    public Collection<c> i() {
        if (upnpService == null) {
            return null;
        }
        Collection<c> devices = new ArrayList<>();
        for (org.fourthline.cling.model.meta.c device : upnpService.getRegistry().getDevices()) {
            devices.add(new c(device));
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
