// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The extra info of a splash dismissal; never made, as no splash is shown.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private final int dismissType;

    ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
