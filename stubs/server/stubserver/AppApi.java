// Stand-in for the app's own API (/api.php/appfox/*, /api.php/appfoxs/*, /index.php/ajax/hits.html): one handler per path.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

final class AppApi {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** The Category tab's sort names and the order each stands for. */
    private static final Map<String, String> SORTS = new LinkedHashMap<>();

    static {
        SORTS.put("最新", "time");
        SORTS.put("最热", "hits");
        SORTS.put("评分", "score");
    }

    private final StubServer server;
    private final Catalog catalog;

    private AppApi(StubServer server, Catalog catalog) {
        this.server = server;
        this.catalog = catalog;
    }

    static void register(StubServer server, Catalog catalog) {
        AppApi api = new AppApi(server, catalog);
        server.route("/api.php/appfoxs/config", api::config);
        server.route("/api.php/appfox/update", api::update);
        server.route("/api.php/appfox/nav", api::nav);
        server.route("/api.php/appfox/nav_video", api::navVideo);
        server.route("/api.php/appfox/module_detail", api::moduleDetail);
        server.route("/api.php/appfox/init", api::init);
        server.route("/api.php/appfox/vodList", api::vodList);
        server.route("/api.php/appfox/top", api::top);
        server.route("/api.php/appfoxs/vod", api::vod);
        server.route("/api.php/appfox/gbook", api::gbook);
        server.route("/index.php/ajax/hits.html", api::hits);
    }

    /** The data's section, {base} filled in. */
    private JSONObject section(String name) {
        return JSON.parseObject(server.withBase(server.data.getJSONObject(name).toJSONString()));
    }

    private JSONArray list(String name) {
        return JSON.parseArray(server.withBase(server.data.getJSONArray(name).toJSONString()));
    }

    /** The app's configuration (InfoBean), for a signed request only, encrypted. */
    private StubServer.Answer config(StubServer.Request request) throws Exception {
        if (!Protocol.verified(server, request)) {
            return StubServer.Answer.status(403, "forbidden");
        }
        JSONObject data = section("app");
        data.putAll(section("ads"));
        data.put("userId", Integer.parseInt(request.param("userId", data.getString("userId"))));
        data.put("jiexiDataList", list("parsers"));
        data.put("searchDataList", list("sources"));
        data.put("playerList", list("players"));
        return StubServer.Answer.text(Protocol.encrypt(server, JSON.toJSONString(Protocol.result(200, "ok", data))));
    }

    /** The newest version (UpdetaBean); downloadUrl is "web@apk". */
    private StubServer.Answer update(StubServer.Request request) {
        JSONObject update = section("update");
        int current = Integer.parseInt(request.param("currentVersionCode", "0"));
        int latest = update.getIntValue("versionCode");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionCode", latest);
        data.put("downloadUrl", update.getString("web") + "@" + update.getString("apk"));
        data.put("description", update.getString("description"));
        data.put("forceUpdate", update.getBooleanValue("forceUpdate"));
        return StubServer.Answer.json(Protocol.result(200, latest > current ? "发现新版本" : "已是最新版本", data));
    }

    /** The home tab's nav pages (HomeNavBean). */
    private StubServer.Answer nav(StubServer.Request request) {
        List<Map<String, Object>> navs = new ArrayList<>();
        for (Object o : server.data.getJSONArray("nav")) {
            Map<String, Object> nav = new LinkedHashMap<>();
            nav.put("navigationId", ((JSONObject) o).getIntValue("navigationId"));
            nav.put("navigationName", ((JSONObject) o).getString("navigationName"));
            navs.add(nav);
        }
        return StubServer.Answer.json(Protocol.result(200, "ok", navs));
    }

    private List<JSONObject> briefs(List<JSONObject> videos) {
        return videos.stream().map(Catalog::brief).collect(Collectors.toList());
    }

