// Stand-in for the danmaku API at the config's danmUrl (<base>/danmu?url=<episode URL>): the episode's danmaku as
// {"danmuku": [[seconds, "right", colour, size, text], ...]} from data.json's lines; no "danmuku" key for an unknown episode.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Synthesizes danmaku rather than storing them: item i of episode e sits at (i·e) mod
 * media.seconds with line (i+e) mod count. With 30 seconds, item 20 of episode 2 sits at 10 s.
 */
final class Danmu {

    static void register(StubServer server, Catalog catalog) {
        server.route("/danmu", request -> danmu(catalog, request));
    }

    private static StubServer.Answer danmu(Catalog catalog, StubServer.Request request) {
        int[] episode = Catalog.episodeOf(request.param("url", ""));
        JSONObject video = episode == null ? null : catalog.video(episode[0]);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (video == null || episode[1] > video.getIntValue("episodes")) {
            answer.put("code", -1);
            answer.put("msg", "暂无弹幕");
            return StubServer.Answer.json(answer);
        }
        int seconds = catalog.server.data.getJSONObject("media").getIntValue("seconds");
        List<String> lines = catalog.server.data.getJSONArray("danmaku").toJavaList(String.class);
        List<List<Object>> items = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            items.add(Arrays.asList((i * episode[1]) % seconds, "right", "#FFFFFF", "25px", lines.get((i + episode[1]) % lines.size())));
        }
        answer.put("code", 23);
        answer.put("name", video.getString("vod_name") + " " + episode[1]);
        answer.put("danmum", items.size());
        answer.put("danmuku", items);
        return StubServer.Answer.json(answer);
    }
}
