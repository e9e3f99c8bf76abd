// Stand-in servers' shared view of data.json's videos: selection, sorting, paging, and the shapes the
// app's beans read (brief items, MacCMS detail items with their episode lines).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Catalog {
    private static final Pattern EPISODE = Pattern.compile("/(?:media/(\\d+)-(\\d+)\\.wav|play/(\\d+)/(\\d+)\\.html)");
    final StubServer server;

    Catalog(StubServer server) {
        this.server = server;
    }

    /** The hits counted by /index.php/ajax/hits.html, by video id. */
    @SuppressWarnings("unchecked")
    Map<Integer, AtomicInteger> hits() {
        return (Map<Integer, AtomicInteger>) server.store.computeIfAbsent("hits", k -> new ConcurrentHashMap<>());
    }

    /** Every video, with its counted hits added and its picture URLs. */
    List<JSONObject> videos() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : JSON.parseArray(server.withBase(server.data.getJSONArray("videos").toJSONString()))) {
            JSONObject v = (JSONObject) o;
            AtomicInteger counted = hits().get(v.getIntValue("vod_id"));
            v.put("vod_hits", v.getIntValue("vod_hits") + (counted == null ? 0 : counted.get()));
            v.put("vod_pic", server.base + "/img/" + v.getIntValue("vod_id") + ".png");
            v.put("vod_pic_slide", server.base + "/img/" + v.getIntValue("vod_id") + "-slide.png");
            list.add(v);
        }
        return list;
    }

    JSONObject video(int id) {
        return videos().stream().filter(v -> v.getIntValue("vod_id") == id).findFirst().orElse(null);
    }

    JSONObject category(int typeId) {
        for (Object o : server.data.getJSONArray("categories")) {
            if (((JSONObject) o).getIntValue("type_id") == typeId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    int limit(String name) {
        return server.data.getJSONObject("limits").getIntValue(name);
    }

    /** A sorted copy: newest ("time"), most watched ("hits"), best rated ("score"); else as listed. */
    static List<JSONObject> sorted(List<JSONObject> list, String sort) {
        Comparator<JSONObject> by = "time".equals(sort) ? Comparator.comparingLong(v -> v.getLongValue("vod_time"))
                : "hits".equals(sort) ? Comparator.comparingInt(v -> v.getIntValue("vod_hits"))
                : "score".equals(sort) ? Comparator.comparingDouble(v -> v.getDoubleValue("vod_score")) : null;
        return by == null ? new ArrayList<>(list) : list.stream().sorted(by.reversed()).collect(Collectors.toList());
    }

    /** The videos a module or ranking names: its vod_ids in order, or those of its type_ids, sorted, limited. */
    List<JSONObject> select(JSONObject spec, boolean limited) {
        List<JSONObject> all = videos();
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = spec.getJSONArray("vod_ids");
        if (ids != null) {
            for (Object id : ids) {
                all.stream().filter(v -> v.getIntValue("vod_id") == (Integer) id).forEach(list::add);
            }
            return list;
        }
        JSONArray types = spec.getJSONArray("type_ids");
        all.stream().filter(v -> types == null || types.contains(v.getIntValue("type_id"))).forEach(list::add);
        list = sorted(list, spec.getString("sort"));
        int limit = spec.getIntValue("limit");
        return limited && limit > 0 && list.size() > limit ? list.subList(0, limit) : list;
    }

    /** One page (from 1) of size items. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A list item (HomeTowNavVideoBean, MoreBean, CmsTopBean, NewVideoListBean videos). */
    static JSONObject brief(JSONObject v) {
        JSONObject b = new JSONObject(true);
        for (String key : new String[]{"vod_id", "vod_name", "vod_sub", "vod_pic", "vod_pic_slide", "vod_remarks", "vod_actor",
                "vod_blurb", "vod_pubdate", "vod_time", "vod_score"}) {
            b.put(key, v.get(key));
        }
        return b;
    }

    /** The URL of episode n (from 1) of a video on a line: "jx" lines name play pages the parse API resolves. */
    String episodeUrl(JSONObject v, String line, int n) {
        int id = v.getIntValue("vod_id");
        return "jx".equals(line) ? server.base + "/play/" + id + "/" + n + ".html"
                : server.base + "/media/" + id + "-" + n + ".wav" + ("local".equals(line) ? "" : "?from=" + line);
    }

    /** A MacCMS detail item (DetailBean.ListBean) with the given lines, "$$$" between lines, "#" between episodes. */
    JSONObject detail(JSONObject v, List<String> lines) {
        JSONObject d = new JSONObject(true);
        d.putAll(v);
        int episodes = v.getIntValue("episodes");
        List<String> urls = new ArrayList<>();
        for (String line : lines) {
            List<String> eps = new ArrayList<>();
            for (int n = 1; n <= episodes; n++) {
                eps.add((episodes == 1 ? "正片" : "第" + n + "集") + "$" + episodeUrl(v, line, n));
            }
            urls.add(String.join("#", eps));
        }
        d.remove("episodes");
        d.remove("lines");
        JSONObject category = category(v.getIntValue("type_id"));
        d.put("type_name", category == null ? "" : category.getString("type_name"));
        d.put("vod_content", v.getString("vod_blurb"));
        d.put("vod_play_from", String.join("$$$", lines));
        d.put("vod_play_url", String.join("$$$", urls));
        d.put("vod_down_url", "");
        d.put("comment_count", server.<JSONObject>list("comments").stream()
                .filter(c -> c.getIntValue("vod_id") == v.getIntValue("vod_id")).count());
        return d;
    }

    /** A MacCMS list answer (DetailBean): code 1, paging, the page's items. */
    static Map<String, Object> macList(List<JSONObject> items, int page, int size) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 1);
        map.put("msg", "数据列表");
        map.put("page", page);
        map.put("pagecount", Math.max(1, (items.size() + size - 1) / size));
        map.put("limit", String.valueOf(size));
        map.put("total", items.size());
        map.put("list", page(items, page, size));
        return map;
    }

    /** The video id and episode (from 1) an episode URL of this server stands for, or null. */
    static int[] episodeOf(String url) {
        Matcher m = EPISODE.matcher(url == null ? "" : url);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))}
                : new int[]{Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
    }
}
