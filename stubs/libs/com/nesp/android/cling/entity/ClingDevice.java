// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// ClingDevice, a found device; a() = getDevice().
package com.nesp.android.cling.entity;

public class c implements IDevice<org.fourthline.cling.model.meta.c> {
    private final org.fourthline.cling.model.meta.c device;

    public c(org.fourthline.cling.model.meta.c device) {
        this.device = device;
    }

    @Override
    public org.fourthline.cling.model.meta.c a() {
        return device;
    }
}
