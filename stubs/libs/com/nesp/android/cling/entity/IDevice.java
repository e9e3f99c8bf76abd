// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// a found device.
package com.nesp.android.cling.entity;

public interface IDevice<T> {
    T getDevice();
}
