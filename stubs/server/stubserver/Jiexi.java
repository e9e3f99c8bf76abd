// Stand-in for the parse ("jiexi") API of the config's parsers: <url>?url=<episode page> answers the playable media URL
// of that episode ({"url": ..., "type": ...}), or a failure without one.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Jiexi {

    static void register(StubServer server, Catalog catalog) {
        server.route("/jiexi/", request -> parse(catalog, request));
    }

    private static StubServer.Answer parse(Catalog catalog, StubServer.Request request) {
        int[] episode = Catalog.episodeOf(request.param("url", ""));
        JSONObject video = episode == null ? null : catalog.video(episode[0]);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (video == null || episode[1] > video.getIntValue("episodes")) {
            answer.put("code", 404);
            answer.put("msg", "解析失败");
        } else {
            answer.put("code", 200);
            answer.put("msg", "解析成功");
            answer.put("type", "wav");
            answer.put("url", catalog.episodeUrl(video, "local", episode[1]));
        }
        return StubServer.Answer.json(answer);
    }
}
