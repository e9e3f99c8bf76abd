// Stand-in for the 360kan-like search (ApiUrls.soIndexUrl, /index?kw=): the danmaku fallback reads
// data.longData.rows[].year and seriesPlaylinks[episode].url, play pages of this server.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class So360 {

    static void register(StubServer server, Catalog catalog) {
        server.route("/index", request -> index(catalog, request));
    }

    private static StubServer.Answer index(Catalog catalog, StubServer.Request request) {
        String kw = request.param("kw", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JSONObject v : catalog.videos()) {
            if (kw.isEmpty() || !v.getString("vod_name").contains(kw)) {
                continue;
            }
            List<Map<String, Object>> links = new ArrayList<>();
            for (int n = 1; n <= v.getIntValue("episodes"); n++) {
                Map<String, Object> link = new LinkedHashMap<>();
                link.put("url", catalog.episodeUrl(v, "jx", n) + "?src=360kan");
                link.put("playlink_num", n);
                links.add(link);
            }
            JSONObject category = catalog.category(v.getIntValue("type_id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("titleTxt", v.getString("vod_name"));
            row.put("year", v.getString("vod_year"));
            row.put("cat_name", category == null ? "" : category.getString("type_name"));
            row.put("cover", v.getString("vod_pic"));
            row.put("seriesPlaylinks", links);
            rows.add(row);
        }
        Map<String, Object> longData = new LinkedHashMap<>();
        longData.put("rows", rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("longData", longData);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return StubServer.Answer.json(answer);
    }
}
