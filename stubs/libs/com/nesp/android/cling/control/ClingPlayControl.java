// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served):
// ClingPlayControl, the control of the selected renderer: getPositionInfo answers the position in ms; the
// current state is 1 play, 2 pause, 3 stop. Each action answers its callback: success or fail with an IResponse.
package com.nesp.android.cling.control;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.control.callback.ControlReceiveCallback;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.StandInRenderer;

public class ClingPlayControl {
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    private int currentState = STOP;

    private static StandInRenderer renderer() {
        com.nesp.android.cling.entity.ClingDevice device = com.nesp.android.cling.service.manager.ClingManager.getInstance().getSelectedDevice();
        // Only the in-process renderer can be driven. With any other selected device this returns
        // null, so every action reports fail, while the real library sends UPnP actions to the
        // device over the network.
        return device != null && device.getDevice() instanceof StandInRenderer ? (StandInRenderer) device.getDevice() : null;
    }

    private static void answer(ControlCallback callback, boolean ok, String action) {
        if (callback == null) {
            return;
        }
        if (ok) {
            IResponse<String> response = () -> action + " OK";
            callback.success(response);
        } else {
            IResponse<String> response = () -> action + " failed";
            callback.fail(response);
        }
    }

    public void playNew(String url, ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.setUri(url) && renderer.play(), "Play " + url);
    }

    public void play(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.play(), "Play");
    }

    public void pause(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.pause(), "Pause");
    }

    public void stop(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.stop(), "Stop");
    }

    public void getPositionInfo(ControlReceiveCallback callback) {
        StandInRenderer renderer = renderer();
        if (renderer == null) {
            answer(callback, false, "GetPositionInfo");
            return;
        }
        IResponse<Long> response = renderer::position;
        callback.receive(response);
        callback.success(response);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }
}
