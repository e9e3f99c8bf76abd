// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// the answer of a control action.
package com.nesp.android.cling.entity;

public interface IResponse<T> {
    T getResponse();
}
