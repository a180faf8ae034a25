// Stand-in for the SDK's own backend server (package detail, accounts and login, SMS codes, real-name, orders, reports).
package com.pridevio.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on localhost, on the port named in src/main/assets/pridevio_url_config.json; package detail from
 * stubs/server/package.json; envkeydata decrypted with stubs/server/inland_private_key.pem; the float icon is
 * stubs/server/float_icon.png. Paths are relative to the
 * project root (the working directory of the build). All state is in memory. Tests use start(), stop(), smsCode(),
 * order(), packageDetail() and addUser(). Orders stay unpaid: only test code sets {@link Order#status} to 1.
 */
public class StubServer {
    /** Key in the JVM-wide system properties under which the listening HttpServer is kept (see start). */
    private static final String RUNNING_KEY = "com.pridevio.stub.server";
    private static final Logger LOG = Logger.getLogger("StubServer");
    private static final long SMS_VALIDITY_MS = 5 * 60 * 1000;
    private static StubServer instance;

    public final int port;
    public final String base;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;
    private JsonObject packageDetail;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<String> reports = new ArrayList<>();
    private int nextUid = 10001;
    private int nextOrder = 1;

    public static class User {
        public String uid, username, password, token, mobile = "", realname, card, channelKey;
        /** The number last unbound by retrybind, which a following "bind" may name as old_value. */
        public String unboundMobile = "";
        public long instime = System.currentTimeMillis() / 1000;
        public int regtype;
    }

    public static class SmsCode {
        public String code;
        public long expiresAt;
    }

    public static class Order {
        public String outTradeNo, uid, money, productId, productName, productDesc, channelPayId;
        public int id;
        public long instime = System.currentTimeMillis() / 1000;
        /** 0 unpaid, 1 paid. Nothing in the server sets it to 1. */
        public volatile int status;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server once per JVM; later calls return the same instance (listening again after stop()). */
    public static synchronized StubServer start() {
        try {
            if (instance == null) {
                instance = new StubServer();
            }
            // Each Robolectric sandbox loads this class again; a server started by another class loader gives the port up.
            Object running = System.getProperties().get(RUNNING_KEY);
            if (running != instance.server || running == null) {
                if (running instanceof HttpServer) {
                    ((HttpServer) running).stop(0);
                }
                instance.listen();
                System.getProperties().put(RUNNING_KEY, instance.server);
            }
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** Stops listening (the "server down" case). State is kept for a later start(). */
    public static synchronized void stop() {
        if (instance != null && instance.server != null) {
            if (System.getProperties().remove(RUNNING_KEY, instance.server)) {
                instance.server.stop(0);
            }
            instance.server = null;
        }
    }

    private StubServer() throws Exception {
        JsonObject urls = JsonParser.parseString(read("src/main/assets/pridevio_url_config.json")).getAsJsonObject();
        String host = urls.get("FIRST_DOMAIN_NAME_URL").getAsString().split(",")[0].trim();
        port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
        base = "https://localhost:" + port + "/";
        String pem = read("stubs/server/inland_private_key.pem").replaceAll("-----[A-Z ]+-----|\\s", "");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        resetPackageDetail();
    }

    private void listen() throws Exception {
        char[] password = System.getProperty("test.tls.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.tls.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        https.createContext("/", this::handle);
        https.start();
        server = https;
        LOG.info("listening on " + base);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    // ---- Java API for tests ----

    /** The package detail served by /packages/detail; tests may change it (e.g. before_notice.state). */
    public synchronized JsonObject packageDetail() {
        return packageDetail;
    }

    /** Reloads the package detail from stubs/server/package.json. */
    public synchronized void resetPackageDetail() throws Exception {
        packageDetail = JsonParser.parseString(read("stubs/server/package.json").replace("${base}", base).replace("${origin}", base.substring(0, base.length() - 1))).getAsJsonObject();
    }

    /** The last code "sent" to this phone for this scene ("0" bind .. "4" change), or null. */
    public synchronized String smsCode(String phone, String scene) {
        SmsCode sms = smsCodes.get(phone + "#" + scene);
        return sms == null ? null : sms.code;
    }

    /** The code record itself, so a test can move expiresAt into the past. */
    public synchronized SmsCode sms(String phone, String scene) {
        return smsCodes.get(phone + "#" + scene);
    }

    public synchronized Order order(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized User user(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) return u;
        }
        return null;
    }

    /** Creates an account the way /users/reg does; mobile may be "" for none. */
    public synchronized User addUser(String username, String password, String mobile) {
        User u = newUser(username, password);
        u.mobile = mobile;
        return u;
    }

    /** Role and media reports received on /comapi, one line each. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/pages/") || path.equals("/pay")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getRawQuery()));
                return;
            }
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Map<String, String> p = params(ex);
            String token = ex.getRequestHeaders().getFirst("token");
            Object result;
            synchronized (this) {
                result = route(path, p, token == null ? "" : token);
            }
            reply(ex, 200, "success", result);
        } catch (ApiError e) {
            LOG.info(path + " -> " + e.code + " " + e.getMessage());
            reply(ex, e.code, e.getMessage(), null);
        } catch (Exception e) {
            LOG.warning(path + " failed: " + e);
            reply(ex, 500, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, int code, String msg, Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (result != null) body.add("result", gson.toJsonTree(result));
        try {
            send(ex, code == 404 ? 404 : 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LOG.warning("reply failed: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** Plain query and form pairs; envkeydata is decrypted and its JSON members added. */
    private Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        String env = p.remove("envkeydata");
        if (env != null) {
            // The SDK's own HTTP client sends the Base64 without URL-encoding, so '+' arrives as a space.
            JsonObject json;
            try {
                json = JsonParser.parseString(decrypt(env.replace(' ', '+'))).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(400, "参数错误");
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private String decrypt(String base64) throws Exception {
        byte[] data = Base64.getDecoder().decode(base64);
        int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private Object route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/packages/detail": return packageDetail(p);
            case "/packages/inited": return inited(p);
            case "/users/login": return login(p, token);
            case "/users/reg": return register(p);
            case "/users/random": return randomAccount();
            case "/users/sendVerifyCode": return sendCode(p);
            case "/users/forgetPwd": return forgetPassword(p);
            case "/users/resetPwd": return resetPassword(p, token);
            case "/users/bind": return bind(p, token);
            case "/users/retrybind": return retryBind(p, token);
            case "/users/auths": return realName(p, token);
            case "/users/cancel": return cancel(p, token);
            case "/users/rapid": return rapid(p);
            case "/comapi": return report(p);
            case "/orders/create": return orderBean(createOrder(p, token), null);
            case "/orders/createChannelOrder": return channelOrder(p, token);
            case "/orders/getOrder": return queryOrder(p, token);
            default:
                if (path.startsWith("/users/channelLogin/")) return channelLogin(path.substring(20), p);
                if (path.startsWith("/notifys/channel/")) return channelNotify(path.substring(17), p, token);
                throw new ApiError(404, "接口不存在");
        }
    }

    // ---- packages ----

    private void checkPackage(Map<String, String> p) {
        if (!packageDetail.get("gameid").getAsString().equals(p.get("gameid"))) throw new ApiError(2001, "游戏不存在");
        String pkgid = p.get("pkgid");
        if (pkgid != null && !pkgid.isEmpty() && !packageDetail.get("id").getAsString().equals(pkgid)) {
            throw new ApiError(2002, "渠道包不存在");
        }
    }

    private JsonObject packageDetail(Map<String, String> p) {
        checkPackage(p);
        JsonObject detail = packageDetail.deepCopy();
        detail.remove("pages");
        detail.addProperty("pkgbnd", p.get("pkgbnd"));
        if ("0".equals(p.get("actived"))) LOG.info("activation from device " + p.get("devid"));
        return detail;
    }

    private JsonObject inited(Map<String, String> p) {
        checkPackage(p);
        JsonObject r = new JsonObject();
        r.add("protocol", packageDetail.get("protocol"));
        r.add("privacy", packageDetail.get("privacy"));
        return r;
    }

    // ---- accounts ----

    private User newUser(String username, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.username = username;
        u.password = password;
        u.token = randomText(32, "0123456789abcdef");
        users.put(u.uid, u);
        return u;
    }

    private User byName(String username) {
        return user(required(username, "账号"));
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** The user named by uid whose token the request carries. */
    private User authed(Map<String, String> p, String token) {
        User u = users.get(required(p.get("uid"), "uid"));
        if (u == null) throw new ApiError(1001, "用户不存在");
        if (!u.token.equals(token)) throw new ApiError(1003, "登录已失效，请重新登录");
        return u;
    }

    private Map<String, Object> userBean(User u, boolean isNew, String accessToken) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uid", u.uid);
        r.put("username", u.username);
        r.put("password", u.password);
        r.put("token", u.token);
        r.put("mobile", u.mobile);
        r.put("isauth", u.card == null ? 0 : 1);
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("realname", u.realname == null ? "" : u.realname);
        auth.put("card", u.card == null ? "" : u.card);
        r.put("auth", auth);
        r.put("regtype", u.regtype);
        r.put("isnew", isNew ? 1 : 0);
        // isfst: a phone number with no account that this login registered as a new one.
        r.put("isfst", isNew && !u.mobile.isEmpty() ? 1 : 0);
        r.put("instime", u.instime);
        r.put("sign", md5(u.uid + "&" + u.username + "&" + u.token));
        if (accessToken != null) r.put("extension", Map.of("accessToken", accessToken));
        return r;
    }

    private Map<String, Object> login(Map<String, String> p, String token) {
        String type = p.get("type");
        if ("mobile".equals(type) || "mobilePwd".equals(type)) {
            String phone = phone(p.get("username"));
            User u = byMobile(phone);
            if ("mobile".equals(type)) {
                checkCode(phone, "2", p.get("verify"));
                boolean isNew = u == null;
                if (isNew) {
                    u = newUser(freeName("m"), randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"));
                    u.mobile = phone;
                    u.regtype = 2;
                }
                return userBean(u, isNew, null);
            }
            if (u == null) throw new ApiError(1008, "该手机号未注册");
            if (!u.password.equals(p.get("password"))) throw new ApiError(1002, "密码错误");
            return userBean(u, false, null);
        }
        if (p.get("username") == null && p.get("uid") != null) {
            return userBean(authed(p, token), false, null);
        }
        User u = byName(p.get("username"));
        if (u == null) throw new ApiError(1001, "用户不存在");
        if (!u.password.equals(p.get("password"))) throw new ApiError(1002, "密码错误");
        return userBean(u, false, null);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String name = required(p.get("username"), "账号");
        String password = required(p.get("password"), "密码");
        if (!name.matches("[A-Za-z0-9_]{4,20}")) throw new ApiError(400, "账号须为4-20位字母、数字或下划线");
        if (password.length() < 6 || password.length() > 20) throw new ApiError(400, "密码须为6-20位");
        if (user(name) != null) throw new ApiError(1004, "账号已存在");
        return userBean(newUser(name, password), true, null);
    }

    private Map<String, String> randomAccount() {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("username", freeName("xj"));
        r.put("password", randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"));
        return r;
    }

    private String freeName(String prefix) {
        String name;
        do {
            name = prefix + randomText(8, "0123456789");
        } while (user(name) != null);
        return name;
    }

    private Object sendCode(Map<String, String> p) {
        String scene = required(p.get("type"), "type");
        String to = required(p.get("username"), "手机号");
        if (!"mobile".equals(p.get("driver"))) throw new ApiError(400, "不支持的验证方式");
        phone(to);
        boolean bound = byMobile(to) != null;
        switch (scene) {
            case "0": case "4":
                if (bound) throw new ApiError(1007, "该手机号已绑定其他账号");
                break;
            case "1": case "3":
                if (!bound) throw new ApiError(1008, "该手机号未绑定账号");
                break;
            case "2":
                break;
            default:
                throw new ApiError(400, "短信类型错误");
        }
        SmsCode sms = new SmsCode();
        sms.code = randomText(6, "0123456789");
        sms.expiresAt = System.currentTimeMillis() + SMS_VALIDITY_MS;
        smsCodes.put(to + "#" + scene, sms);
        LOG.info("SMS to " + to + " (scene " + scene + "): " + sms.code);
        return null;
    }

    /** Checks and uses up the code sent to this phone for this scene. */
    private void checkCode(String phone, String scene, String code) {
        SmsCode sms = smsCodes.get(phone + "#" + scene);
        if (sms == null || !sms.code.equals(code)) throw new ApiError(1005, "验证码错误");
        if (System.currentTimeMillis() > sms.expiresAt) throw new ApiError(1006, "验证码已过期");
        smsCodes.remove(phone + "#" + scene);
    }

    private Object forgetPassword(Map<String, String> p) {
        String phone = phone(p.get("username"));
        String password = required(p.get("password"), "密码");
        User u = byMobile(phone);
        if (u == null) throw new ApiError(1008, "该手机号未绑定账号");
        if (password.length() < 6 || password.length() > 20) throw new ApiError(400, "密码须为6-20位");
        checkCode(phone, "3", p.get("verify"));
        u.password = password;
        return null;
    }

    private Object resetPassword(Map<String, String> p, String token) {
        User u = authed(p, token);
        String password = required(p.get("password"), "新密码");
        if (!u.password.equals(p.get("oldpassword"))) throw new ApiError(1002, "原密码错误");
        if (password.length() < 6 || password.length() > 20) throw new ApiError(400, "密码须为6-20位");
        u.password = password;
        return null;
    }

    private Map<String, String> bind(Map<String, String> p, String token) {
        User u = authed(p, token);
        String phone = phone(p.get("value"));
        if (!u.mobile.isEmpty()) throw new ApiError(1009, "账号已绑定手机号");
        if (byMobile(phone) != null) throw new ApiError(1007, "该手机号已绑定其他账号");
        checkCode(phone, "0", p.get("verify"));
        u.mobile = phone;
        return Map.of("mobile", phone);
    }

    /** action "unbind": code sent to the bound phone (scene 1); "bind": new phone, scene 4 with old_value, else 0. */
    private Map<String, Object> retryBind(Map<String, String> p, String token) {
        User u = authed(p, token);
        String phone = phone(p.get("value"));
        String old = p.get("old_value");
        if ("unbind".equals(p.get("action"))) {
            if (!phone.equals(u.mobile)) throw new ApiError(1008, "该手机号未绑定当前账号");
            checkCode(phone, "1", p.get("verify"));
            u.unboundMobile = phone;
            u.mobile = "";
        } else if ("bind".equals(p.get("action"))) {
            if (old != null && !old.isEmpty() && !old.equals(u.mobile) && !old.equals(u.unboundMobile)) throw new ApiError(1008, "原手机号不符");
            if (byMobile(phone) != null) throw new ApiError(1007, "该手机号已绑定其他账号");
            checkCode(phone, old == null || old.isEmpty() ? "0" : "4", p.get("verify"));
            u.mobile = phone;
        } else {
            throw new ApiError(400, "操作类型错误");
        }
        return userBean(u, false, null);
    }

    private Object realName(Map<String, String> p, String token) {
        User u = authed(p, token);
        String name = required(p.get("realname"), "姓名");
        String card = required(p.get("idcard"), "身份证号").toUpperCase();
        if (u.card != null) throw new ApiError(1010, "该账号已实名认证");
        if (!card.matches("\\d{17}[\\dX]") || card.charAt(17) != idCheckChar(card)) throw new ApiError(1011, "身份证号码错误");
        u.realname = name;
        u.card = card;
        return null;
    }

    /** The check character of an 18-character resident id (GB 11643). */
    private static char idCheckChar(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11);
    }

    private Object cancel(Map<String, String> p, String token) {
        User u = authed(p, token);
        users.remove(u.uid);
        LOG.info("account " + u.username + " cancelled");
        return null;
    }

    /** One-click carrier login: the token is "simtoken." + URL-safe Base64 (no padding) of the SIM's phone number. */
    private Map<String, Object> rapid(Map<String, String> p) {
        String token = required(p.get("token"), "token");
        String phone = null;
        if (token.startsWith("simtoken.")) {
            try {
                phone = new String(Base64.getUrlDecoder().decode(token.substring(9)), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(1012, "本机号码校验失败");
        User u = byMobile(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(freeName("m"), randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"));
            u.mobile = phone;
            u.regtype = 3;
        }
        LOG.info("carrier login " + phone + " via " + p.get("carrier"));
        return userBean(u, isNew, null);
    }

    private Map<String, Object> channelLogin(String channel, Map<String, String> p) {
        String data = required(p.get("data"), "渠道数据");
        String key = channel + ":" + data;
        User u = null;
        for (User each : users.values()) {
            if (key.equals(each.channelKey)) u = each;
        }
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(freeName(channel.length() > 4 ? channel.substring(0, 4) : channel), randomText(8, "abcdefghjkmnpqrstuvwxyz23456789"));
            u.channelKey = key;
            u.regtype = 4;
        }
        return userBean(u, isNew, md5(key + "&" + u.token));
    }

    private Object report(Map<String, String> p) {
        String act = required(p.get("act"), "act");
        String line = "mediaReport".equals(act)
                ? act + " media=" + p.get("media") + " extension=" + p.get("extension")
                : act + " uid=" + p.get("uid") + " sid=" + p.get("sid") + " roleid=" + p.get("roleid")
                + " rolename=" + p.get("rolename") + " rolelevel=" + p.get("rolelevel");
        reports.add(line);
        LOG.info("report: " + line);
        return null;
    }

    // ---- orders ----

    private Order createOrder(Map<String, String> p, String token) {
        User u = authed(p, token);
        String money = required(p.get("money"), "金额");
        try {
            if (Double.parseDouble(money) < 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new ApiError(400, "金额错误");
        }
        Order o = new Order();
        o.id = nextOrder++;
        o.outTradeNo = String.format("XJ%d%06d", System.currentTimeMillis(), o.id);
        o.uid = u.uid;
        o.money = money;
        o.productId = p.get("productid");
        o.productName = p.get("productname");
        o.productDesc = p.get("productdesc");
        orders.put(o.outTradeNo, o);
        LOG.info("order " + o.outTradeNo + " created: " + money + " for " + o.productName);
        return o;
    }

    private Map<String, Object> orderBean(Order o, Map<String, Object> channelData) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.id);
        r.put("dtorid", String.valueOf(o.id));
        r.put("out_trade_no", o.outTradeNo);
        r.put("uid", o.uid);
        r.put("money", o.money);
        r.put("instime", o.instime);
        r.put("pay_status", o.status);
        r.put("qzfUrl", base + "pay?out_trade_no=" + o.outTradeNo);
        r.put("domain", Map.of("pay", base));
        if (channelData != null) r.put("channel_data", channelData);
        return r;
    }

    private Map<String, Object> channelOrder(Map<String, String> p, String token) {
        Order o = createOrder(p, token);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("out_trade_no", o.outTradeNo);
        c.put("cpOrderId", o.outTradeNo);
        c.put("product_id", o.productId);
        c.put("productId", o.productId);
        c.put("product_subject", o.productName);
        c.put("product_body", o.productDesc);
        c.put("total_price", o.money);
        c.put("money", o.money);
        c.put("amount", o.money);
        c.put("accountId", p.get("username"));
        c.put("create_time", String.valueOf(o.instime));
        c.put("sign", md5(o.outTradeNo + "&" + o.money + "&" + o.uid));
        return orderBean(o, c);
    }

    /** Records the channel's payment id; the order stays as it is until the channel's payment is confirmed. */
    private Map<String, Object> channelNotify(String channel, Map<String, String> p, String token) {
        Order o = ownOrder(p, token);
        o.channelPayId = required(p.get("data"), "支付单号");
        LOG.info("channel " + channel + " notify for " + o.outTradeNo + ": " + o.channelPayId);
        Map<String, Object> r = orderBean(o, null);
        r.put("pay_status", 1);
        return r;
    }

    /** The order named by out_trade_no, if it belongs to the user whose token the request carries. */
    private Order ownOrder(Map<String, String> p, String token) {
        Order o = orders.get(required(p.get("out_trade_no"), "订单号"));
        if (o == null || !o.uid.equals(p.getOrDefault("uid", o.uid))) throw new ApiError(3001, "订单不存在");
        User u = users.get(o.uid);
        if (u == null || !u.token.equals(token)) throw new ApiError(1003, "登录已失效，请重新登录");
        return o;
    }

    private Map<String, Object> queryOrder(Map<String, String> p, String token) {
        Order o = ownOrder(p, token);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.id);
        r.put("dtorid", o.id);
        r.put("uid", o.uid);
        r.put("money", Float.parseFloat(o.money));
        r.put("productid", o.productId);
        r.put("productname", o.productName);
        r.put("instime", o.instime);
        r.put("status", o.status);
        return r;
    }

    // ---- pages ----

    private synchronized byte[] page(String path, String query) {
        String title;
        String body;
        if (path.equals("/pay")) {
            Order o = orders.get(query == null ? "" : decode(query.replaceFirst("^out_trade_no=", "")));
            title = "收银台";
            body = o == null ? "订单不存在" : "订单 " + o.outTradeNo + "：" + o.productName + "，￥" + o.money
                    + "，" + (o.status == 1 ? "已支付" : "未支付") + "。支付服务不可用。";
        } else {
            JsonElement t = packageDetail.getAsJsonObject("pages").get(path.substring(7));
            if (t == null) throw new ApiError(404, "页面不存在");
            title = t.getAsString();
            body = title + "（" + packageDetail.get("name").getAsString() + "）";
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A placeholder picture: the float icon, blue with the word for the user center it opens; a solid orange logo. */
    private static byte[] image(String path) throws Exception {
        if (path.contains("float")) return Files.readAllBytes(Paths.get("stubs/server/float_icon.png"));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(0xFB8C00).getRGB();
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static String required(String value, String what) {
        if (value == null || value.isEmpty()) throw new ApiError(400, what + "不能为空");
        return value;
    }

    private static String phone(String value) {
        if (value == null || !value.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        return value;
    }

    private String randomText(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
