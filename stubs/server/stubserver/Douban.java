// Stand-in for the Douban-like lists (ApiUrls.douban*Url): /j/search_subjects (HotBean) and /j/search_tags, computed
// from data.json's videos; a category's "douban" names its type (movie or tv).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Serves lists computed from data.json: a category's douban field puts its videos under movie or
 * tv. The tag 热门, 最新 or 豆瓣高分 orders them by hits, time or score. Any other tag keeps only videos
 * of that class or area, ordered by score. page_start and page_limit slice the result, and each
 * subject's url points back at this server.
 */
final class Douban {
    /** The tags every type has, and the order each stands for; other tags are a class or an area. */
    private static final Map<String, String> ORDERS = new LinkedHashMap<>();

    static {
        ORDERS.put("热门", "hits");
        ORDERS.put("最新", "time");
        ORDERS.put("豆瓣高分", "score");
    }

    static void register(StubServer server, Catalog catalog) {
        server.route("/j/search_subjects", request -> subjects(catalog, request));
        server.route("/j/search_tags", request -> tags(catalog, request));
    }

    private static List<JSONObject> ofType(Catalog catalog, String type) {
        return catalog.videos().stream().filter(v -> {
            JSONObject category = catalog.category(v.getIntValue("type_id"));
            return category != null && category.getString("douban").equals(type);
        }).collect(Collectors.toList());
    }

    private static StubServer.Answer subjects(Catalog catalog, StubServer.Request request) {
        String tag = request.param("tag", "热门");
        List<JSONObject> list = ofType(catalog, request.param("type", "movie"));
        if (!ORDERS.containsKey(tag)) {
            list = list.stream().filter(v -> Arrays.asList(v.getString("vod_class").split(",")).contains(tag)
                    || tag.equals(v.getString("vod_area"))).collect(Collectors.toList());
        }
        list = Catalog.sorted(list, ORDERS.getOrDefault(tag, "score"));
        int start = Catalog.number(request.param("page_start", "0"), 0);
        int limit = Catalog.number(request.param("page_limit", "20"), 20);
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (JSONObject v : list.subList(Math.min(start, list.size()), Math.min(start + limit, list.size()))) {
            Map<String, Object> subject = new LinkedHashMap<>();
            subject.put("id", String.valueOf(v.getIntValue("vod_id")));
            subject.put("title", v.getString("vod_name"));
            subject.put("cover", v.getString("vod_pic"));
            subject.put("rate", v.getString("vod_douban_score"));
            subject.put("url", catalog.server.base + "/subject/" + v.getIntValue("vod_id") + "/");
            subject.put("is_new", "最新".equals(tag));
            subject.put("playable", true);
            subjects.add(subject);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("subjects", subjects);
        return StubServer.Answer.json(answer);
    }

    /** The type's tags: the fixed ones, then its categories' classes and its videos' areas. */
    private static StubServer.Answer tags(Catalog catalog, StubServer.Request request) {
        String type = request.param("type", "movie");
        Set<String> tags = new LinkedHashSet<>(ORDERS.keySet());
        catalog.server.data.getJSONArray("categories").stream().map(o -> (JSONObject) o)
                .filter(c -> c.getString("douban").equals(type))
                .forEach(c -> tags.addAll(c.getJSONArray("classes").toJavaList(String.class)));
        ofType(catalog, type).forEach(v -> tags.add(v.getString("vod_area")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tags", new ArrayList<>(tags));
        return StubServer.Answer.json(answer);
    }
}
