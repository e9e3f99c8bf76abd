// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The download-confirm info of an ad network; never made, as no ad is shown.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
