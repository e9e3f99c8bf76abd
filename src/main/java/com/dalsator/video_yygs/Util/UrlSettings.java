package com.dalsator.video_yygs.Util;

/**
 * The API host the app talks to; null means the built-in one. Set it, then call ApiUrls.reloadUrls().
 */
public class UrlSettings {
    public static String baseUrl;
}
