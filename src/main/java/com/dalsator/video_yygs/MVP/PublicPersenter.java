/*
 * Acts as the presenter between a PublicView and the app's remote services. Request methods build
 * an HTTP request with the EasyHttp GetRequest/PostRequest classes, the Android Networking
 * ANRequest builders or NetworkHelper, and report back through view.showLoading/hideLoading,
 * view.onSuccess(body, typeCode) and view.onError. The integer passed to onSuccess tells the view
 * which request answered, so a view that drives several of these methods must tell results apart
 * by that code. Many methods first ask NetworkProxyChecker about the environment and stop with a
 * toast if it flags it. Play-URL parsing shares the requestSeq counter so that late answers from
 * superseded requests are dropped, danmaku loading chains several requests and fallbacks, and the
 * signed search and detail methods send an X-Security-Auth header and decrypt the reply with
 * SecureDecryptor.
 */
package com.dalsator.video_yygs.MVP;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.dalsator.signin.rxhttp.Interface.HttpCallBack;
import com.dalsator.signin.rxhttp.Network.NetworkHelper;
import com.dalsator.video_yygs.App;
import com.dalsator.video_yygs.Bean.InfoBean;
import com.dalsator.video_yygs.Bean.InitModel;
import com.dalsator.video_yygs.Net.ApiUrls;
import com.dalsator.video_yygs.Util.NetworkProxyChecker;
import com.dalsator.video_yygs.Util.SecureDecryptor;
import com.dalsator.video_yygs.Util.SecurityUtil;
import com.dalsator.video_yygs.Util.SharedPrefsUtils;
import com.dalsator.video_yygs.Util.StringUtil;
import com.dalsator.video_yygs.Util.ToastUtil;
import com.dalsator.video_yygs.Util.VodParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PublicPersenter {
    /**
     * Receiver of results for most methods. The one-argument constructor leaves it null, so any
     * method that reports through view needs a presenter built with the two-argument constructor.
     */
    public PublicView view;
    public Context context;
    /**
     * User-Agent map added to the ANRequest calls for catalogue search, signed search and detail,
     * auth, hit counting, account and comment requests. parseUrl, parsePlayUrl and the danmaku
     * fetches set their own User-Agent instead of using this map.
     */
    public Map<String, String> headers;
    /**
     * Generation counter for play-URL parsing, raised by parsePlayUrl and startParse. Each request
     * captures the value it gets at start, and a callback whose captured value no longer equals
     * this field belongs to a superseded request and is dropped. Example: startParse sets it to 1,
     * a second startParse sets it to 2, then the first request's reply compares 1 with 2 and is
     * ignored.
     */
    public int requestSeq = 0;

    /**
     * Builds a presenter without a view, for callers that only use the listener-based methods such
     * as login, register or the comment calls.
     */
    public PublicPersenter(Context context) {
        this.context = context;
        headers = new HashMap<>();
        headers.put("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36");
    }

    public PublicPersenter(PublicView view, Context context) {
        this.view = view;
        this.context = context;
        headers = new HashMap<>();
        headers.put("User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36");
    }

    /**
     * Resolves a playable address in a single attempt with no retry. It GETs url, reads the field
     * named key from the JSON reply and hands it, together with the optional "type" string and the
     * caller's type code, to view.onUrlParsed.
     */
    public void parsePlayUrl(String url, final String key, final int type) {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        /**
         * 请求序号递增，用于判断旧请求的回调是否应忽略 
         */
        final int currentSeq = ++requestSeq;
        // Every occurrence of the literal "SBdx" is removed before the request is sent. parseUrl
        // strips the same marker in the same way.
        String requestUrl = url.replace("SBdx", "");
        GetRequest request = new GetRequest(requestUrl, 0);
        request.headers.put("User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/527.36");
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                // This hide is not gated by the sequence check, so a superseded request still
                // hides the loading indicator when it completes.
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // A newer parse has started since this request began, so its error must not
                // overwrite the newer request's state in the view.
                if (currentSeq != requestSeq) {
                    Log.e("httpJiexis", "错误回调已过期，忽略");
                    return;
                }
                Log.e("httpJiexis", "response:" + e.toString());
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String response) {
                if (currentSeq != requestSeq) {
                    Log.e("httpJiexi", "请求已过期，忽略回调");
                    return;
                }
                // The default is the empty string, so onUrlParsed receives "" rather than null
                // when the reply has no usable "type" field.
                String msg = "";
                try {
                    // This is a substring test on the raw text before any parsing. A reply that
                    // mentions key anywhere, even as a value, passes it and is then judged by
                    // whether getString(key) yields a non-empty string.
                    if (response.contains(key)) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String playUrl = jsonObject.getString(key);

                        try {
                            // The "type" field is optional. Any exception while reading it is
                            // swallowed, and msg keeps its empty default.
                            if (!StringUtil.isEmpty(jsonObject.getString("type"))) {
                                msg = jsonObject.getString("type");
                            }
                        } catch (Exception e) {

                        }

                        // An empty value for key ends in an error that carries the whole raw
                        // response followed by the "switch source" message.
                        if (!StringUtil.isEmpty(playUrl)) {
                            view.onUrlParsed(playUrl, msg, type);
                        }else
                        {
                            view.onError(new Throwable(response.concat(" 数据异常 无法播放 请切换其他资源")));
                        }
                    }else
                    {
                        view.onError(new Throwable(response.concat(" 数据异常 无法播放 请切换其他资源")));
                    }
                } catch (Exception e) {
                    // A JSON parse failure on a body that contains key lands here, with the
                    // exception message used in place of the response text.
                    view.onError(new Throwable(e.getMessage() + " 数据异常 无法播放 请切换其他资源"));
                }
            }
        });
    }

    /**
     * Shows the same proxy/VPN toast as the request methods, but only warns. It returns nothing
     * and stops nothing, so callers cannot branch on the result.
     */
    public void checkNetworkAccess() {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
        }
    }

    public void startParse(String url, final String key, final int type) {
        // 每次顶层调用递增序号，retry 不递增
        int seq = ++requestSeq;
        // Each top-level parse starts with retryCount 0 and a fresh sequence number. retryOnError
        // reuses that number for the retry so the retry stays current.
        parseUrl(url, key, type, 0, seq);
    }

    /**
     * @param url
     *            解析接口
     * @param key
     *            返回字段
     * @param type
     *            回调给视图的类型
     * @param retryCount
     *            已重试次数
     * @param currentSeq
     *            本次请求的顶层序号（用于过期判断）
     */
    public final void parseUrl(final String url, final String key, final int type, final int retryCount,
            final int currentSeq) {
        // The environment check runs on every attempt, including the retry. If it trips on a
        // retry, the chain ends with the toast alone, and the view gets neither a result nor an
        // error.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        Log.e("httpJiexis", "开始解析.." + url);
        // This local map shadows the headers field, so parse requests carry this mobile User-Agent
        // and not the shared desktop one.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent",
                "Mozilla/5.0 (Linux; Android 4.2.1; M040 Build/JOP40D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.59 Mobile Safari/537.36");
        String requestUrl = url.replace("SBdx", "");
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(requestUrl);
        request.addHeaders(headers);
        // The tag is the url as passed in, before "SBdx" was stripped, not the address actually
        // requested.
        request.tag = url;
        request.setPriority(Priority.MEDIUM);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // A reply for a superseded parse is dropped before any parsing, so it cannot
                // trigger a retry either.
                if (currentSeq != requestSeq) {
                    Log.e("httpJiexis", "成功回调已过期，忽略");
                    return;
                }
                try {
                    if (response.contains(key)) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String playUrl = jsonObject.getString(key);
                        // Unlike parsePlayUrl, msg is read directly and is null when the reply has
                        // no "type" field.
                        String msg = jsonObject.getString("type");
                        if (!StringUtil.isEmpty(playUrl)) {
                            view.onUrlParsed(playUrl, msg, type);
                        } else {
                            // A missing or empty value for key counts as a failure and goes
                            // through the single-retry path, not straight to the view.
                            retryOnError(new Throwable("数据异常 url为空"), retryCount, url, key, type, currentSeq);
                        }
                    } else {
                        // Every failure in this listener funnels into retryOnError with the same
                        // arguments, so the retry limit and the stale check are applied in one
                        // place.
                        retryOnError(new Throwable("返回不包含关键字段:" + key), retryCount, url, key, type, currentSeq);
                    }
                } catch (Exception e) {
                    retryOnError(new Throwable("解析异常:" + e.getMessage()), retryCount, url, key,
                            type, currentSeq);
                }
            }

            @Override
            public void onError(ANError error) {
                // The error is logged before the stale check, so superseded requests still show up
                // in the log.
                Log.e("http", error.getMessage());
                if (currentSeq != requestSeq) {
                    Log.e("httpJiexis", "错误回调已过期，忽略");
                    return;
                }
                retryOnError(error, retryCount, url, key, type, currentSeq);
            }
        });
    }

    /**
     * 统一错误处理：判断过期 -> 未重试则重试一次 -> 否则回调错误
     */
    public final void retryOnError(Throwable error, int retryCount, String url, String key, int type, int currentSeq) {
        // Repeated here because this method is also reached from the success listener's failure
        // branches. Without it, a superseded parse could start a retry that would compete with the
        // current one.
        if (currentSeq != requestSeq) {
            Log.e("httpJiexis", "已过期错误-忽略 handleError");
            return;
        }

        // retryCount starts at 0, so each top-level parse makes at most two requests. Example: the
        // first attempt fails with retryCount 0 and parseUrl runs again with 1; if that also
        // fails, 1 is not below 1 and the error goes to the view.
        if (retryCount < 1) {
            Log.e("httpJiexis", "请求失败，准备重试一次:" + error.getMessage());
            // The original url is passed, not the stripped one, and parseUrl strips the marker
            // again. currentSeq is passed unchanged so the retry's callbacks still match
            // requestSeq.
            parseUrl(url, key, type, retryCount + 1, currentSeq);
        } else {
            Log.e("httpJiexis", "重试后仍然失败:" + error.getMessage());
            view.onError(error);
        }
    }

    /**
     * Loads the home feed from ApiUrls.topUrl and delivers it with type code 0.
     */
    public void loadHomeData() {
        String url = ApiUrls.topUrl;
        new GetRequest(url, 0).execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(e);
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
            }
        });
    }

    /**
     * Loads the category data from ApiUrls.initUrl and delivers it with type code 1.
     */
    public void loadCategoryData() {
        String url = ApiUrls.initUrl;
        new GetRequest(url, 0)
                .execute(new com.zhouyou.http.callback.CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        view.onError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Loading is hidden before the data is delivered, and onCompleted hides it
                        // again.
                        view.hideLoading();
                        view.onSuccess(s, 1);
                    }
                });
    }

    /**
     * 导航栏视频列表
     * 
     * @param id
     *            栏目id
     */
    // 点击导航：先给用户返回缓存（如果有），再请求更新
    public void loadNavVideo(int id) {
        // The cache entry is keyed per column id. Example: id 7 uses key "nav_video_7" in the
        // "nav_cache" preferences file.
        final String key = "nav_video_" + id;
        final SharedPreferences prefs = context.getSharedPreferences("nav_cache", Context.MODE_PRIVATE);
        String cached = prefs.getString(key, null);
        // A stored empty string is treated the same as a missing entry.
        if (cached != null && !cached.isEmpty()) {
            // 有缓存：先给缓存，再请求更新
            view.onSuccess(cached, 0);
            // The refresh only rewrites the cache without notifying the view, so the newer copy is
            // shown on the next call for this id.
            refreshNavCache(id, key, prefs, false);
        } else {
            // 无缓存：直接请求
            refreshNavCache(id, key, prefs, true);
        }
    }

    /**
     * Fetches the column list and stores the raw body under key. notifyView decides whether the
     * caller's view also receives the body and any error.
     */
    public final void refreshNavCache(int id, final String key, final SharedPreferences prefs, final boolean notifyView) {
        String url = ApiUrls.navVideoUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        // The id is sent as the "id" query parameter on ApiUrls.navVideoUrl.
        request.addQueryParameter("id", String.valueOf(id));
        new ANRequest<>(request)
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Every successful body is stored as is, with no content check, and
                        // apply() writes it asynchronously before the view is notified.
                        prefs.edit().putString(key, response).apply();
                        if (notifyView) {
                            view.onSuccess(response, 0);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Errors reach the view only when no cached copy was shown first. A failed
                        // background refresh is only logged and leaves the old cache in place.
                        if (notifyView) {
                            view.onError(anError);
                        } else {
                            Log.e("NavVideo", "后台更新失败: " + anError.getMessage());
                        }
                    }
                });
    }

    /**
     * 按类型和标签获取列表，每页15条
     * 
     * @param start
     *            起始位置
     */
    public void loadFilteredList(int start, String type, String tag) {
        // Fetches a filtered list page by type and tag, with a fixed page size of 15.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("tag", tag);
        // page_start is an offset, not a page number. Example: start 30 with a limit of 15 asks
        // for entries 30 to 44.
        params.put("page_limit", "15");
        params.put("page_start", start + "");
        String url = ApiUrls.doubanSearchUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            // No loading indicator is shown or hidden for this request. Only the result or the
            // error reaches the view, with type code 0.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
            }
        });
    }

    /**
     * 获取视频列表
     * 
     * @param page
     *            页码
     */
    public void loadVodList(String type, String clazz, String area, String language, String year, String sort, int page,
            final int returnType) {
        // Every filter is sent as given, including empty strings, and page is converted to text.
        // The result goes back under the caller's returnType.
        HttpParams params = new HttpParams();
        params.put("type_id", type);
        params.put("class", clazz);
        params.put("area", area);
        params.put("lang", language);
        params.put("year", year);
        params.put("sort", sort);
        params.put("page", page + "");
        String url = ApiUrls.vodListUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(e);
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, returnType);
            }
        });
    }

    /**
     * Searches a catalogue source by name. The source string is either the signed ApiUrls.vodUrl,
     * a URL template with {vodName}/{vodId} placeholders, or a plain base URL.
     */
    public void searchVods(String vod, final int type, String name) {
        // The signed source is routed to searchVodByName before the environment check; that method
        // runs its own check.
        if (vod.equals(ApiUrls.vodUrl)) {
            searchVodByName(name, type);
            return;
        }
        // For a source of the form "A@B", search uses A while loadDetailById uses B.
        if (vod.contains("@")) {
            vod = vod.split("@")[0];
        }
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        // A template gets the encoded name and loses {vodId}. Otherwise the query is appended.
        // Example: base S and name "a b" become S + "?ac=detail&wd=a%20b".
        String url = vod.contains("{vodName}") ? vod.replace("{vodName}", Uri.encode(name)).replace("{vodId}", "") : (vod + "?ac=detail&wd=" + Uri.encode(name));
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        // All searches share the tag "video_search".
        request.tag = "video_search";
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // A body of exactly "closed" is dropped without notifying the view, so the caller
                // gets neither a result nor an error.
                if ("closed".equals(response)) {
                    return;
                }
                view.onSuccess(response, type);
            }

            @Override
            public void onError(ANError error) {
                // Only the error body is passed on, not the status code.
                view.onError(new Throwable(error.getErrorBody()));
            }
        });
    }

    /**
     * Loads one item's details from a catalogue source by id, using the same source forms as
     * searchVods.
     */
    public void loadDetailById(String vod, String id, final int type) {
        if (vod.equals(ApiUrls.vodUrl)) {
            loadDetailSigned(id, type);
            return;
        }
        // The part after "@" is the detail endpoint, as opposed to the part before it, which
        // searchVods uses.
        if (vod.contains("@")) {
            vod = vod.split("@")[1];
        }
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        // A template gets the raw id in place of {vodId} and loses {vodName}. Otherwise the id
        // goes in the ac=detail&ids= parameters.
        if (vod.contains("{vodId}")) {
            vod = vod.replace("{vodName}", "").replace("{vodId}", id);
        } else {
            params.put("ac", "detail");
            params.put("ids", id);
        }
        // NetworkHelper drives the loading indicator through onStart and onFinish, and the result
        // goes back under the caller's type code.
        NetworkHelper.request(context, vod, params, new HttpCallBack() {
            @Override
            public void onSuccess(String json) {
                view.onSuccess(json, type);
            }

            @Override
            public void onError(String json) {
                view.onError(new Throwable(json));
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    /**
     * Pages through search results for a name on a catalogue source. The signed source is routed
     * to searchVodSigned with the page as text.
     */
    public void loadDetailByName(String vod, final int type, String name, int page) {
        if (vod.equals(ApiUrls.vodUrl)) {
            searchVodSigned(name, page + "", type);
            return;
        }
        if (vod.contains("@")) {
            vod = vod.split("@")[0];
        }
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        if (vod.contains("{vodName}")) {
            vod = vod.replace("{vodName}", Uri.encode(name)).replace("{vodId}", "");
        } else {
            params.put("ac", "detail");
            params.put("wd", name);
        }
        // pg is added in both branches, so templated sources also receive the page as a parameter.
        params.put("pg", page + "");
        NetworkHelper.request(context, vod, params,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        // A body of exactly "closed" is silently dropped, as in searchVods.
                        if (!json.equals("closed")) {
                            view.onSuccess(json, type);
                        }
                    }

                    @Override
                    public void onError(String json) {
                        view.onError(new Throwable(json));
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        view.showLoading();
                    }
                });
    }

    /**
     * Sends the given token in the X-Security-Auth header to ApiUrls.configUrl. No listener is
     * passed, so nothing here handles the reply or an error.
     */
    public void sendAuthHeader(String authToken) {
        String url = ApiUrls.configUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.addHeaders(headers);
        request.addHeaders("X-Security-Auth", authToken);
        request.setPriority(Priority.HIGH);
        (new ANRequest<>(request)).getAsString(null);
    }

    public void updateHits(int id) {
        // The id is appended directly to the base URL. Example: id 42 requests
        // ApiUrls.hitsUpdateUrl followed by "42". As in sendAuthHeader, the reply is not handled
        // here.
        String url = ApiUrls.hitsUpdateUrl + id;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.addHeaders(headers);
        request.setPriority(Priority.HIGH);
        (new ANRequest<>(request)).getAsString(null);
    }

    /**
     * 版本信息
     *
     */
    public void checkAppVersion(Context context) {
        // The context parameter shadows the field, so the environment check, the toast and the
        // version code all use the caller's context.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        // The installed version code is sent as text together with a fixed userId, and the reply
        // goes to the view with type code 0.
        params.put("currentVersionCode", StringUtil.getVersionCode(context) + "");
        params.put("userId", "385");

        String url = ApiUrls.updateUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                System.out.println(ApiUrls.updateUrl + e.getMessage());
                view.onError(new Throwable(e.getMessage()));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
            }
        });
    }

    /**
     * 用户详情
     * 
     * @param userId
     *            用户id
     */
    public void loadUserInfo(long userId) {
        // Fetches a user's profile. Only replies whose "code" is 200 reach onSuccess.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", userId + "");
        String url = ApiUrls.USER_INFO_URL;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e.getMessage()));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                // The body is parsed here only to read code and msg. The view receives the
                // untouched text with type code 1, or the server's msg as an error.
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getInteger("code") == 200) {
                    view.onSuccess(s, 1);
                } else {
                    view.onError(new Throwable(jsonObject.getString("msg")));
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login(String username, String password, StringRequestListener listener) {
        // Posts the credentials as form fields. The caller's listener receives the raw reply, and
        // view is not used.
        String url = ApiUrls.loginUrl;
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        request.addBodyParameter("username", username);
        request.addBodyParameter("password", password);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * 注册
     */
    public void register(String username, String password, String nickname, StringRequestListener listener) {
        String url = ApiUrls.registerUrl;
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        request.addBodyParameter("username", username);
        request.addBodyParameter("password", password);
        request.addBodyParameter("nickname", nickname);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * 发表评论
     */
    public void postComment(int videoId, String comment, String userId, String parentId, String userName,
            StringRequestListener listener) {
        // The comment is sent as GET query parameters, not in a body, and the reply goes to the
        // caller's listener.
        String url = ApiUrls.sendCommentUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        request.addQueryParameter("vod_id", videoId + "");
        request.addQueryParameter("user_id", userId + "");
        // parentId is sent as comment_id, which is how a reply is tied to the comment it answers.
        request.addQueryParameter("comment_id", parentId + "");
        request.addQueryParameter("user_name", userName);
        request.addQueryParameter("comment", comment + "");
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * 修改资料
     */
    public void updateProfile(int userId, String nickname, StringRequestListener listener) {
        String url = ApiUrls.updateNicknameUrl;
        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(url);
        // Fields are written into the builder's body map directly rather than through
        // addBodyParameter, and the request is sent with high priority.
        request.bodyParameterMap.put("user_id", String.valueOf(userId));
        request.bodyParameterMap.put("nickname", nickname);
        request.setPriority(Priority.HIGH);
        request.addHeaders(headers);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File file, int userId, StringRequestListener listener) {
        String url = ApiUrls.uploadAvatarUrl;
        // Sends the file as the multipart part "file" and the user id as "user_id".
        ANRequest.MultiPartBuilder request = new ANRequest.MultiPartBuilder(url);
        request.addMultipartFile("file", file, null);
        request.addMultipartParameter("user_id", String.valueOf(userId), null);
        request.addHeaders(headers);
        request.setPriority(Priority.HIGH);
        // This request is created with the builder's build(), while the other methods construct
        // ANRequest directly.
        ANRequest anRequest = request.build();
        anRequest.getAsString(listener);
    }

    /**
     * 获取评论列表
     */
    public void loadReplies(int commentId, int page, StringRequestListener listener) {
        // Fetches one page of replies under a comment and hands the raw reply to the caller's
        // listener.
        String url = ApiUrls.childrenCommentListUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        request.addQueryParameter("comment_id", commentId + "");
        request.addQueryParameter("page", page + "");
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * Fetches one page of an item's top-level comments, keyed by vod_id, for the caller's
     * listener.
     */
    public void loadVodComments(int vodId, int page, StringRequestListener listener) {
        String url = ApiUrls.commentListUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders(headers);
        request.addQueryParameter("vod_id", vodId + "");
        request.addQueryParameter("page", page + "");
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(listener);
    }

    /**
     * 意见留言
     *
     */
    public void submitGuestbook(String content) {
        // Posts guestbook text with a fixed gbook_name.
        String url = ApiUrls.gbookUrl;
        com.zhouyou.http.request.PostRequest stringRequest = new com.zhouyou.http.request.PostRequest(url, 0);
        stringRequest.params.put("gbook_content", content);
        stringRequest.params("gbook_name", "555");
        // Every callback is empty, so neither success nor failure reaches the view or the caller.
        stringRequest.execute(new com.zhouyou.http.callback.CallBack() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
            }
        });
    }

    /**
     * Loads the home navigation from ApiUrls.navUrl without the shared User-Agent and without any
     * loading indicator. The result goes out with type code 0.
     */
    public void loadHomeNav() {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        String url = ApiUrls.navUrl;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                view.onSuccess(response, 0);
            }

            @Override
            public void onError(ANError error) {
                view.onError(error);
            }
        });
    }

    /**
     * 获取APP信息
     * 
     * @param userId
     *            用户id，用于缓存键
     */
    public void loadAppInfo(final long userId) {
        // Fetches the app configuration, stores it in InitModel and the preferences, and hands the
        // decrypted JSON to the view.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        String multiBody = "";
        // The signature is computed over an empty body, matching the GET request, which sends
        // none.
        String signToken = SecurityUtil.getSecureSignature(context, multiBody);
        String url = ApiUrls.configUrl;
        GetRequest request = new GetRequest(url, 0);
        request.headers.put("X-Security-Auth", signToken);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // A 403 status is turned into a fixed "verification failed" message, and any other
                // failure is passed through unchanged.
                if (e.getCode() == 403) {
                    view.onError(new Throwable("验证不通过,无法使用！"));
                } else {
                    view.onError(e);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                // The reply is encrypted. An empty decryption result is reported as an error and
                // nothing is stored.
                String json = SecureDecryptor.decrypt(s);
                if (StringUtil.isEmpty(json)) {
                    view.onError(new Throwable("解密错误"));
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getInteger("code") == 200) {
                    // fastjson is used only to read "code", and Gson maps the trimmed JSON onto
                    // InfoBean.
                    InfoBean info = new Gson().fromJson(json.trim(), InfoBean.class);
                    // The bean is stored globally before the data check, so InitModel holds it
                    // even when data is null.
                    InitModel.getInstance().setInfoBean(info);
                    // With no data block the method stops here without notifying the view, and
                    // openSearch and the cache are left as they were.
                    if (info.getData() == null)
                        return;
                    App.openSearch = info.getData().isOpenSearch();
                    // The cache is kept per user. Example: userId 12 writes the JSON under
                    // "cache_getInfo_12".
                    String userKey = "cache_getInfo_" + userId;
                    SharedPrefsUtils.putPreferenceValue(context, userKey, json);
                    // This only warns when search is enabled but no search source is configured;
                    // the data is still delivered.
                    if (StringUtil.isEmpty(info.getData().getSearchDataList()) && App.openSearch) {
                        ToastUtil.showShortToast(context, "请配置搜索信息");
                    }
                    // Type code 5 marks this configuration reply for the view.
                    view.onSuccess(json, 5);
                } else {
                    view.onError(new Throwable(jsonObject.getString("msg")));
                }
            }
        });
    }

    /**
     * @param id
     *            id
     * @param page
     *            页码
     */
    public void loadCollection(int id, int page) {
        // Loads one page of a module or collection by id and delivers it with type code 0.
        HttpParams params = new HttpParams();
        params.put("id", id + "");
        params.put("page", page + "");
        String url = ApiUrls.moduleDetailUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(e);
                view.hideLoading();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
                view.hideLoading();
            }
        });
    }

    @Deprecated
    public void loadGlobalList() {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("ac", "list");
        // Stops with a toast when no configuration is loaded or the global data URL is empty,
        // since that URL is the endpoint for this request.
        if (InitModel.getInstance().getInfoData() == null
                || InitModel.getInstance().getInfoData().getGlobalVideoDataUrl().equals("")) {
            Toast.makeText(context, "请检查后台配置是否完善", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL is read through getInfoBean().getData(), whereas the guard above reads
        // getInfoData().
        String url = InitModel.getInstance().getInfoBean().getData().getGlobalVideoDataUrl();
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
            }
        });
    }

    @Deprecated
    public void loadGlobalDetail(String id, int page, String year) {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("ac", "detail");
        params.put("t", id);
        params.put("year", year);
        params.put("pg", page + "");
        // This method has no configuration guard, so loadAppInfo must already have stored the info
        // in InitModel. It sends the category id as t, the year and the page, and delivers the
        // result with type code 1.
        String url = InitModel.getInstance().getInfoBean().getData().getGlobalVideoDataUrl();
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 1);
            }
        });
    }

    /**
     * Requests the first page (page_start 0) from ApiUrls.doubanHotMovieUrl and delivers it with
     * type code 2.
     */
    public void loadHot() {
        HttpParams params = new HttpParams();
        params.put("page_start", "0");
        String url = ApiUrls.doubanHotMovieUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 2);
            }
        });
    }

    /**
     * Requests the first page from ApiUrls.doubanHotTvUrl and delivers it with type code 1.
     */
    public void loadLatest() {
        HttpParams params = new HttpParams();
        params.put("page_start", "0");
        String url = ApiUrls.doubanHotTvUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 1);
            }
        });
    }

    /**
     * Requests the first page from ApiUrls.doubanHotTvPageUrl and delivers it with type code 0.
     */
    public void loadRecommend() {
        HttpParams params = new HttpParams();
        params.put("page_start", "0");
        String url = ApiUrls.doubanHotTvPageUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess(s, 0);
            }
        });
    }

    public void loadTopicPage(String vodTopic) {
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        // The topic is inserted into the URL template with String.format as given, without URL
        // encoding.
        String topicUrl = String.format(ApiUrls.doubanTagsUrl, vodTopic);
        GetRequest request = new GetRequest(topicUrl, 0);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Loading is hidden in onError and onSuccess rather than in onCompleted, which
                // does nothing here.
                view.hideLoading();
                view.onError(new Throwable(e));
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.hideLoading();
                view.onSuccess(s, 0);
            }
        });
    }

    /**
     * 公共弹幕接口，响应含 danmuku 时按 type 回调
     *
     * @param baseUrl
     *            前缀
     * @param url
     *            后缀
     */
    public void fetchDanmuFromUrl(final int type, String baseUrl, String url) {
        // Fetches danmaku from baseUrl plus url and forwards only replies that look like danmaku,
        // under the caller's type code.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        // The combined address is logged only when a base URL is set.
        if (!StringUtil.isEmpty(baseUrl)) {
            Log.e("getPubDanmu", baseUrl + url);
        }

        // The two parts are joined by plain concatenation, with no separator added.
        url = baseUrl + url;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders("User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/527.36");

        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // A reply without the text "danmuku" is dropped, so the view only hears about
                // usable danmaku.
                if (!response.contains("danmuku")) {
                    return;
                }
                view.onSuccess(response, type);
            }

            // Failures are ignored and the view is not told.
            @Override
            public void onError(ANError error) {
            }
        });
    }

    /**
     * 弹幕加载回调接口
     */
    public interface DanmuCallback {
        /**
         * Receives the raw reply when it contains "danmuku".
         */
        void onSuccess(String response);

        /**
         * Called both for a reply without danmaku and for a request error, so callers cannot tell
         * the two apart.
         */
        void onEmpty();
    }

    /**
     * 基础弹幕加载方法（带回调，可感知成功/失败）
     */
    public void fetchDanmu(int type, String baseUrl, String url, final DanmuCallback callback) {
        EasyHttp.h();

        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        // The URL is built exactly as in fetchDanmuFromUrl, but every outcome goes to the callback
        // instead of the view. The type argument is not used in this method.
        url = baseUrl + url;
        ANRequest.GetRequestBuilder request = new ANRequest.GetRequestBuilder(url);
        request.setPriority(Priority.MEDIUM);
        request.addHeaders("User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/527.36");

        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response.contains("danmuku")) {
                    callback.onSuccess(response);
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void onError(ANError error) {
                Log.e("http", "获取弹幕失败：" + error.getMessage());
                // The error is logged and mapped to onEmpty, which lets tryDanmuSources move on to
                // the next source.
                callback.onEmpty();
            }
        });
    }

    /**
     * 依次尝试多个弹幕源，直到加载成功
     * 
     * @param sources
     *            弹幕源URL列表
     * @param index
     *            当前尝试的索引
     * @param baseUrl
     *            前缀URL
     */
    public final void tryDanmuSources(final List<String> sources, final int index, final String baseUrl) {
        // 所有源都尝试完毕仍全部失败
        if (index >= sources.size()) {
            // Once every source has failed, the chain ends without notifying the view.
            return;
        }

        final String currentUrl = sources.get(index);
        // Sources are tried one at a time: the next request starts only after this one reports
        // empty. Example: with three sources where the first two are empty, the third reply
        // reaches the view with type code 3; if it is empty too, index 3 hits the guard above.
        fetchDanmu(3, baseUrl, currentUrl, new DanmuCallback() {
            @Override
            public void onSuccess(String response) {
                view.onSuccess(response, 3);
            }

            @Override
            public void onEmpty() {
                // Recursion depth grows by one per failed source, and the list is read but never
                // changed.
                tryDanmuSources(sources, index + 1, baseUrl);
            }
        });
    }

    /**
     * 从数据源加载全剧集弹幕
     */
    public void fetchLongDataDanmu(String baseUrl, String name, final int index, String year) {
        // Fallback when the catalogue yields no episode URLs: it searches ApiUrls.soIndexUrl by
        // name and sends the matching episode's link to fetchDanmuFromUrl.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("kw", name);
        String url = ApiUrls.soIndexUrl;
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {
            }

            // Errors on the search request are ignored, so the view gets no danmaku and no error.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // A missing data, longData or rows level throws, and the catch below only logs
                    // it.
                    JSONArray longDataArray = jsonObject.getJSONObject("data").getJSONObject("longData")
                            .getJSONArray("rows");

                    for (int j = 0; j < longDataArray.size(); j++) {
                        JSONObject row = longDataArray.getJSONObject(j);
                        Log.e("longData", "1 " + year);
                        String yearString = row.getString("year");

                        // The year must match the row's year text exactly. A matching row without
                        // enough episodes moves on to the next row rather than stopping.
                        if (year.equals(yearString)) {
                            Log.e("longData", "2");
                            JSONArray seriesArray = row.getJSONArray("seriesPlaylinks");

                            // index is zero-based. Example: index 2 needs at least three entries
                            // in seriesPlaylinks.
                            if (seriesArray == null || seriesArray.size() <= index) {
                                continue;
                            }

                            Log.e("longData", "3");
                            Object indexObj = seriesArray.get(index);
                            String danmuUrl;

                            // An entry is either an object with a "url" field or a bare URL
                            // string, and any other type is skipped.
                            if (indexObj instanceof JSONObject) {
                                JSONObject playlink = (JSONObject) indexObj;
                                danmuUrl = playlink.getString("url");
                            } else if (indexObj instanceof String) {
                                danmuUrl = (String) indexObj;
                            } else {
                                continue;
                            }

                            Log.e("dmUrl", baseUrl);

                            if (danmuUrl == null) {
                                continue;
                            }

                            // 优酷特殊处理：只取第一个&之前的部分
                            if (danmuUrl.contains("youku")) {
                                // URLs containing this marker keep only the text before the first
                                // "&".
                                String[] parts = danmuUrl.split("&");
                                if (parts.length >= 1) {
                                    fetchDanmuFromUrl(3, baseUrl, parts[0]);
                                }
                            } else {
                                // 其他源：去掉?及后面的部分
                                String processedUrl;
                                // Other URLs lose their query string. Example: "p/v.html?x=1"
                                // becomes "p/v.html", and a URL without "?" is used as is.
                                int qIndex = danmuUrl.indexOf("?");
                                if (qIndex != -1) {
                                    processedUrl = danmuUrl.substring(0, qIndex);
                                } else {
                                    processedUrl = danmuUrl;
                                }
                                fetchDanmuFromUrl(3, baseUrl, processedUrl);
                            }
                            // Only the first usable match is fetched, and the rest of the rows are
                            // not examined.
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A parse failure only logs, so the view gets no danmaku and no error.
                    e.printStackTrace();
                    Log.e("360line", "360line解析异常");
                }
            }
        });
    }

    /**
     * Loads danmaku for one episode. It searches the catalogue source by name, tries each episode
     * URL that VodParser collects, and falls back to fetchLongDataDanmu when none are found.
     */
    public void loadDanmu(String vod, String baseUrl, String name, int index, String year) {
        Log.e("getDanmu", "1");
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        // vod is used as the request address directly, with no "@" or template handling as in
        // searchVods.
        String url = vod;
        params.put("ac", "detail");
        params.put("wd", name);
        GetRequest request = new GetRequest(url, 0);
        request.params.put(params);
        request.execute(new com.zhouyou.http.callback.CallBack<String>() {
            @Override
            public void onCompleted() {

            }

            // Request failures are ignored, so this path ends silently, including the fallback.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String s) {
                Log.e("getDanmu", "2");

                // 收集所有弹幕源URL并依次尝试，没有则从全剧集数据查找
                List<String> danmuSources = VodParser.collectEpisodeUrls(s, name, year, index);
                // An empty list switches to the fallback search; otherwise the sources are tried
                // in order from index 0.
                if (danmuSources.isEmpty()) {
                    fetchLongDataDanmu(baseUrl, name, index, year);
                } else {
                    tryDanmuSources(danmuSources, 0, baseUrl);
                }

            }
        });
    }

    /**
     * 第二类搜索
     *
     * @param type
     *            回调类型
     * @param name
     *            搜索名称
     */
    public void searchVodByName(String name, final int type) {
        // Signed search on ApiUrls.vodUrl: the name goes either into the URL or into a JSON body,
        // the body is signed, and the encrypted reply is decrypted before delivery under the
        // caller's type code.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        view.showLoading();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String vod = ApiUrls.vodUrl;
        // If the configured URL already carries ac= or wd=, the encoded name is appended to it and
        // the JSON body stays empty.
        if (vod.contains("ac=") || vod.contains("wd=")) {
            vod = vod + Uri.encode(name);
        } else {
            try {
                jsonObject.put("ac", "detail");
                jsonObject.put("wd", name);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // The signature is taken from this exact string, so any field added to jsonObject has to
        // be added before this line for the signed text and the sent body to match.
        String multiBody = jsonObject.toString();
        String signToken = SecurityUtil.getSecureSignature(context, multiBody);
        android.util.Log.e("OKHTTP", multiBody);

        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(vod);
        request.addJSONObjectBody(jsonObject);
        request.addHeaders(headers);
        request.addHeaders("X-Security-Auth", signToken);

        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                view.hideLoading();

                // "closed" is reported as a prompt to enable the CMS open API.
                if (response.equals("closed")) {
                    view.onError(new Throwable("请检查CMS开放API是否为开启状态"));
                } else {

                    // An empty decryption result is reported as "403 解析错误"; the view never
                    // receives the encrypted text.
                    String json = SecureDecryptor.decrypt(response);

                    if (StringUtil.isEmpty(json)) {
                        view.onError(new Throwable("403 解析错误"));
                        return;
                    }

                    view.onSuccess(json, type);
                }

            }

            @Override
            public void onError(ANError error) {
                // A 403 status only shows a toast and view.onError is not called. Loading is
                // hidden in both branches.
                if (error.getErrorCode() == 403) {
                    ToastUtil.showShortToast(context, "验证不通过,无法使用！");
                } else {
                    view.onError(error);
                }

                view.hideLoading();

            }
        });
    }

    /**
     * 第二类详情
     *
     * @param type
     *            类型
     * @param ids
     *            视频ID
     */
    public void loadDetailSigned(String ids, final int type) {
        // Signed detail lookup by id, built the same way as searchVodByName.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        view.showLoading();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String vod = ApiUrls.vodUrl;
        if (vod.contains("ac=") || vod.contains("ids=")) {
            // In this branch the ids are appended raw, without Uri.encode, unlike the name in the
            // search methods.
            vod = vod + ids;
        } else {
            try {
                jsonObject.put("ac", "detail");
                jsonObject.put("ids", ids);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        String multiBody = jsonObject.toString();
        String signToken = SecurityUtil.getSecureSignature(context, multiBody);
        android.util.Log.e("OKHTTP", multiBody);

        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(vod);
        request.addJSONObjectBody(jsonObject);
        request.addHeaders(headers);
        request.addHeaders("X-Security-Auth", signToken);

        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                android.util.Log.e("OKHTTP", response);

                view.hideLoading();

                // Same reply handling as searchVodByName: "closed" prompts to enable the API, an
                // empty decryption is an error, and otherwise the decrypted JSON goes out under
                // type.
                if (response.equals("closed")) {
                    view.onError(new Throwable("请检查CMS开放API是否为开启状态"));
                } else {

                    String json = SecureDecryptor.decrypt(response);

                    if (StringUtil.isEmpty(json)) {
                        view.onError(new Throwable("403 解析错误"));
                        return;
                    }

                    android.util.Log.e("vod", json);

                    view.onSuccess(json, type);
                }
            }

            @Override
            public void onError(ANError error) {
                if (error.getErrorCode() == 403) {
                    ToastUtil.showShortToast(context, "验证不通过,无法使用！");
                } else {
                    view.onError(error);
                }

                view.hideLoading();

            }
        });
    }

    /**
     * 第二类搜索（分页）
     *
     * @param page
     *            页码
     * @param name
     *            名称
     */
    public void searchVodSigned(String name, String page, final int type) {
        // Signed paged search. It matches searchVodByName except that the page is added to the
        // JSON body.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        view.showLoading();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        String vod = ApiUrls.vodUrl;
        // In the URL branch the page is not sent, because pg exists only in the JSON body.
        if (vod.contains("ac=") || vod.contains("wd=")) {
            vod = vod + Uri.encode(name);
        } else {
            try {
                jsonObject.put("ac", "detail");
                jsonObject.put("wd", name);
                jsonObject.put("pg", page);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        String multiBody = jsonObject.toString();
        String signToken = SecurityUtil.getSecureSignature(context, multiBody);
        android.util.Log.e("OKHTTP", multiBody);

        ANRequest.PostRequestBuilder request = new ANRequest.PostRequestBuilder(vod);
        request.addJSONObjectBody(jsonObject);
        request.addHeaders(headers);
        request.addHeaders("X-Security-Auth", signToken);

        ANRequest anRequest = new ANRequest<>(request);
        anRequest.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                view.hideLoading();

                if (response.equals("closed")) {
                    view.onError(new Throwable("请检查CMS开放API是否为开启状态"));
                } else {
                    String json = SecureDecryptor.decrypt(response);

                    if (StringUtil.isEmpty(json)) {
                        view.onError(new Throwable("403 解析错误"));
                        return;
                    }

                    view.onSuccess(json, type);
                }

            }

            @Override
            public void onError(ANError error) {
                if (error.getErrorCode() == 403) {
                    ToastUtil.showShortToast(context, "验证不通过,无法使用！");
                } else {
                    view.onError(error);
                }

                view.hideLoading();

            }
        });
    }

    /**
     * 上报设备
     *
     */
    public void reportDevice() {
        // Posts the device's Android ID with a fixed userId to ApiUrls.statisticsUrl.
        if (NetworkProxyChecker.isSuspiciousEnvironment(context)) {
            ToastUtil.showLongToast(context, "请关闭代理或VPN...");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("androidId", StringUtil.getAndroidId(context));
        params.put("userId", "385");
        String url = ApiUrls.statisticsUrl;
        com.zhouyou.http.request.PostRequest stringRequest = new com.zhouyou.http.request.PostRequest(url, 0);
        stringRequest.params.put(params);
        // All callbacks are empty, so the outcome reaches neither the view nor the caller.
        stringRequest.execute(new com.zhouyou.http.callback.CallBack() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                String s = (String) o;
            }
        });
    }

}
