// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// ClingDeviceList, the list of found devices.
package com.nesp.android.cling.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClingDeviceList {
    private static ClingDeviceList instance;
    private final List<ClingDevice> devices = new ArrayList<>();

    public static synchronized ClingDeviceList getInstance() {
        if (instance == null) {
            instance = new ClingDeviceList();
        }
        return instance;
    }

    public synchronized void setClingDeviceList(Collection<ClingDevice> list) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
    }

    public synchronized void addDevice(ClingDevice device) {
        devices.add(device);
    }

    public synchronized ClingDevice removeDevice(org.fourthline.cling.model.meta.Device device) {
        for (ClingDevice item : devices) {
            if (item.getDevice() == device) {
                devices.remove(item);
                return item;
            }
        }
        return null;
    }

    public synchronized void destroy() {
        devices.clear();
        instance = null;
    }
}
