// Stand-in for the app's own API (/api.php/appfox/*, /api.php/appfoxs/*): one handler per path.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AppApi {
    private final StubServer server;

    private AppApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        AppApi api = new AppApi(server);
        server.route("/api.php/appfoxs/config", api::config);
        server.route("/api.php/appfox/update", api::update);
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
}
