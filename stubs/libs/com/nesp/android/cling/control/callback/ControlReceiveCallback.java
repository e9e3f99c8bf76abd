// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// the callback of a query: receive gets the answer.
package com.nesp.android.cling.control.callback;

import com.nesp.android.cling.entity.IResponse;

public interface ControlReceiveCallback extends ControlCallback {
    void receive(IResponse response);
}
