/*
 * Builds server endpoint URLs by prefixing each path with the base from UrlSettings.baseUrl, or a
 * fixed default when that is null. The static fields are filled once, in source order, when the
 * class is first loaded, so they hold whatever base was set at that moment. After
 * UrlSettings.baseUrl changes, reloadUrls must be called, or every base-derived field keeps
 * pointing at the old host. The absolute third-party and statistics URLs do not depend on the base
 * and are never rebuilt.
 */
package com.dalsator.video_yygs.Net;

import com.dalsator.video_yygs.Util.UrlSettings;

public class ApiUrls {
    /**
     * 公共取值方式
     */
    public static String getBaseUrl(){
        String baseUrl = UrlSettings.baseUrl;
        // Only null falls back to the default; any non-null base, whatever its value, is used as
        // is.
        return baseUrl == null ? "https://api.video.example" : baseUrl;
    }

    /**
     * Evaluated at class initialisation, so reading any field first triggers getBaseUrl with the
     * then-current setting.
     */
    public static String indexUrl = getBaseUrl() + "/api.php/appfox/index";
    public static String configUrl = getBaseUrl() + "/api.php/appfoxs/config";
    public static String updateUrl = getBaseUrl() + "/api.php/appfox/update";
    public static String gbookUrl = getBaseUrl() + "/api.php/appfox/gbook";
    public static String vodListUrl = getBaseUrl() + "/api.php/appfox/vodList";
    public static String initUrl = getBaseUrl() + "/api.php/appfox/init";
    public static String vodUrl = getBaseUrl() + "/api.php/appfoxs/vod";
    /**
     * Holds the same path as vodUrl; both are rebuilt separately in reloadUrls.
     */
    public static String vodDetailUrl = getBaseUrl() + "/api.php/appfoxs/vod";
    public static String navUrl = getBaseUrl() + "/api.php/appfox/nav";
    public static String navVideoUrl = getBaseUrl() + "/api.php/appfox/nav_video";
    public static String topUrl = getBaseUrl() + "/api.php/appfox/top";
    public static String moduleDetailUrl = getBaseUrl() + "/api.php/appfox/module_detail";
    public static String commentListUrl = getBaseUrl() + "/api.php/appfox/commentList";
    public static String sendCommentUrl = getBaseUrl() + "/api.php/appfox/sendComment";
    public static String childrenCommentListUrl = getBaseUrl() + "/api.php/appfox/childrenCommentList";
    public static String registerUrl = getBaseUrl() + "/api.php/appfox/register";
    public static String loginUrl = getBaseUrl() + "/api.php/appfox/login";
    public static String updateNicknameUrl = getBaseUrl() + "/api.php/appfox/updateNickname";
    public static String uploadAvatarUrl = getBaseUrl() + "/api.php/appfox/uploadAvatarByUserId";
    /**
     * Ends with "id=" so callers append the item id directly, e.g. id 42 gives
     * ".../hits.html?mid=1&type=update&id=42".
     */
    public static String hitsUpdateUrl = getBaseUrl() + "/index.php/ajax/hits.html?mid=1&type=update&id=";
    public static String USER_INFO_URL = getBaseUrl() + "/api.php/appfox/userInfo";
    /**
     * Fixed absolute address on its own port, independent of the base and untouched by reloadUrls.
     */
    public static String statisticsUrl = "http://stats.video.example:8099/api/statistics/record";
    public static String soIndexUrl = "https://api.so.360kan.com/index";
    public static String doubanHotTvPageUrl = "https://movie.douban.com/j/search_subjects?type=tv&tag=%E7%83%AD%E9%97%A8&page_limit=10&page_start=0";
    public static String doubanHotMovieUrl = "https://movie.douban.com/j/search_subjects?type=movie&tag=\u70ed\u95e8&page_limit=9";
    public static String doubanHotTvUrl = "https://movie.douban.com/j/search_subjects?type=tv&tag=\u70ed\u95e8&page_limit=9";
    /**
     * Contains a %s placeholder that callers fill via String.format with the content type before
     * requesting.
     */
    public static String doubanTagsUrl = "https://movie.douban.com/j/search_tags?type=%s&source=index";
    /**
     * Has no query string, so callers must supply the search parameters themselves.
     */
    public static String doubanSearchUrl = "https://movie.douban.com/j/search_subjects";

    /**
     * 重新加载 URL 地址
     */
    public static void reloadUrls() {
        // Reassigns each base-derived field with the same path as its initializer; a field added
        // above but not repeated here would keep the old base.
        indexUrl = getBaseUrl() + "/api.php/appfox/index";
        configUrl = getBaseUrl() + "/api.php/appfoxs/config";
        updateUrl = getBaseUrl() + "/api.php/appfox/update";
        gbookUrl = getBaseUrl() + "/api.php/appfox/gbook";
        vodListUrl = getBaseUrl() + "/api.php/appfox/vodList";
        initUrl = getBaseUrl() + "/api.php/appfox/init";
        vodUrl = getBaseUrl() + "/api.php/appfoxs/vod";
        navUrl = getBaseUrl() + "/api.php/appfox/nav";
        navVideoUrl = getBaseUrl() + "/api.php/appfox/nav_video";
        topUrl = getBaseUrl() + "/api.php/appfox/top";
        moduleDetailUrl = getBaseUrl() + "/api.php/appfox/module_detail";
        commentListUrl = getBaseUrl() + "/api.php/appfox/commentList";
        sendCommentUrl = getBaseUrl() + "/api.php/appfox/sendComment";
        childrenCommentListUrl = getBaseUrl() + "/api.php/appfox/childrenCommentList";
        registerUrl = getBaseUrl() + "/api.php/appfox/register";
        loginUrl = getBaseUrl() + "/api.php/appfox/login";
        updateNicknameUrl = getBaseUrl() + "/api.php/appfox/updateNickname";
        uploadAvatarUrl = getBaseUrl() + "/api.php/appfox/uploadAvatarByUserId";
        hitsUpdateUrl = getBaseUrl() + "/index.php/ajax/hits.html?mid=1&type=update&id=";
        // Placed late but order is irrelevant, since each assignment only reads getBaseUrl and no
        // other field.
        vodDetailUrl = getBaseUrl() + "/api.php/appfoxs/vod";
        USER_INFO_URL = getBaseUrl() + "/api.php/appfox/userInfo";
    }
}
