// Stand-in for the DLNA casting library com.nesp.android.cling (a wrapper of Cling; not served, obfuscated):
// the static holder of the URL to cast, obfuscated as a.b.
package com.nesp.android.cling;

public class a {
    public static String b;
}
