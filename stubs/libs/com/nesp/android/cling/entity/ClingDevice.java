// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// ClingDevice, a found device.
package com.nesp.android.cling.entity;

public class ClingDevice implements IDevice<org.fourthline.cling.model.meta.Device> {
    private final org.fourthline.cling.model.meta.Device device;

    public ClingDevice(org.fourthline.cling.model.meta.Device device) {
        this.device = device;
    }

    @Override
    public org.fourthline.cling.model.meta.Device getDevice() {
        return device;
    }
}
