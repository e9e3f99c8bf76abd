// Stand-in for Cling (org.fourthline.cling:cling-core, not served here), as the casting library calls it:
// Device (obfuscated as c), a device's description; r() = getDetails().
package org.fourthline.cling.model.meta;

public class c {
    private final DeviceDetails details;

    public c(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails r() {
        return details;
    }
}
