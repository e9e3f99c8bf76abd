// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// ClingDeviceList, the list of found devices: f() = getInstance(), h(Collection) = setClingDeviceList,
// c() = destroy().
package com.nesp.android.cling.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class d {
    private static d instance;
    private final List<c> devices = new ArrayList<>();

    public static synchronized d f() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public synchronized void h(Collection<c> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
    }

    public synchronized void addDevice(c device) {
        devices.add(device);
    }

    public synchronized c removeDevice(org.fourthline.cling.model.meta.c device) {
        for (c item : devices) {
            if (item.a() == device) {
                devices.remove(item);
                return item;
            }
        }
        return null;
    }

    public synchronized void c() {
        devices.clear();
        instance = null;
    }
}
