// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// what the device list tells its listener.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {
    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
