// Stand-in for the product's HTTP API server: answers every ApiServices / VersionService call from
// an in-memory state seeded from stubs/servers/seed.json, and serves the files under
// stubs/servers/static/ and the uploaded files.
package stubs.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.Seed;

/**
 * Endpoints are "api/<name>" (the ApiServices method name; ParamConfigSave is paramConfigSave),
 * GET with query parameters or POST with form fields (anything else is 404), answering
 * {"code","message","result"}:
 * 200 done, 400 refused with a message, 0 no valid session. api/version answers a bare
 * VersionBean. Handlers run one at a time on the server's dispatcher thread.
 */
public class ApiServer {
    private static final Set<String> GETS = Set.of("deviceApplyList", "getControlPoint", "getDeviceInfoTwo",
            "getDeviceNodeList", "getDeviceInfo", "getDeviceList", "getQudaoInfos", "getEditDeviceInfo",
            "getGroupList", "getUnclassifiedStations", "getParamConfigList", "getQrcodeList", "version");
    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
    private static HttpServer server;

    private final JsonObject db;
    private final Path staticDir;
    private final Path uploadDir;
    /** session cookie value -> user id */
    private final Map<String, Integer> sessions = new HashMap<>();

    /** Thrown by a handler to answer with this body code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1, port from system property stub.api.port (default 18089). A
     * second call, or a call while another class loader's copy holds the port, does nothing.
     */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        int port = Integer.getInteger("stub.api.port", 18089);
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        ApiServer api = new ApiServer(Seed.path(), "http://127.0.0.1:" + port + "/");
        s.createContext("/", api::handle);
        s.start();
        server = s;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println(server == null ? "API port taken; assumed running" : "API stand-in on " + server.getAddress());
    }

    /** Seed text "{base}" becomes this server's own address, so handed-out URLs point here. */
    private ApiServer(Path seed, String base) throws IOException {
        db = JsonParser.parseString(Files.readString(seed).replace("{base}", base)).getAsJsonObject();
        staticDir = seed.resolveSibling("static").toAbsolutePath().normalize();
        uploadDir = Files.createTempDirectory("stub-api-upload");
        for (JsonElement d : db.getAsJsonArray("devices")) withDefaults(d.getAsJsonObject());
    }

    /** Fills the keys a device (and each of its nodes) leaves out from the seed's defaults. */
    private void withDefaults(JsonObject d) {
        fill(d, db.getAsJsonObject("deviceDefaults"));
        for (JsonElement n : d.getAsJsonArray("tablemake_fields")) {
            fill(n.getAsJsonObject(), db.getAsJsonObject("nodeDefaults"));
        }
    }

    private static void fill(JsonObject o, JsonObject defaults) {
        for (String k : defaults.keySet()) {
            if (!o.has(k)) o.add(k, defaults.get(k).deepCopy());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // The raw target: image paths may arrive as "//static/a.png" (base URL + "/static/a.png"),
        // which the URI parser would read as a host; repeated slashes are merged.
        String raw = ex.getRequestURI().toString();
        int q = raw.indexOf('?');
        String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/static/") || path.startsWith("/upload/")) {
            Path dir = path.startsWith("/static/") ? staticDir : uploadDir;
            Path f = dir.resolve(path.substring(8));
            if (!Files.isRegularFile(f)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                String type = Files.probeContentType(f);
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            }
            return;
        }
        String name = path.startsWith("/api/") ? path.substring(5) : "";
        Map<String, String> p = form(q < 0 ? "" : raw.substring(q + 1));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        JsonElement out;
        try {
            // A known name asked with the other method is not found either.
            boolean get = ex.getRequestMethod().equals("GET");
            out = GETS.contains(name) == get ? call(name, p, body, type, ex) : null;
        } catch (Fail f) {
            out = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            out = reply(400, "参数错误", null);
        }
        if (out == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            String json = new GsonBuilder().serializeNulls().create().toJson(out);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static JsonObject reply(int code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    private static JsonObject ok(String message, JsonElement result) {
        return reply(200, message, result);
    }

    private JsonElement call(String name, Map<String, String> p, byte[] body, String type, HttpExchange ex)
            throws IOException {
        switch (name) {
            case "login": {
                JsonObject u = find("users", "phone", phone(p.get("phone")));
                if (u == null || !u.get("password").getAsString().equals(p.get("password"))) {
                    throw new Fail(400, "账号或密码错误");
                }
                return ok("登录成功", session(ex, u));
            }
            case "register": {
                String phone = phone(p.get("phone"));
                String pwd = password(p.get("password"), p.get("confirmPassword"));
                if (find("users", "phone", phone) != null) throw new Fail(400, "该手机号已注册");
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId("users"));
                u.addProperty("phone", phone);
                u.addProperty("password", pwd);
                u.addProperty("tcpkey", "tk" + phone);
                u.addProperty("type_num", 1);
                u.addProperty("is_showpw", 0);
                db.getAsJsonArray("users").add(u);
                return ok("注册成功", session(ex, u));
            }
            case "forgetPwd": {
                String phone = phone(p.get("phone"));
                String pwd = password(p.get("password"), p.get("password2"));
                JsonObject u = find("users", "phone", phone);
                if (u == null) throw new Fail(400, "该手机号未注册");
                u.addProperty("password", pwd);
                return ok("修改成功", user(u));
            }
            case "languageChange": {
                String lang = p.get("lang");
                if (!"cn".equals(lang) && !"UK".equals(lang)) throw new Fail(400, "不支持的语言");
                db.addProperty("lang", lang);
                return ok("ok", null);
            }
            case "logout": {
                // Deletes the session's user with its device bindings, applications and QR records.
                int uid = uid(ex);
                for (JsonElement d : db.getAsJsonArray("devices")) {
                    d.getAsJsonObject().getAsJsonArray("users").remove(new JsonPrimitive(uid));
                }
                for (String table : new String[] {"applies", "qrcodes"}) {
                    for (Iterator<JsonElement> it = db.getAsJsonArray(table).iterator(); it.hasNext(); ) {
                        if (it.next().getAsJsonObject().get("user").getAsInt() == uid) it.remove();
                    }
                }
                db.getAsJsonArray("users").remove(find("users", "id", String.valueOf(uid)));
                sessions.values().removeIf(id -> id == uid);
                return ok("注销成功", null);
            }
            case "advise": {
                int uid = uid(ex);
                if (blank(p.get("content"))) throw new Fail(400, "请输入反馈内容");
                JsonObject a = new JsonObject();
                a.addProperty("user", uid);
                a.addProperty("content", p.get("content"));
                a.addProperty("createtime", now());
                db.getAsJsonArray("advises").add(a);
                return ok("反馈已提交，谢谢", null);
            }
            case "deviceApplyList": {
                int uid = uid(ex);
                JsonArray mine = new JsonArray();
                int pending = 0;
                for (JsonElement e : db.getAsJsonArray("applies")) {
                    JsonObject d = find("devices", "dev_sn", str(e, "dev_sn"));
                    if (d != null && owner(d) == uid) {
                        mine.add(e);
                        if (e.getAsJsonObject().get("status").getAsInt() == 0) pending++;
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("total", pending);
                r.add("data", page(mine, p));
                return ok("ok", r);
            }
            case "deviceBindingCheck": {
                int uid = uid(ex);
                JsonObject a = find("applies", "id", p.get("id"));
                JsonObject d = a == null ? null : find("devices", "dev_sn", str(a, "dev_sn"));
                if (d == null || owner(d) != uid) throw new Fail(400, "申请不存在");
                if (a.get("status").getAsInt() != 0) throw new Fail(400, "该申请已处理");
                if ("1".equals(p.get("status"))) {
                    d.getAsJsonArray("users").add(a.get("user"));
                } else if (!"2".equals(p.get("status"))) {
                    throw new Fail(400, "审核状态错误");
                }
                a.addProperty("status", Integer.parseInt(p.get("status")));
                return ok("1".equals(p.get("status")) ? "已通过" : "已拒绝", null);
            }
            case "unBindQrcode": {
                int uid = uid(ex);
                String code = p.get("code"), sn = p.get("sn");
                for (JsonElement e : db.getAsJsonArray("qrcodes")) {
                    if (code != null && code.equals(str(e, "qrcode")) && sn.equals(str(e, "imei"))
                            && e.getAsJsonObject().get("user").getAsInt() == uid) {
                        db.getAsJsonArray("qrcodes").remove(e);
                        JsonObject d = find("devices", "dev_sn", sn);
                        if (d != null && code.equals(str(d, "qrcode"))) d.addProperty("qrcode", "");
                        return ok("解绑成功", null);
                    }
                }
                // An approved application, given as (its device's bluetooth mac, dev_sn): the
                // applicant loses the device and the application goes.
                for (JsonElement e : db.getAsJsonArray("applies")) {
                    JsonObject d = find("devices", "dev_sn", str(e, "dev_sn"));
                    if (d != null && owner(d) == uid && String.valueOf(code).equals(str(e, "bluetooth_mac"))
                            && str(e, "dev_sn").equals(sn)
                            && e.getAsJsonObject().get("status").getAsInt() == 1) {
                        d.getAsJsonArray("users").remove(e.getAsJsonObject().get("user"));
                        db.getAsJsonArray("applies").remove(e);
                        return ok("解绑成功", null);
                    }
                }
                throw new Fail(400, "记录不存在");
            }
            case "getControlPoint":
                return ok("ok", device(ex, p.get("dev_sn")).get("control_points"));
            case "getDeviceInfoTwo":
            case "getDeviceInfo":
            case "getEditDeviceInfo":
                return ok("ok", device(ex, p.get("dev_sn")));
            case "getDeviceNodeList": {
                JsonObject d = device(ex, p.get("dev_sn"));
                JsonObject r = new JsonObject();
                r.add("caiji_time", d.get("caiji_time"));
                r.add("moreUrl", d.get("moreUrl"));
                r.add("tablemake_fields", d.get("tablemake_fields"));
                return ok("ok", r);
            }
            case "getParamConfigList": {
                JsonObject r = new JsonObject();
                r.add("configure_fields", device(ex, p.get("dev_sn")).get("configure_fields"));
                return ok("ok", r);
            }
            case "getDeviceList": {
                int uid = uid(ex);
                String title = p.getOrDefault("title", "");
                JsonArray mine = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("devices")) {
                    if (e.getAsJsonObject().getAsJsonArray("users").contains(new JsonPrimitive(uid))
                            && (str(e, "name").contains(title) || str(e, "deviceName").contains(title)
                            || str(e, "dev_sn").contains(title))) {
                        mine.add(e);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("data", page(mine, p));
                return ok("ok", r);
            }
            case "deviceUnBinding": {
                JsonObject d = device(ex, p.get("dev_sn"));
                d.getAsJsonArray("users").remove(new JsonPrimitive(uid(ex)));
                return ok("解绑成功", null);
            }
            case "getQudaoInfos": {
                uid(ex);
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("qudao")) {
                    if (str(e, "name").contains(p.getOrDefault("name", ""))) list.add(e);
                }
                JsonObject r = new JsonObject();
                r.add("data", list);
                return ok("ok", r);
            }
            case "uploadFile": {
                uid(ex);
                return ok("ok", new JsonPrimitive("/upload/" + upload(body, type)));
            }
            case "editDevice": {
                JsonObject d = device(ex, p.get("dev_sn"));
                if (blank(p.get("name"))) throw new Fail(400, "请输入测站名称");
                try {
                    d.addProperty("zhaqheight", Float.parseFloat(p.get("zhaqheight")));
                    d.addProperty("zhahheight", Float.parseFloat(p.get("zhahheight")));
                    Double.parseDouble(p.get("gps_long"));
                    Double.parseDouble(p.get("gps_lat"));
                    d.addProperty("is_jieruleida", Integer.parseInt(p.get("is_jieruleida")) == 1 ? 1 : 0);
                    d.addProperty("qudao_id", Integer.parseInt(p.get("qudao_id")));
                    d.addProperty("irriinfo_id", Integer.parseInt(p.get("irriinfo_id")));
                } catch (RuntimeException e) {
                    throw new Fail(400, "数据格式错误");
                }
                d.addProperty("name", p.get("name"));
                d.addProperty("gps_long", p.get("gps_long"));
                d.addProperty("gps_lat", p.get("gps_lat"));
                if (!blank(p.get("avatar"))) d.addProperty("avatar", p.get("avatar"));
                return ok("编辑成功", null);
            }
            case "getGroupList":
                uid(ex);
                return ok("ok", db.get("groups"));
            case "getUnclassifiedStations":
                uid(ex);
                return ok("ok", db.get("stations"));
            case "grouping": {
                uid(ex);
                JsonObject g = find("groups", "id", p.get("type_id"));
                if (g == null) throw new Fail(400, "分组不存在");
                int n = 0;
                for (String id : String.valueOf(p.get("ids")).split(",")) {
                    if (id.isEmpty()) continue;
                    JsonObject s = find("stations", "id", id);
                    if (s == null) throw new Fail(400, "测站不存在: " + id);
                    db.getAsJsonArray("stations").remove(s);
                    g.getAsJsonArray("stations").add(s);
                    n++;
                }
                if (n == 0) throw new Fail(400, "请先选择测站");
                return ok("提交成功", new JsonPrimitive(n));
            }
            case "paramConfigSave": {
                JsonObject d = device(ex, p.get("dev_sn"));
                for (JsonElement e : d.getAsJsonArray("configure_fields")) {
                    if (str(e, "name").equals(p.get("oldCode"))) {
                        try {
                            // newCode is in device units; data is kept in display units.
                            BigDecimal value = new BigDecimal(p.get("newCode"));
                            BigDecimal ratio = e.getAsJsonObject().get("resolution_ratio").getAsBigDecimal();
                            e.getAsJsonObject().addProperty("data", ratio.signum() > 0 ? value.multiply(ratio) : value);
                        } catch (RuntimeException x) {
                            throw new Fail(400, "参数值错误");
                        }
                        return ok("保存成功", null);
                    }
                }
                throw new Fail(400, "参数不存在");
            }
            case "bindQrcode": {
                int uid = uid(ex);
                String imei = p.get("imei"), qrcode = p.get("qrcode");
                if (blank(imei) || blank(qrcode)) throw new Fail(400, "imei和qrcode不能为空");
                if (find("qrcodes", "qrcode", qrcode) != null) throw new Fail(400, "该二维码已绑定");
                JsonObject d = device(ex, imei);
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId("qrcodes"));
                r.addProperty("qrcode", qrcode);
                r.addProperty("imei", imei);
                r.addProperty("createtime", now());
                r.addProperty("user", uid);
                db.getAsJsonArray("qrcodes").add(r);
                d.addProperty("qrcode", qrcode);
                return ok("绑定成功", null);
            }
            case "getQrcodeList": {
                int uid = uid(ex);
                JsonArray mine = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("qrcodes")) {
                    if (e.getAsJsonObject().get("user").getAsInt() == uid) mine.add(e);
                }
                return ok("ok", page(mine, p));
            }
            case "deviceBinding": {
                int uid = uid(ex);
                String sn = p.get("dev_sn");
                if (blank(sn)) throw new Fail(400, "设备编号不能为空");
                JsonObject d = find("devices", "dev_sn", sn);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("id", nextId("devices"));
                    d.addProperty("dev_sn", sn);
                    d.addProperty("name", sn);
                    withDefaults(d);
                    db.getAsJsonArray("devices").add(d);
                }
                JsonArray users = d.getAsJsonArray("users");
                if (users.contains(new JsonPrimitive(uid))) return ok("设备已绑定", null);
                if (users.size() == 0) {
                    users.add(uid);
                    return ok("绑定成功", null);
                }
                // Bound to someone else: an application for the owner to review.
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId("applies"));
                a.addProperty("dev_sn", sn);
                a.add("bluetooth_mac", d.get("bluetooth_mac"));
                a.add("phone", find("users", "id", String.valueOf(uid)).get("phone"));
                a.addProperty("user", uid);
                a.addProperty("status", 0);
                a.addProperty("createtime", now());
                db.getAsJsonArray("applies").add(a);
                return ok("已提交绑定申请", null);
            }
            case "version":
                return db.get("version");
            default:
                return null;
        }
    }

    private int uid(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("(?:^|;\\s*)session=([^;]*)").matcher(cookie == null ? "" : cookie);
        Integer uid = m.find() ? sessions.get(m.group(1)) : null;
        if (uid == null) throw new Fail(0, "登录已失效，请重新登录");
        return uid;
    }

    private JsonObject session(HttpExchange ex, JsonObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.get("id").getAsInt());
        ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/");
        return user(u);
    }

    private static JsonObject user(JsonObject u) {
        JsonObject c = u.deepCopy();
        c.remove("password");
        return c;
    }

    /** A device of the session's user, found by dev_sn or id. */
    private JsonObject device(HttpExchange ex, String key) {
        int uid = uid(ex);
        for (JsonElement e : db.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if ((str(d, "dev_sn").equals(key) || str(d, "id").equals(key))
                    && d.getAsJsonArray("users").contains(new JsonPrimitive(uid))) {
                return d;
            }
        }
        throw new Fail(400, "设备不存在");
    }

    /** The first bound user administers the device; 0 when unbound. */
    private static int owner(JsonObject d) {
        JsonArray users = d.getAsJsonArray("users");
        return users.size() == 0 ? 0 : users.get(0).getAsInt();
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (str(e, key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextId(String table) {
        int max = 0;
        for (JsonElement e : db.getAsJsonArray(table)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int start = Integer.parseInt(p.getOrDefault("start", "0"));
        int size = Integer.parseInt(p.getOrDefault("size", "20"));
        JsonArray r = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) r.add(all.get(i));
        return r;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String phone(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) throw new Fail(400, "请输入正确电话号码");
        return phone;
    }

    private static String password(String pwd, String again) {
        if (blank(pwd)) throw new Fail(400, "请输入密码");
        if (!pwd.equals(again)) throw new Fail(400, "两次输入密码不一致");
        return pwd;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Stores the file part of a multipart body ("fileimg") and returns its new file name. */
    private String upload(byte[] body, String type) throws IOException {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // The part's header lines end with an empty line; its data runs up to the next boundary.
        Matcher part = Pattern.compile("filename=\"([^\"]*)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n")
                .matcher(text);
        if (!b.find() || !part.find()) throw new Fail(400, "没有上传文件");
        int end = text.indexOf("\r\n--" + b.group(1), part.end());
        if (end < 0) throw new Fail(400, "没有上传文件");
        String original = part.group(1);
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
        String file = UUID.randomUUID() + ext;
        byte[] data = text.substring(part.end(), end).getBytes(StandardCharsets.ISO_8859_1);
        Files.write(uploadDir.resolve(file), data);
        return file;
    }
}