    /** One nav page with its modules (HomeTowNavVideoBean): categoriesType is the module's layout type. */
    private StubServer.Answer navVideo(StubServer.Request request) {
        int id = Catalog.number(request.param("id", ""), -1);
        JSONObject nav = server.data.getJSONArray("nav").stream().map(o -> (JSONObject) o)
                .filter(n -> n.getIntValue("navigationId") == id).findFirst().orElse(null);
        if (nav == null) {
            return StubServer.Answer.json(Protocol.result(404, "栏目不存在", new ArrayList<>()));
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Object o : server.data.getJSONArray("modules")) {
            JSONObject module = (JSONObject) o;
            if (module.getIntValue("nav") != id) {
                continue;
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoriesType", module.getIntValue("type"));
            category.put("module_id", module.getIntValue("id"));
            category.put("name", module.getString("name"));
            category.put("categoriesName", module.getString(module.containsKey("categoriesName") ? "categoriesName" : "name"));
            List<JSONObject> videos = catalog.select(module, true);
            if (module.getIntValue("type") == 3) {
                List<Map<String, Object>> week = new ArrayList<>();
                for (int day = 1; day <= 7; day++) {
                    final int weekday = day;
                    Map<String, Object> date = new LinkedHashMap<>();
                    date.put("week", WEEK[day - 1]);
                    date.put("videos", briefs(videos.stream().filter(v -> v.getIntValue("vod_weekday") == weekday).collect(Collectors.toList())));
                    week.add(date);
                }
                category.put("videos", new ArrayList<>());
                category.put("videosDate", week);
            } else {
                category.put("videos", briefs(videos));
            }
            categories.add(category);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("navigationId", id);
        page.put("navigationName", nav.getString("navigationName"));
        page.put("categories", categories);
        return StubServer.Answer.json(Protocol.result(200, "ok", Arrays.asList(page)));
    }

    /** A module's whole list, one page at a time (MoreBean). */
    private StubServer.Answer moduleDetail(StubServer.Request request) {
        int id = Catalog.number(request.param("id", ""), -1);
        JSONObject module = server.data.getJSONArray("modules").stream().map(o -> (JSONObject) o)
                .filter(m -> m.getIntValue("id") == id).findFirst().orElse(null);
        if (module == null) {
            return StubServer.Answer.json(Protocol.result(404, "模块不存在", null));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", module.getString("name"));
        data.put("videos", briefs(Catalog.page(catalog.select(module, false),
                Catalog.number(request.param("page", "1"), 1), catalog.limit("module"))));
        return StubServer.Answer.json(Protocol.result(200, "ok", data));
    }

    /** The Category tab: each category with its filters (NewClassBean), values taken from its videos. */
    private StubServer.Answer init(StubServer.Request request) {
        List<JSONObject> videos = catalog.videos();
        List<Map<String, Object>> types = new ArrayList<>();
        for (Object o : server.data.getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            List<JSONObject> own = videos.stream().filter(v -> v.getIntValue("type_id") == category.getIntValue("type_id"))
                    .collect(Collectors.toList());
            List<Map<String, Object>> filters = new ArrayList<>();
            filters.add(filter("class", category.getJSONArray("classes").toJavaList(String.class)));
            filters.add(filter("area", distinct(own, "vod_area")));
            filters.add(filter("lang", distinct(own, "vod_lang")));
            List<String> years = distinct(own, "vod_year");
            years.sort((a, b) -> b.compareTo(a));
            filters.add(filter("year", years));
            Map<String, Object> sort = new LinkedHashMap<>();
            sort.put("name", "sort");
            sort.put("list", new ArrayList<>(SORTS.keySet()));
            filters.add(sort);
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("type_id", category.getIntValue("type_id"));
            type.put("type_name", category.getString("type_name"));
            type.put("filter_type_list", filters);
            types.add(type);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type_list", types);
        return StubServer.Answer.json(Protocol.result(200, "ok", data));
    }

    private static List<String> distinct(List<JSONObject> videos, String key) {
        return new ArrayList<>(new TreeSet<>(videos.stream().map(v -> v.getString(key)).collect(Collectors.toList())));
    }

    private static Map<String, Object> filter(String name, List<String> values) {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.addAll(values);
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("name", name);
        filter.put("list", list);
        return filter;
    }

    /** A category's videos under the chosen filters ("全部" or empty: any), sorted, one page (NewVideoListBean). */
    private StubServer.Answer vodList(StubServer.Request request) {
        int type = Catalog.number(request.param("type_id", "0"), 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : catalog.videos()) {
            if ((type == 0 || v.getIntValue("type_id") == type) && matches(request, "class", v.getString("vod_class"))
                    && matches(request, "area", v.getString("vod_area")) && matches(request, "lang", v.getString("vod_lang"))
                    && matches(request, "year", v.getString("vod_year"))) {
                list.add(v);
            }
        }
        list = Catalog.sorted(list, SORTS.getOrDefault(request.param("sort", "最新"), "time"));
        int page = Catalog.number(request.param("page", "1"), 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recommend_list", briefs(Catalog.page(list, page, catalog.limit("vodList"))));
        data.put("page", page);
        data.put("total", list.size());
        return StubServer.Answer.json(Protocol.result(200, "ok", data));
    }

    private static boolean matches(StubServer.Request request, String name, String value) {
        String wanted = request.param(name, "全部");
        return "全部".equals(wanted) || wanted.equals(value) || Arrays.asList(value.split(",")).contains(wanted);
    }

    /** The rankings (CmsTopBean): each ranking's videos, as data.json's rankings select them. */
    private StubServer.Answer top(StubServer.Request request) {
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Object o : server.data.getJSONArray("rankings")) {
            JSONObject ranking = (JSONObject) o;
            if (!ranking.containsKey("limit")) {
                ranking = (JSONObject) ranking.clone();
                ranking.put("limit", catalog.limit("top"));
            }
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("navigationName", ranking.getString("name"));
            tab.put("videos", briefs(catalog.select(ranking, true)));
            tabs.add(tab);
        }
        return StubServer.Answer.json(Protocol.result(200, "ok", tabs));
    }

    /**
     * The signed vod API (a JSON body {"ac":"detail", "ids":...} or {"ac":"detail", "wd":..., "pg":...}): details by id or a
     * search by name, paged, in the MacCMS shape (DetailBean), encrypted.
     */
    private StubServer.Answer vod(StubServer.Request request) throws Exception {
        if (!Protocol.verified(server, request)) {
            return StubServer.Answer.status(403, "forbidden");
        }
        List<JSONObject> found = new ArrayList<>();
        String ids = request.param("ids", null);
        String wd = request.param("wd", "");
        for (JSONObject v : catalog.videos()) {
            boolean hit = ids != null ? Arrays.asList(ids.split(",")).contains(v.getString("vod_id")) : v.getString("vod_name").contains(wd);
            if (hit) {
                found.add(catalog.detail(v, v.getJSONArray("lines").toJavaList(String.class)));
            }
        }
        Map<String, Object> answer = Catalog.macList(found, Catalog.number(request.param("pg", "1"), 1), catalog.limit("search"));
        return StubServer.Answer.text(Protocol.encrypt(server, JSON.toJSONString(answer)));
    }

    /** A guestbook post, stored under "gbook". */
    private StubServer.Answer gbook(StubServer.Request request) {
        String content = request.param("gbook_content", "");
        if (content.trim().isEmpty()) {
            return StubServer.Answer.json(Protocol.result(0, "留言内容不能为空", null));
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("gbook_name", request.param("gbook_name", "游客"));
        post.put("gbook_content", content);
        post.put("gbook_time", System.currentTimeMillis() / 1000);
        server.list("gbook").add(post);
        return StubServer.Answer.json(Protocol.result(1, "留言成功", post));
    }

    /** Counts a view of a video (mid=1, type=update). */
    private StubServer.Answer hits(StubServer.Request request) {
        int id = Catalog.number(request.param("id", ""), -1);
        if (catalog.video(id) == null || !"update".equals(request.param("type", ""))) {
            return StubServer.Answer.json(Protocol.result(0, "参数错误", null));
        }
        catalog.hits().computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hits", catalog.video(id).getIntValue("vod_hits"));
        return StubServer.Answer.json(Protocol.result(1, "ok", data));
    }
}
