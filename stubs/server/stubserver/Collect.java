// Stand-in for the MacCMS-style collection APIs the config lists as search sources (and globalVideoDataUrl):
// ?ac=list (classes and brief items) and ?ac=detail with wd, ids, t, year, pg. Each of data.json's collections is one
// source at its own path, with its own subset of the videos, its own ids (vod_id + id_offset) and its one line.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each source from data.json's videos, not from a live site. A video matches on its id
 * plus id_offset, a name substring, its type and a four-digit year. Matches come newest first, one
 * page of limits.collect items at a time. The class list is added only to list answers, not detail
 * answers.
 */
final class Collect {

    static void register(StubServer server, Catalog catalog) {
        for (Object o : server.data.getJSONArray("collections")) {
            JSONObject source = (JSONObject) o;
            server.route(source.getString("path"), request -> answer(catalog, source, request));
        }
    }

    private static StubServer.Answer answer(Catalog catalog, JSONObject source, StubServer.Request request) {
        int offset = source.getIntValue("id_offset");
        String line = source.getString("line");
        String ids = request.param("ids", null);
        String wd = request.param("wd", "");
        int type = Catalog.number(request.param("t", "0"), 0);
        String year = request.param("year", "");
        boolean detail = "detail".equals(request.param("ac", "list")) || ids != null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : Catalog.sorted(catalog.videos(), "time")) {
            int id = v.getIntValue("vod_id");
            if (!source.getJSONArray("vod_ids").contains(id)
                    || ids != null && !Arrays.asList(ids.split(",")).contains(String.valueOf(id + offset))
                    || !v.getString("vod_name").contains(wd) || type != 0 && v.getIntValue("type_id") != type
                    || year.matches("\\d{4}") && !year.equals(v.getString("vod_year"))) {
                continue;
            }
            JSONObject item = detail ? catalog.detail(v, Arrays.asList(line)) : Catalog.brief(v);
            if (!detail) {
                JSONObject category = catalog.category(v.getIntValue("type_id"));
                item.put("type_id", v.getIntValue("type_id"));
                item.put("type_name", category == null ? "" : category.getString("type_name"));
                item.put("vod_play_from", line);
            }
            item.put("vod_id", id + offset);
            found.add(item);
        }
        Map<String, Object> answer = Catalog.macList(found, Catalog.number(request.param("pg", "1"), 1), catalog.limit("collect"));
        if (!detail) {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Object o : catalog.server.data.getJSONArray("categories")) {
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("type_id", ((JSONObject) o).getIntValue("type_id"));
                category.put("type_pid", ((JSONObject) o).getIntValue("type_pid"));
                category.put("type_name", ((JSONObject) o).getString("type_name"));
                classes.add(category);
            }
            answer.put("class", classes);
        }
        return StubServer.Answer.json(answer);
    }
}
