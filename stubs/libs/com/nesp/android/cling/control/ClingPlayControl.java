// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// ClingPlayControl, the control of the selected renderer: a(url, cb) = playNew, f = play, c = pause, i = stop,
// d = getPositionInfo (answers the position in ms), m() / p(int) = get/setCurrentState (1 play, 2 pause, 3 stop).
// Each action answers its callback: b (success) or c (fail) with an IResponse.
package com.nesp.android.cling.control;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.control.callback.ControlReceiveCallback;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.StandInRenderer;

public class a {
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    private int currentState = STOP;

    private static StandInRenderer renderer() {
        com.nesp.android.cling.entity.c device = com.nesp.android.cling.service.manager.a.l().getSelectedDevice();
        return device != null && device.a() instanceof StandInRenderer ? (StandInRenderer) device.a() : null;
    }

    private static void answer(ControlCallback callback, boolean ok, String action) {
        if (callback == null) {
            return;
        }
        if (ok) {
            IResponse<String> response = () -> action + " OK";
            callback.b(response);
        } else {
            IResponse<String> response = () -> action + " failed";
            callback.c(response);
        }
    }

    public void a(String url, ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.setUri(url) && renderer.play(), "Play " + url);
    }

    public void f(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.play(), "Play");
    }

    public void c(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.pause(), "Pause");
    }

    public void i(ControlCallback callback) {
        StandInRenderer renderer = renderer();
        answer(callback, renderer != null && renderer.stop(), "Stop");
    }

    public void d(ControlReceiveCallback callback) {
        StandInRenderer renderer = renderer();
        if (renderer == null) {
            answer(callback, false, "GetPositionInfo");
            return;
        }
        IResponse<Long> response = renderer::position;
        callback.a(response);
        callback.b(response);
    }

    public int m() {
        return currentState;
    }

    public void p(int state) {
        currentState = state;
    }
}
