// Stand-in for the customised DKPlayer module "videoplayer": xyz.doikki.videoplayer.util.d is the
// obfuscated name of PlayerUtils (a = dp2px, o = sp2px); the members are PlayerUtils' own.
package xyz.doikki.videoplayer.util;

public final class d extends PlayerUtils {
}
