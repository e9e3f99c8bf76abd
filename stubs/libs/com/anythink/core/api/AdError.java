// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The error every load reports.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String placementId;

    public AdError(String code, String desc, String placementId) {
        this.code = code;
        this.desc = desc;
        this.placementId = placementId;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]placementId:[ " + placementId + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }

    // Posts the "no fill" answer to the main thread, as the SDK delivers its callbacks there.
    public static void noFill(String placementId, java.util.function.Consumer<AdError> callback) {
        AdError error = new AdError("4001", "Return Ad is empty.(No fill)", placementId);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
