/*
 * STAND-IN for the servers that can't be had here: the app's server (each "act" posted to its root, the
 * update download) and WeChat's OAuth server (/sns/...). On 127.0.0.1; data in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.module.ModuleDescriptor.Version;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

public class StandInServer {
    private final HttpServer server;
    private final String newestVersion;
    private final boolean forceUpdate;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, String> userIdBySignIn = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> openIdByToken = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    /** The sign-in failures reported (act login_error). */
    public final List<String> loginErrors = new ArrayList<>();

    public StandInServer(String newestVersion, boolean forceUpdate) throws IOException {
        this.newestVersion = newestVersion;
        this.forceUpdate = forceUpdate;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String encoded : new String[]{exchange.getRequestURI().getRawQuery(),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)}) {
            for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String path = exchange.getRequestURI().getPath();
        String body;
        if (path.equals("/sns/oauth2/access_token")) {
            body = toJson(accessToken(p));
        } else if (path.equals("/sns/userinfo")) {
            String openId = openIdByToken.get(p.get("access_token"));
            // A valid token returns only openid, nickname and headimgurl; WeChat's userinfo also
            // returns fields such as sex, province, city, country and privilege.
            body = toJson(openId == null || !openId.equals(p.get("openid")) ? map("errcode", 40001, "errmsg", "invalid credential")
                    : map("openid", openId, "nickname", "微信用户", "headimgurl", ""));
        } else if (path.equals("/download")) {
            body = "PK update " + p.get("v") + " ".repeat(2000000);
        } else {
            body = toJson(act(String.valueOf(p.get("act")), p));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Map<String, Object> accessToken(Map<String, String> p) {
        // Any non-empty appid and secret pass here, while WeChat checks them against a registered
        // app; grant_type is never read, though WeChat requires it to be authorization_code.
        if (empty(p.get("appid")) || empty(p.get("secret"))) return map("errcode", 40013, "errmsg", "invalid appid");
        if (empty(p.get("code")) || !usedCodes.add(p.get("code"))) return map("errcode", 40029, "errmsg", "invalid code");
        // The phone's one WeChat account: one openid for every code of one app.
        String openId = "o" + Integer.toHexString(p.get("appid").hashCode());
        String token = UUID.randomUUID().toString();
        // Tokens are kept for the server's life and never expire, unlike WeChat's access tokens,
        // which carry an expires_in lifetime.
        openIdByToken.put(token, openId);
        // Only access_token and openid come back; WeChat also returns expires_in, refresh_token
        // and scope.
        return map("access_token", token, "openid", openId);
    }

    private Map<String, Object> act(String act, Map<String, String> p) {
        String phone = p.get("phone");
        switch (act) {
            case "login":
                return empty(p.get("openid")) ? error("缺少openid") : view(signIn("openid:" + p.get("openid"), p.get("nickname")));
            case "phone_login":
                return empty(phone) || !phone.matches("\\d{5,15}") ? error("手机号码不正确") : view(signIn("phone:" + phone, "手机用户"));
            case "login_error":
                loginErrors.add(p.get("error_msg"));
                return map();
            case "version":
                if (Version.parse(newestVersion).compareTo(Version.parse(p.get("version"))) <= 0) return map("update", "0");
                return map("update", "1", "title", "新版本" + newestVersion, "version", newestVersion,
                        "url", url() + "download?v=" + newestVersion, "force", forceUpdate ? "1" : "0", "auto_install", "0");
        }
        Map<String, Object> user = users.get(p.get("uid"));
        if (user == null) return error("用户不存在");
        Object uid = user.get("id");
        switch (act) {
            case "user":
                return view(user);
            case "share_content":
                String link = url() + "?m=invite&code=" + user.get("invite_code");
                return map("url", link, "wxurl", link + "&from=wx", "title", "他阅读", "content", "邀请码" + user.get("invite_code"), "imgurl", "");
            case "zhuanfa_get_result":
                String zfId = p.get("zf_id");
                if (empty(zfId)) return error("缺少zf_id");
                for (Map<String, Object> r : records(uid, "zhuanfa")) {
                    if (zfId.equals(r.get("zf_id"))) return map("msg", "已转发过，不重复计算");
                }
                String amount = "wechatmoments".equals(p.get("share_type")) ? "0.20" : "0.10";
                records.add(map("uid", uid, "type", "zhuanfa", "zf_id", zfId, "title", "转发" + zfId, "amount", amount, "time", new Date().toString()));
                return map("msg", "转发成功，获得" + amount + "元");
            case "list":
                return map("list", records(uid, p.get("type")));
            default:
                return error("未知操作");
        }
    }

    private Map<String, Object> signIn(String key, String nickname) {
        Map<String, Object> user = users.get(userIdBySignIn.get(key));
        if (user == null) {
            String id = String.valueOf(10001 + users.size());
            userIdBySignIn.put(key, id);
            users.put(id, user = map("id", id, "nickname", nickname, "invite_code", "TY" + id, "ttep_times", 0));
        }
        user.put("ttep_times", (Integer) user.get("ttep_times") + 1);
        return user;
    }

    /** The user with its figures, computed from the records. */
    private Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        Object uid = user.get("id");
        view.put("ttep_times", String.valueOf(user.get("ttep_times")));
        view.put("jifenbao", sum(records(uid, null)));
        view.put("jichu_jifenbao", sum(records(uid, "jichu")));
        view.put("fc_jifenbao", sum(records(uid, "fencheng")));
        int first = records(uid, "haoyou1").size(), second = records(uid, "haoyou2").size();
        view.put("yaoqing_count", (first + second) + "|" + first + "|" + second);
        return view;
    }

    private List<Map<String, Object>> records(Object uid, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (r.get("uid").equals(uid) && (type == null || type.equals(r.get("type")))) list.add(r);
        }
        return list;
    }

    private static String sum(List<Map<String, Object>> records) {
        double sum = 0;
        for (Map<String, Object> r : records) sum += Double.parseDouble((String) r.get("amount"));
        return String.format("%.2f", sum);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> error(String msg) {
        return map("code", "1", "msg", msg);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static String toJson(Object value) {
        StringJoiner joiner = new StringJoiner(",", value instanceof Map ? "{" : "[", value instanceof Map ? "}" : "]");
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) joiner.add(toJson(e.getKey()) + ":" + toJson(e.getValue()));
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) joiner.add(toJson(item));
        } else {
            return value instanceof Number ? value.toString() : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return joiner.toString();
    }
}
