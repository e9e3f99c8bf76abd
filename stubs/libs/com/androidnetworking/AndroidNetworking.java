// Stand-in for Fast Android Networking (not served here): the entry class.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    /** Cancels every request in flight. */
    public static void cancelAll() {
        ANRequest.client().dispatcher().cancelAll();
    }
}
