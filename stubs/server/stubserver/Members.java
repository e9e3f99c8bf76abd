// Stand-in for the app's member API (/api.php/appfox/register, login, updateNickname, uploadAvatarByUserId, commentList,
// sendComment, childrenCommentList): users and comments seeded from data.json, then stored as requests add them.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class Members {
    private final StubServer server;
    /** Users by user name, each with its password. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final List<JSONObject> comments;
    /** Uploaded files by path below /upload/. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Members(StubServer server) {
        this.server = server;
        for (Object o : JSON.parseArray(server.withBase(server.data.getJSONArray("users").toJSONString()))) {
            users.put(((JSONObject) o).getString("username"), (JSONObject) o);
        }
        comments = server.list("comments");
        server.data.getJSONArray("comments").forEach(o -> comments.add((JSONObject) o));
        server.store.put("users", users);
        server.store.put("files", files);
    }

    static void register(StubServer server) {
        Members api = new Members(server);
        server.route("/api.php/appfox/register", api::register);
        server.route("/api.php/appfox/login", api::login);
        server.route("/api.php/appfox/updateNickname", api::updateNickname);
        server.route("/api.php/appfox/uploadAvatarByUserId", api::uploadAvatar);
        server.route("/api.php/appfox/commentList", api::commentList);
        server.route("/api.php/appfox/sendComment", api::sendComment);
        server.route("/api.php/appfox/childrenCommentList", api::childrenCommentList);
        server.route("/upload/", api::file);
    }

    private JSONObject user(int id) {
        return users.values().stream().filter(u -> u.getIntValue("user_id") == id).findFirst().orElse(null);
    }

    /** The user as UserBean.data reads it (no password), with a fresh token. */
    private Map<String, Object> profile(JSONObject user) {
        byte[] token = new byte[16];
        new SecureRandom().nextBytes(token);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "username", "nickname", "email", "phone", "avatar"}) {
            data.put(key, user.get(key));
        }
        data.put("token", new java.math.BigInteger(1, token).toString(16));
        data.put("last_login", (int) (System.currentTimeMillis() / 1000));
        return data;
    }

    private StubServer.Answer register(StubServer.Request request) {
        String name = request.param("username", "");
        String password = request.param("password", "");
        if (name.isEmpty() || password.isEmpty()) {
            return StubServer.Answer.json(Protocol.result(400, "用户名和密码不能为空", null));
        }
        JSONObject user = new JSONObject(true);
        synchronized (users) {
            if (users.containsKey(name)) {
                return StubServer.Answer.json(Protocol.result(409, "用户名已存在", null));
            }
            user.put("user_id", users.values().stream().mapToInt(u -> u.getIntValue("user_id")).max().orElse(0) + 1);
            user.put("username", name);
            user.put("password", password);
            user.put("nickname", request.param("nickname", name));
            user.put("avatar", "");
            users.put(name, user);
        }
        return StubServer.Answer.json(Protocol.result(200, "注册成功", profile(user)));
    }

    private StubServer.Answer login(StubServer.Request request) {
        JSONObject user = users.get(request.param("username", ""));
        if (user == null || !user.getString("password").equals(request.param("password", ""))) {
            return StubServer.Answer.json(Protocol.result(401, "用户名或密码错误", null));
        }
        return StubServer.Answer.json(Protocol.result(200, "登录成功", profile(user)));
    }

    private StubServer.Answer updateNickname(StubServer.Request request) {
        JSONObject user = user(Catalog.number(request.param("user_id", ""), -1));
        String nickname = request.param("nickname", "");
        if (user == null || nickname.trim().isEmpty()) {
            return StubServer.Answer.json(Protocol.result(user == null ? 404 : 400, user == null ? "用户不存在" : "昵称不能为空", null));
        }
        user.put("nickname", nickname);
        return StubServer.Answer.json(Protocol.result(200, "修改成功", profile(user)));
    }

    /** A multipart upload (field "file", user_id): stored and served under /upload/, its URL the new avatar. */
    private StubServer.Answer uploadAvatar(StubServer.Request request) {
        JSONObject user = user(Catalog.number(request.param("user_id", ""), -1));
        byte[] file = request.files.get("file");
        if (user == null || file == null || file.length == 0) {
            return StubServer.Answer.json(Protocol.result(user == null ? 404 : 400, user == null ? "用户不存在" : "请选择图片", null));
        }
        String name = request.param("file", "avatar");
        String path = "avatar-" + user.getIntValue("user_id") + "-" + System.nanoTime()
                + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, file);
        user.put("avatar", server.base + "/upload/" + path);
        return StubServer.Answer.json(Protocol.result(200, "上传成功", profile(user)));
    }

    private StubServer.Answer file(StubServer.Request request) {
        String name = request.path.substring("/upload/".length());
        byte[] file = files.get(name);
        if (file == null) {
            return StubServer.Answer.status(404, "no such file");
        }
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return StubServer.Answer.bytes(200, type == null ? "application/octet-stream" : type, file);
    }

    /** A comment as CommentBean/ChildrenListBean read it, with its reply count and latest reply. */
    private Map<String, Object> view(JSONObject c) {
        List<JSONObject> replies = replies(c.getIntValue("comment_id"));
        JSONObject user = user(c.getIntValue("user_id"));
        long time = c.getLongValue("time");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", c.getIntValue("comment_id"));
        m.put("comment_mid", 1);
        m.put("comment_rid", c.getIntValue("vod_id"));
        m.put("comment_pid", c.getIntValue("pid"));
        m.put("user_id", c.getIntValue("user_id"));
        m.put("comment_status", 1);
        m.put("comment_name", c.getString("user_name"));
        m.put("comment_time", time);
        m.put("comment_content", c.getString("content"));
        m.put("comment_up", 0);
        m.put("comment_down", 0);
        m.put("comment_reply", replies.size());
        m.put("comment_report", 0);
        m.put("comment", c.getString("content"));
        m.put("user_name", c.getString("user_name"));
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000)));
        long ago = System.currentTimeMillis() / 1000 - time;
        m.put("time_str", ago < 60 ? "刚刚" : ago < 3600 ? ago / 60 + "分钟前" : ago < 86400 ? ago / 3600 + "小时前" : ago / 86400 + "天前");
        m.put("seek_to_time", 0);
        m.put("user_avatar", user == null ? "" : user.getString("avatar"));
        if (!replies.isEmpty()) {
            JSONObject last = replies.get(replies.size() - 1);
            m.put("child_comment_content", last.getString("content"));
            m.put("child_user_name", last.getString("user_name"));
            m.put("child_user_id", last.getIntValue("user_id"));
        }
        return m;
    }

    private List<JSONObject> replies(int parent) {
        return comments.stream().filter(c -> c.getIntValue("pid") == parent).collect(Collectors.toList());
    }

    /** A video's top-level comments, newest first, one page (CommentBean). */
    private StubServer.Answer commentList(StubServer.Request request) {
        int vod = Catalog.number(request.param("vod_id", ""), -1);
        List<JSONObject> top = comments.stream().filter(c -> c.getIntValue("vod_id") == vod && c.getIntValue("pid") == 0)
                .sorted((a, b) -> Integer.compare(b.getIntValue("comment_id"), a.getIntValue("comment_id")))
                .collect(Collectors.toList());
        List<Map<String, Object>> page = Catalog.page(top, Catalog.number(request.param("page", "1"), 1), server.data
                .getJSONObject("limits").getIntValue("comments")).stream().map(this::view).collect(Collectors.toList());
        return StubServer.Answer.json(Protocol.result(200, "ok", page));
    }

    /** A comment's replies, oldest first; page 1 starts with the comment itself (ChildrenListBean). */
    private StubServer.Answer childrenCommentList(StubServer.Request request) {
        int id = Catalog.number(request.param("comment_id", ""), -1);
        JSONObject parent = comments.stream().filter(c -> c.getIntValue("comment_id") == id).findFirst().orElse(null);
        if (parent == null) {
            return StubServer.Answer.json(Protocol.result(404, "评论不存在", null));
        }
        int page = Catalog.number(request.param("page", "1"), 1);
        List<Map<String, Object>> list = new ArrayList<>();
        if (page == 1) {
            list.add(view(parent));
        }
        Catalog.page(replies(id), page, server.data.getJSONObject("limits").getIntValue("comments")).forEach(c -> list.add(view(c)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("children_comment_list", list);
        return StubServer.Answer.json(Protocol.result(200, "ok", data));
    }

    /** A comment or a reply (comment_id: the parent, 0 for none) by a registered user under their user name. */
    private StubServer.Answer sendComment(StubServer.Request request) {
        JSONObject user = user(Catalog.number(request.param("user_id", ""), -1));
        if (user == null || !user.getString("username").equals(request.param("user_name", ""))) {
            return StubServer.Answer.json(Protocol.result(401, "请先登录", null));
        }
        String content = request.param("comment", "").trim();
        int vod = Catalog.number(request.param("vod_id", ""), -1);
        int parent = Catalog.number(request.param("comment_id", "0"), 0);
        if (content.isEmpty()) {
            return StubServer.Answer.json(Protocol.result(400, "评论内容不能为空", null));
        }
        if (server.data.getJSONArray("videos").stream().noneMatch(v -> ((JSONObject) v).getIntValue("vod_id") == vod)
                || parent != 0 && comments.stream().noneMatch(c -> c.getIntValue("comment_id") == parent && c.getIntValue("vod_id") == vod)) {
            return StubServer.Answer.json(Protocol.result(404, "视频或评论不存在", null));
        }
        JSONObject comment = new JSONObject(true);
        synchronized (comments) {
            comment.put("comment_id", comments.stream().mapToInt(c -> c.getIntValue("comment_id")).max().orElse(0) + 1);
            comment.put("vod_id", vod);
            comment.put("pid", parent);
            comment.put("user_id", user.getIntValue("user_id"));
            comment.put("user_name", user.getString("username"));
            comment.put("content", content);
            comment.put("time", System.currentTimeMillis() / 1000);
            comments.add(comment);
        }
        return StubServer.Answer.json(Protocol.result(200, parent == 0 ? "评论成功" : "回复成功", view(comment)));
    }
}
