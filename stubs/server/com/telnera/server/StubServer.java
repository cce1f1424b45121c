// Stand-in for the app's backend, which does not come with the code: a small working HTTP server (the JDK's
// HttpServer and Gson) that answers the paths of the app's *Api classes from a store of its own. Every answer is
// computed from the request and that store, so what one call writes the next call reads. The SMS gateway is a
// stand-in that writes the code it would send to this server's log; WeChat and one-tap sign-in and WeChat Pay /
// Alipay are providers that are not rebuilt: their endpoints refuse or answer unpaid.
package com.telnera.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class StubServer implements Closeable {
    /** Envelope codes the app reads: success, "RSA key issued", "wrong payment password". */
    public static final int SUCCESS = 200;
    public static final int KEY_ISSUED = 200001;
    public static final int PAY_PASSWORD_WRONG = 600006;
    /** Envelope code of an order that another user took first. */
    public static final int ORDER_TAKEN = 600007;

    /** A handler's answer: the envelope's data, or an {@link Envelope} for another code. */
    interface Handler {
        Object handle(Request request) throws Refusal;
    }

    /** A request refused: answered with an HTTP error status and the message in the envelope. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Envelope {
        final int code;
        final String msg;
        final Object data;

        Envelope(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Query parameters and the JSON body (or form fields) in one object; path variables; uploaded files. */
    static final class Request {
        final String method;
        final String path;
        final JsonObject params = new JsonObject();
        final Map<String, String> vars = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        final String token;

        Request(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        String str(String... names) {
            for (String name : names) {
                JsonElement e = params.get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        int integer(String name, int fallback) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private long nextId = 1000;

    // ---- state ----
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<Long, List<String>> acceptedArticles = new HashMap<>();
    final List<JsonObject> banners = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final JsonObject appVersion = new JsonObject();
    /** Messages to users: {id, userId, msgType, title, content, isRead, createTime, extras}. */
    final List<JsonObject> messages = new ArrayList<>();
    /** Users' service addresses (kept here: orders read them too). */
    final Map<Long, JsonObject> addresses = new LinkedHashMap<>();
    final VideoRoutes videos;
    final WalletRoutes wallet;
    final MessageRoutes inbox;
    final SkillRoutes skills;
    final IdentityRoutes identity;
    final StoreRoutes stores;
    final OrderRoutes orders;
    final AliyunRoutes aliyun;
    final OperationRoutes operations;

    private StubServer(int port) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        seed();
        systemRoutes();
        userRoutes();
        videos = new VideoRoutes(this);
        wallet = new WalletRoutes(this);
        inbox = new MessageRoutes(this);
        skills = new SkillRoutes(this);
        identity = new IdentityRoutes(this);
        stores = new StoreRoutes(this);
        orders = new OrderRoutes(this);
        aliyun = new AliyunRoutes(this);
        new SystemRoutes(this);
        new SocialRoutes(this);
        new SearchRoutes(this);
        new AddressRoutes(this);
        operations = new OperationRoutes(this);
        new OldRoutes(this);
    }

    /** Starts a server on this machine's loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** The server address the app is pointed at (paths such as /user/info are appended). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** The code the SMS gateway stand-in last "sent" to this phone (as written to the log). */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return smsCodes.get(phone);
        }
    }

    /** The operators' console (no app screen does this): shows a banner of this type, e.g. 6 for the start screen's ad. */
    public synchronized void publishBanner(int bannerType, String imgUrl, String bannerUrl) {
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("bannerType", String.valueOf(bannerType));
        b.addProperty("imgUrl", imgUrl);
        b.addProperty("bannerUrl", bannerUrl);
        banners.add(b);
    }

    /** The operators' console: takes down the banners of this type. */
    public synchronized void withdrawBanners(int bannerType) {
        banners.removeIf(b -> b.get("bannerType").getAsString().equals(String.valueOf(bannerType)));
    }

    /** The operators' console: releases a new app version, which the version checks then offer. */
    public synchronized void publishRelease(int no, String name, String url) {
        appVersion.addProperty("no", no);
        appVersion.addProperty("name", name);
        appVersion.addProperty("url", url);
    }

    /** The system's own configuration at its first start: the settings, agreements and release it serves. */
    private void seed() {
        settings.put("share_url", "127.0.0.1/share/#/"); // host and path: the app puts the scheme in front
        settings.put("share_city_url", "127.0.0.1/share/#/City");
        settings.put("withdraw_rate", "1"); // percent, a whole number (WithdrawActivity reads it with toInt)
        settings.put("crown_price", "99");
        settings.put("business_price", "199");
        settings.put("company_price", "299");
        settings.put("order_fee", "1");
        settings.put("transfer_hours", "1,2,4,8,12,24");
        article("privacy_agreement", "隐私政策", "<p>我们仅为提供服务收集必要的信息。</p>");
        article("user_agreement", "用户协议", "<p>使用本服务即表示同意本协议。</p>");
        article("service_agreement", "服务协议", "<p>平台为用户与服务者提供信息撮合服务。</p>");
        article("agent_join", "城市代理须知", "<p>城市代理负责本市的商户与师傅发展，提交后由平台审核。</p>");
        appVersion.addProperty("no", 1);
        appVersion.addProperty("name", "1.0.0");
        appVersion.addProperty("description", "");
        appVersion.addProperty("url", "");
    }

    private void article(String label, String title, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("id", articles.size() + 1);
        a.addProperty("label", label);
        a.addProperty("title", title);
        a.addProperty("content", content);
        articles.put(label, a);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    long newId() {
        return ++nextId;
    }

    // ---------------------------------------------------------------- system and app

    private void systemRoutes() {
        route("GET", "/appVersion", r -> appVersion);
        route("GET", "/user/getBanner", r -> {
            String type = r.str("bannerType");
            JsonArray list = new JsonArray();
            for (JsonObject b : banners) {
                if (type == null || type.equals(b.get("bannerType").getAsString())) list.add(b);
            }
            return list;
        });
        route("GET", "/sys/setting/list", r -> {
            JsonArray list = new JsonArray();
            settings.forEach((k, v) -> {
                JsonObject o = new JsonObject();
                o.addProperty("sysKey", k);
                o.addProperty("value", v);
                list.add(o);
            });
            return list;
        });
        route("GET", "/sys/setting/{key}", r -> {
            String value = settings.get(r.vars.get("key"));
            if (value == null) throw new Refusal(404, "没有该配置");
            return value;
        });
        route("GET", "/article/getByLabel", r -> {
            JsonObject a = articles.get(r.str("articleLabel", "label"));
            if (a == null) throw new Refusal(404, "文章不存在");
            return a;
        });
        route("GET", "/article/bulkApply", r -> {
            long user = userId(r);
            List<String> accepted = acceptedArticles.computeIfAbsent(user, k -> new ArrayList<>());
            for (String label : String.valueOf(r.str("articleLabels")).replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (articles.containsKey(label) && !accepted.contains(label)) accepted.add(label);
            }
            return null;
        });
        route("POST", "/article/getMyArticle", r -> {
            JsonArray list = new JsonArray();
            for (String label : acceptedArticles.getOrDefault(userId(r), List.of())) list.add(articles.get(label));
            return VideoRoutes.page(r, list).get("records");
        });
        route("GET", "/userMsg/unread", r -> {
            long user = userId(r);
            String type = r.str("msgType");
            return messages.stream().filter(m -> m.get("userId").getAsLong() == user && !m.get("isRead").getAsBoolean()
                    && (type == null || type.equals(m.get("msgType").getAsString()))).count();
        });
        route("POST", "/upload/img", r -> store(r));
        route("POST", "/upload/idCard", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", store(r));
            return o;
        });
    }

    /** Keeps the request's one uploaded file and gives its address on this server. */
    String store(Request r) throws Refusal {
        if (r.files.isEmpty()) throw new Refusal(400, "没有上传文件");
        Upload upload = r.files.values().iterator().next();
        return keep(upload.fileName, upload.bytes);
    }

    /** Keeps a file under /files/ and gives its address on this server. */
    String keep(String fileName, byte[] bytes) {
        String name = UUID.randomUUID() + extension(fileName);
        files.put(name, bytes);
        return origin() + "/files/" + name;
    }

    /** This server's address without the /api prefix. */
    String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    // ---------------------------------------------------------------- sign-in and accounts

    private void userRoutes() {
        route("POST", "/sms/captcha/key", r -> new Envelope(KEY_ISSUED, "success",
                Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded())));
        route("POST", "/sms/captcha", r -> {
            String phone = phone(decrypt(r));
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            System.out.println("[sms stand-in] code " + code + " to " + phone);
            return null;
        });
        route("POST", "/user/smsSignOrLogin", r -> {
            JsonObject content = decrypt(r);
            String phone = checkSmsCode(content);
            JsonObject user = userByPhone(phone);
            if (user == null) user = invited(register(phone), str(content, "meCode"));
            return login(user);
        });
        route("POST", "/user/speedSign", r -> {
            throw new Refusal(503, "一键登录服务不可用");
        });
        route("GET", "/wechat/appAuth", r -> {
            throw new Refusal(503, "微信登录服务不可用");
        });
        route("POST", "/user/bindPhone", r -> {
            JsonObject content = decrypt(r);
            String phone = checkSmsCode(content);
            JsonObject user = userByPhone(phone);
            if (user == null) {
                user = r.token != null && sessions.containsKey(r.token) ? users.get(sessions.get(r.token))
                        : invited(register(phone), str(content, "meCode"));
                user.addProperty("loginName", phone);
            }
            return login(user);
        });
        route("POST", "/user/resetPayPassword", r -> {
            JsonObject user = user(r);
            JsonObject content = decrypt(r);
            String phone = checkSmsCode(content);
            if (!phone.equals(user.get("loginName").getAsString())) throw new Refusal(400, "手机号与账号不符");
            String password = str(content, "password", "payPassword");
            if (password == null || !password.matches("\\d{6}")) throw new Refusal(400, "支付密码须为6位数字");
            user.addProperty("payPassword", password);
            user.addProperty("hasPayPwd", true);
            return null;
        });
        route("POST", "/user/smsUserCancel", r -> {
            JsonObject user = user(r);
            String phone = checkSmsCode(decrypt(r));
            if (!phone.equals(user.get("loginName").getAsString())) throw new Refusal(400, "手机号与账号不符");
            long id = user.get("id").getAsLong();
            users.remove(id);
            sessions.values().removeIf(v -> v == id);
            return null;
        });
        route("GET", "/user/info", r -> {
            JsonObject user = user(r);
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "loginName", "name", "headUrl", "meCode", "balance", "hasPayPwd",
                    "isVerify", "realName"}) {
                o.add(k, user.get(k));
            }
            o.addProperty("userRole", mainRole(user));
            o.add("userRoles", user.get("userRole"));
            return o;
        });
        route("POST", "/user/edit", r -> {
            JsonObject user = user(r);
            copy(r.params, user, "name", "headUrl", "sex", "registrationId", "deviceType", "lat", "lng", "areaCode",
                    "address", "versionNo");
            return null;
        });
        route("GET", "/user/role/switching", r -> {
            JsonObject user = user(r);
            user.addProperty("homeRole", r.integer("role", 0));
            JsonObject o = new JsonObject();
            o.add("homeRole", user.get("homeRole"));
            return o;
        });
        route("POST", "/personal/user/home/edit", r -> {
            JsonObject user = user(r);
            String telephone = str(r.params, "userTelephone");
            if (telephone != null && !telephone.equals(str(user, "userTelephone"))) {
                JsonObject sms = new JsonObject();
                sms.addProperty("phone", telephone);
                sms.add("smsCode", r.params.get("smsCode"));
                checkSmsCode(sms); // a new contact number needs the code sent to it
            }
            copy(r.params, user, "areaCode", "imgUrl", "userDesc", "name", "lat", "lng", "address", "labelIds",
                    "headUrl", "sex", "userTelephone", "regionName");
            return null;
        });
        route("GET", "/user/{id}", r -> {
            JsonObject user = users.get(parseId(r.vars.get("id")));
            if (user == null) throw new Refusal(404, "用户不存在");
            JsonObject o = new JsonObject();
            o.add("meCode", user.get("meCode"));
            return o;
        });
    }

    /** The highest role code in the user's comma string ("1,2," gives 2): the int the old beans read. */
    static int mainRole(JsonObject user) {
        int role = 1;
        for (String code : user.get("userRole").getAsString().split(",")) {
            if (code.matches("\\d+")) role = Math.max(role, Integer.parseInt(code));
        }
        return role;
    }

    static boolean hasRole(JsonObject user, int code) {
        return ("," + user.get("userRole").getAsString()).contains("," + code + ",");
    }

    static void addRole(JsonObject user, int code) {
        if (!hasRole(user, code)) user.addProperty("userRole", user.get("userRole").getAsString() + code + ",");
    }

    /** A number kept on a record (0 when it has none yet). */
    static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The signed-in user of the request's token, or null. */
    Long viewer(Request r) {
        return r.token == null ? null : sessions.get(r.token);
    }

    /** The signed-in user of the request's token; refused when there is none. */
    JsonObject user(Request r) throws Refusal {
        Long id = r.token == null ? null : sessions.get(r.token);
        JsonObject user = id == null ? null : users.get(id);
        if (user == null) throw new Refusal(401, "请先登录");
        return user;
    }

    long userId(Request r) throws Refusal {
        return user(r).get("id").getAsLong();
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(u.get("loginName").getAsString())) return u;
        }
        return null;
    }

    JsonObject register(String phone) {
        long id = newId();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("userId", id);
        u.addProperty("loginName", phone);
        u.addProperty("userTelephone", phone);
        u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("userName", u.get("name").getAsString());
        u.addProperty("headUrl", "");
        u.addProperty("imgUrl", "");
        u.addProperty("userDesc", "");
        u.addProperty("meCode", Long.toString(id, 36).toUpperCase());
        u.addProperty("balance", 0);
        u.addProperty("hasPayPwd", false);
        u.addProperty("isVerify", 0);
        u.addProperty("realName", "");
        u.addProperty("userRole", "1,");
        u.addProperty("homeRole", 0);
        u.addProperty("globalRole", 1);
        u.addProperty("incomeType", 0);
        u.addProperty("isCompensation", 0);
        for (String counter : new String[] {"fansNum", "starNum", "friendsNum", "belowNum", "collectNum", "visitNum",
                "videoLikeNum"}) {
            u.addProperty(counter, 0);
        }
        u.addProperty("createTime", System.currentTimeMillis() / 1000); // seconds: the profile beans hold it in an Integer
        users.put(id, u);
        return u;
    }

    /** Records who invited a new user (by the inviter's meCode): the inviter's referral "fans". */
    private JsonObject invited(JsonObject user, String meCode) {
        for (JsonObject u : users.values()) {
            if (meCode != null && u != user && meCode.equalsIgnoreCase(u.get("meCode").getAsString())) {
                user.add("inviterId", u.get("id"));
            }
        }
        return user;
    }

    JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("id").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("phoneFlag", true);
        o.addProperty("offline", false);
        o.addProperty("ifBusinessManager", false);
        o.addProperty("userRole", mainRole(user));
        return o;
    }

    /** The JSON that the client RSA-encrypted with the key of /sms/captcha/key into {"content": base64}. */
    JsonObject decrypt(Request r) throws Refusal {
        String content = r.str("content");
        if (content == null) throw new Refusal(400, "请求内容为空");
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(content));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refusal(400, "请求内容无法解密");
        }
    }

    static String phone(JsonObject content) throws Refusal {
        String phone = str(content, "phone", "mobile", "loginName");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal(400, "请输入正确的手机号");
        return phone;
    }

    /** The phone of a request whose SMS code matches the one last sent there; the code is used up. */
    String checkSmsCode(JsonObject content) throws Refusal {
        String phone = phone(content);
        String code = str(content, "smsCode", "code", "captcha");
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Refusal(400, "验证码错误");
        smsCodes.remove(phone);
        return phone;
    }

    static String str(JsonObject o, String... names) {
        for (String name : names) {
            JsonElement e = o.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return null;
    }

    static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name) && !from.get(name).isJsonNull()) to.add(name, from.get(name));
        }
    }

    static long parseId(String s) throws Refusal {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数错误");
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] bytes = files.get(path.substring("/files/".length()));
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                if (bytes != null) exchange.getResponseBody().write(bytes);
                return;
            }
            if (path.startsWith("/vod/upload/") && "PUT".equals(exchange.getRequestMethod())) {
                int status;
                synchronized (this) {
                    status = aliyun.receive(path.substring("/vod/upload/".length()),
                            exchange.getRequestHeaders().getFirst("X-Upload-Auth"), exchange.getRequestBody().readAllBytes(),
                            exchange.getRequestHeaders().getFirst("X-Vod-Cover-Url"));
                }
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            if (path.startsWith("/api/")) path = path.substring(4);
            path = path.replaceAll("/{2,}", "/");
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("token"));
            int status = 200;
            JsonObject body = new JsonObject();
            try {
                parse(exchange, request);
                Object data;
                synchronized (this) {
                    data = dispatch(request);
                }
                Envelope envelope = data instanceof Envelope ? (Envelope) data : new Envelope(SUCCESS, "success", data);
                body.addProperty("code", envelope.code);
                body.addProperty("msg", envelope.msg);
                body.add("data", gson.toJsonTree(envelope.data));
            } catch (Refusal refusal) {
                status = refusal.status;
                body.addProperty("code", refusal.status);
                body.addProperty("msg", refusal.getMessage());
            }
            body.addProperty("currentTime", System.currentTimeMillis());
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Object dispatch(Request request) throws Refusal {
        boolean pathKnown = false;
        List<Route> ordered = new ArrayList<>();
        for (Route route : routes) if (route.names.isEmpty()) ordered.add(route);
        for (Route route : routes) if (!route.names.isEmpty()) ordered.add(route);
        for (Route route : ordered) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(request.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return route.handler.handle(request);
        }
        throw new Refusal(pathKnown ? 405 : 404, "接口不存在: " + request.method + " " + request.path);
    }

    private static void parse(HttpExchange exchange, Request request) throws IOException, Refusal {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) form(query, request.params);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return;
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(bytes, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(bytes, StandardCharsets.UTF_8), request.params);
        } else {
            try {
                JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> request.params.add(e.getKey(), e.getValue()));
            } catch (RuntimeException e) {
                throw new Refusal(400, "请求格式错误");
            }
        }
    }

    private static void form(String encoded, JsonObject into) {
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(key, into.has(key) ? into.get(key).getAsString() + "," + value : value);
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a file name become uploads. */
    private static void multipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    request.files.put(name.group(1), new Upload(file.group(1), content.toByteArray()));
                } else {
                    request.params.addProperty(name.group(1), content.toString(StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
