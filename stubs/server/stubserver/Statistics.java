// Stand-in for the statistics host (ApiUrls.statisticsUrl): records the devices that report in.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Statistics {

    static void register(StubServer server) {
        server.route("/api/statistics/record", request -> record(server, request));
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Answer record(StubServer server, StubServer.Request request) {
        String androidId = request.param("androidId", null);
        if (androidId == null) {
            return StubServer.Answer.json(Protocol.result(400, "androidId missing", null));
        }
        Map<String, String> devices = (Map<String, String>) server.store.computeIfAbsent("devices", k -> new ConcurrentHashMap<>());
        boolean first = devices.put(androidId, request.param("userId", "")) == null;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("androidId", androidId);
        data.put("firstReport", first);
        data.put("devices", devices.size());
        return StubServer.Answer.json(Protocol.result(200, "ok", data));
    }
}
