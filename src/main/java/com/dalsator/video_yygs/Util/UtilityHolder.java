/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.dalsator.video_yygs.Util;

public final class UtilityHolder {
}
