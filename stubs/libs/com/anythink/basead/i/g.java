// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink.sdk:core, not served here): ads never fill.
// The SDK-internal helper the app calls obfuscated as g.a(k1, v1, k2, v2): a map of the given pairs.
package com.anythink.basead.i;

import java.util.HashMap;

public final class g {
    public static HashMap<String, String> a(String k1, String v1, String k2, String v2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
