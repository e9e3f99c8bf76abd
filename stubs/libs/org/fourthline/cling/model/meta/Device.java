// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// Device, a device's description.
package org.fourthline.cling.model.meta;

public class Device {
    private final DeviceDetails details;

    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
