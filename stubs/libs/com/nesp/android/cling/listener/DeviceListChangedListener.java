// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// a = onDeviceAdded, b = onDeviceRemoved.
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {
    void a(IDevice device);

    void b(IDevice device);
}
