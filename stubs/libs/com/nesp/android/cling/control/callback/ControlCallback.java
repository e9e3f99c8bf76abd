// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// the callback of a control action.
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlCallback {
    void success(IResponse response);

    void fail(IResponse response);
}
