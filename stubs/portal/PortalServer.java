// Stand-in for the culture portal's HTTP server, for tests and local runs: the HTTP side (proxy-form
// or plain request lines, form and multipart bodies), the router, the envelope and the handlers.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static portal.Store.bool;
import static portal.Store.byNum;
import static portal.Store.dbl;
import static portal.Store.list;
import static portal.Store.lng;
import static portal.Store.num;
import static portal.Store.obj;
import static portal.Store.pick;
import static portal.Store.str;

/**
 * Stand-in for the culture portal's HTTP server. {@code java portal.PortalServer <port>} (port 0 picks a
 * free one), or {@link #start(int)} from tests. Every answer is computed from the request and the
 * in-memory store seeded from seed.json; SMS codes are only logged, and {@link #lastSmsCode} reads them;
 * {@link #user} gives a copy of a stored user, {@link #rows} copies of a table's rows.
 */
public class PortalServer {
    static final String HOST = "http://www.culture-portal.example";
    static final int ST_PARAM = 10001, ST_NOT_FOUND = 10002, ST_REFUSED = 10003, ST_CODE = 10004, ST_THIRD = 10005;
    static final int ST_TOKEN = 12015, ST_TOKEN_EXPIRED = 12016, ST_SIGNED = 25001, ST_NOT_SIGNED = 25002;
    static final Pattern SEAT = Pattern.compile("(\\d+)_(\\d+)");

    interface Handler {
        JsonElement handle(Req q) throws Exception;
    }

    /** A refused request: answered as code 0 with this status and message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: merged query/body parameters, the user the token names, the uploaded file. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject user;
        String token;
        byte[] file;
        String fileName;

        /** The value, or null when absent, empty or the text "null" (String.valueOf of a null). */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(ST_PARAM, msg);
            }
            return v.trim();
        }

        int i(String k, int def) {
            String v = s(k);
            try {
                return v == null ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(ST_PARAM, "参数格式错误：" + k);
            }
        }

        Double d(String k) {
            String v = s(k);
            try {
                return v == null ? null : Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int uid() {
            return num(user, "id");
        }
    }

    private final Store db;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> authRoutes = new HashSet<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();      // revoked by a password change
    private final Map<String, String> smsCodes = new HashMap<>();   // phone|operation -> code
    private final Map<String, String> lastSms = new HashMap<>();    // phone -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial;

    private PortalServer(Store db, int port) throws IOException {
        this.db = db;
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public static PortalServer start(int port) throws IOException {
        return new PortalServer(Store.load(), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to this phone (whatever the operation), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A copy of the stored user with this phone, or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = userByPhone(phone);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the stored rows of a table (feedback, addresses, orders, ...). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.t(table)) {
            out.add(o.deepCopy());
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[portal] stand-in listening on 127.0.0.1:" + s.port());
    }

    // ================================================================ HTTP

    private void serve(HttpExchange ex) throws IOException {
        int httpStatus = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String path = normalise(ex.getRequestURI().getRawPath());
            Req q = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), q.p);
            readBody(ex, q);
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/files/") || path.startsWith("/img/"))) {
                byte[] data = path.startsWith("/files/") ? fileBytes(path.substring(7)) : placeholder(path);
                if (data == null) {
                    httpStatus = 404;
                    out = new byte[0];
                } else {
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg";
                    out = data;
                }
            } else {
                JsonElement answer = dispatch(path, q);
                if (answer == null) {
                    httpStatus = 404;
                    answer = env(0, 404, "接口不存在：" + path);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
                System.out.println("[portal] " + path + " " + q.p.keySet() + " -> " + abbreviate(answer.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpStatus = 500;
            out = env(0, 500, "服务器错误：" + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // Already expired: xUtils keeps no cached copy, whose replay would wait on the main looper.
        ex.getResponseHeaders().set("Expires", "Thu, 01 Jan 1970 00:00:01 GMT");
        ex.sendResponseHeaders(httpStatus, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private static String abbreviate(String s) {
        return s.length() > 200 ? s.substring(0, 200) + "…" : s;
    }

    /** "/portal//goods/x" -> "/goods/x"; an absolute request URI has already been reduced to its path. */
    static String normalise(String raw) {
        String p = raw == null ? "/" : raw.replaceAll("/{2,}", "/");
        if (p.startsWith("/portal/") || p.equals("/portal")) {
            p = p.substring(7);
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? "/" : p;
    }

    private synchronized JsonElement dispatch(String path, Req q) {
        Handler h = routes.get(path);
        if (h == null) {
            return null;
        }
        q.token = q.s("token");
        Integer uid = q.token == null ? null : tokens.get(q.token);
        q.user = uid == null ? null : db.byId("users", uid);
        if (authRoutes.contains(path) && q.user == null) {
            return expiredTokens.contains(q.token) ? env(0, ST_TOKEN_EXPIRED, "登录已过期，请重新登录")
                    : env(0, ST_TOKEN, "登录已失效，请重新登录");
        }
        try {
            return h.handle(q);
        } catch (Fail f) {
            return env(0, f.status, f.getMessage());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k) || !v.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static void readBody(HttpExchange ex, Req q) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return;
        }
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                parseMultipart(body, m.group(1), q);
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), q.p);
        }
    }

    /** Multipart: text parts become parameters, the part with a filename becomes the upload. */
    private static void parseMultipart(byte[] body, String boundary, Req q) {
        String all = new String(body, StandardCharsets.ISO_8859_1);   // byte-for-byte
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fname = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fname.find()) {
                q.fileName = fname.group(1);
                q.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                q.p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private synchronized byte[] fileBytes(String name) {
        return files.get(name);
    }

    /** /img/<name>.png: a small solid picture whose colour follows the name, for the seeded image URLs. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    // ================================================================ envelope and helpers

    static JsonObject env(int code, int status, String message) {
        return obj("code", code, "status", status, "message", message, "statusMsg", message);
    }

    static JsonObject ok(Object data) {
        JsonObject o = env(1, 0, "成功");
        if (data != null) {
            o.add("data", Store.j(data));
        }
        return o;
    }

    static JsonObject okMsg(String message) {
        return env(1, 0, message);
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void auth(String path, Handler h) {
        routes.put(path, h);
        authRoutes.add(path);
    }

    /** pageSize <= 0 or absent: everything; pageNumber counts from 1. */
    static List<JsonObject> page(List<JsonObject> all, Req q) {
        int size = q.i("pageSize", 0);
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(1, q.i("pageNumber", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static <T> List<T> sorted(List<T> l, Comparator<? super T> c) {
        List<T> out = new ArrayList<>(l);
        out.sort(c);
        return out;
    }

    static boolean contains(String hay, String needle) {
        return needle == null || (hay != null && hay.contains(needle.trim()));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String today() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private String serialNumber(String prefix) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        return prefix + f.format(new Date()) + String.format("%04d", ++serial % 10000);
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(ST_PARAM, "手机号格式不正确");
        }
    }

    static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6) {
            throw new Fail(ST_PARAM, "密码至少6位");
        }
    }

    private JsonObject userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : db.find("users", "phone", phone);
    }

    /** Only the code last sent to this phone for this operation passes, and only once. */
    private void checkSms(String phone, String operation, String code) {
        String key = phone + "|" + operation;
        if (code == null || !code.trim().equals(smsCodes.get(key))) {
            throw new Fail(ST_CODE, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private String issueToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, num(user, "id"));
        return t;
    }

    /** LoginModel: the user's public fields plus the token. */
    static JsonObject loginModel(JsonObject u, String token) {
        JsonObject m = pick(u, "id", "phone", "userType", "nickName", "realName", "gender", "age", "education",
                "location", "email", "headImgUrl", "companyName");
        m.addProperty("token", token);
        return m;
    }

    private int[] pointTotals(int uid) {
        int earned = 0, spent = 0;
        for (JsonObject p : db.where("points", o -> num(o, "userId") == uid)) {
            if (num(p, "type") == 0) {
                earned += num(p, "point");
            } else {
                spent += num(p, "point");
            }
        }
        return new int[]{earned, spent};
    }

    private void addPoints(int uid, int type, int point, String remark) {
        db.insert("points", obj("userId", uid, "type", type, "point", point, "remark", remark, "createTime", now()));
    }

    // ================================================================ routes

    private void registerRoutes() {
        // user and account
        auth("/uploadFile", this::uploadFile);
        on("/phoneCode/send", this::sendCode);
        on("/user/type", q -> ok(db.t("companyTypes")));
        on("/user/register", this::register);
        on("/user/login", this::login);
        on("/user/qucikLogin", this::quickLogin);
        auth("/user/thirdBind", this::thirdBind);
        on("/user/qqMobilelLogin", q -> thirdLogin(q, "qqOpenId", q.s("openId"), "该QQ账号尚未绑定手机账号，请先登录或注册"));
        on("/user/weixinMobilelLogin", this::wxLogin);
        on("/user/forgetPassword", this::forgetPassword);
        auth("/user/changePassword", this::changePassword);
        auth("/user/update", this::updateUser);
        auth("/user/checkToken", q -> ok(loginModel(q.user, q.token)));
        auth("/account/info", q -> {
            int[] t = pointTotals(q.uid());
            return ok(obj("totalPoint", t[0], "usedPoint", t[1]));
        });
        auth("/account/point/list", this::pointList);
        auth("/account/feedback", this::feedback);
        // addresses
        on("/address/list/province", q -> ok(db.t("provinces")));
        on("/address/list/city", q -> ok(db.where("cities", o -> String.valueOf(q.s("fatherId")).equals(str(o, "fatherId")))));
        on("/address/list/area", q -> ok(db.where("areas", o -> String.valueOf(q.s("fatherId")).equals(str(o, "fatherId")))));
        auth("/address/save", q -> saveAddress(q, null));
        auth("/address/update", q -> saveAddress(q, myAddress(q)));
        auth("/address/del", this::delAddress);
        auth("/address/list", q -> ok(sorted(myAddresses(q.uid()), byNum("defaultType").reversed())));
        // orders
        auth("/account/order/list", this::orderList);
        auth("/account/order/cancel", this::cancelOrder);
        auth("/account/order/del", this::delOrder);
        auth("/pay/refundApply", this::refundOrder);
        auth("/account/order/confirmReceipt", this::confirmReceipt);
        auth("/account/order/comment", this::commentOrder);
        auth("/account/order/payRecords", this::payRecords);
        auth("/order/buyPointGoods", this::buyPointGoods);
        auth("/order/buyCashGoods", this::buyCashGoods);
        // venues
        auth("/user/signina", this::signIn);
        on("/venue/findVenueDetail", this::venueDetail);
        auth("/venue/addCommentVenue", q -> addComment(q, "venueComments", "venueId", venue(q.i("venueId", -1))));
        on("/venue/getVenueCommentByVenueId", q -> commentList(q, "venueComments", "venueId", q.i("venueId", -1)));
        // home, activities, news, shops
        on("/slideShow/list", q -> ok(db.t("slides")));
        on("/weather", q -> ok(db.single("weather")));
        on("/activity/type/list", q -> ok(db.t("activityTypes")));
        on("/activity/list", this::activityList);
        on("/activity", q -> ok(activity(q.i("id", -1))));
        on("/activity/list/cover", q -> ok(db.where("activities", o -> bool(o, "cover")
                && (q.s("trainingType") == null || q.s("trainingType").equals(str(o, "trainingType"))))));
        auth("/activity/preJoin", q -> {
            checkJoinable(q.user, activity(q.i("id", -1)));
            return okMsg("可以报名");
        });
        auth("/activity/join", this::joinActivity);
        on("/news/list/cover", this::newsCover);
        on("/news/list", this::newsList);
        on("/news", this::newsDetail);
        on("/onlineShop/type/list", q -> ok(db.t("shopTypes")));
        on("/onlineShop/list", q -> ok(page(db.where("shops", o -> (q.s("shopTypeId") == null
                || q.s("shopTypeId").equals(str(o, "shopTypeId"))) && contains(str(o, "shopName"), q.s("shopName"))), q)));
        on("/onlineShop", q -> ok(shop(q.i("id", -1))));
        // goods and coupons
        on("/goods/listByShop", q -> ok(page(db.where("goods", o -> num(o, "onlineShopId") == q.i("onlineShopId", -1)
                && (q.s("virtualGoodsType") == null || num(o, "virtualGoodsType") == q.i("virtualGoodsType", 0))), q)));
        on("/goods/type/listFirst", q -> ok(db.where("goodsTypes", o -> num(o, "fatherId") == 0)));
        on("/goods/type/listSecond", q -> ok(db.where("goodsTypes", o -> num(o, "fatherId") == q.i("fatherId", -1))));
        on("/goods/list", this::goodsList);
        on("/goods", this::goodsDetail);
        on("/goods/comment/list", q -> commentList(q, "goodsComments", "goodsId", q.i("id", -1)));
        auth("/goods/getCoupon", this::allCoupons);
        auth("/goods/addCouponUser", this::claimCoupon);
        auth("/goods/getUserCoupon", this::userCoupons);
        auth("/goods/getUsableCoupon", this::usableCoupons);
        // movies and seats
        on("/movie/type/list", q -> ok(db.t("movieTypes")));
        on("/movie/getMovieBusiness", q -> {
            JsonObject o = ok(db.where("shops", s -> bool(s, "movieBusiness")));
            o.add("onlineShopList", o.get("data"));
            return o;
        });
        on("/movie/getMovie", this::movieList);
        auth("/ticket/selectVenue", this::seatMap);
        auth("/ticket/selectSpecSeat", this::seatDetails);
        on("/adminManager/movie/getMovieDefault", q -> ok(db.single("scramble")));
        on("/help/getVersion", q -> {
            JsonObject v = db.find("versions", "system", q.s("system") == null ? "0" : q.s("system"));
            return v != null ? v : db.t("versions").get(0);
        });
    }

    // ================================================================ user

    private JsonElement uploadFile(Req q) {
        if (q.file == null || q.file.length == 0) {
            throw new Fail(ST_PARAM, "请选择要上传的文件");
        }
        String ext = q.fileName != null && q.fileName.lastIndexOf('.') >= 0
                ? q.fileName.substring(q.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, q.file);
        return ok(obj("imgUrl", HOST + "/portal/files/" + name));
    }

    private JsonElement sendCode(Req q) {
        String phone = q.s("phone");
        String op = q.need("operation", "缺少验证码类型");
        checkPhone(phone);
        if (!op.matches("user_reg|user_quick_login|user_forget_pwd|join_activity")) {
            throw new Fail(ST_PARAM, "验证码类型错误");
        }
        if ((op.equals("user_quick_login") || op.equals("user_forget_pwd")) && userByPhone(phone) == null) {
            throw new Fail(ST_NOT_FOUND, "该手机号未注册");
        }
        String code = digits(6);
        smsCodes.put(phone + "|" + op, code);
        lastSms.put(phone, code);
        System.out.println("[portal] SMS to " + phone + " (" + op + "): " + code);
        return okMsg("验证码已发送");
    }

    private JsonElement register(Req q) {
        String phone = q.s("phone");
        checkPhone(phone);
        if (userByPhone(phone) != null) {
            throw new Fail(ST_REFUSED, "该手机号已注册");
        }
        checkPassword(q.s("password"));
        int type = q.i("userType", 0);
        String name = type == 1 ? q.need("companyName", "请输入单位名称") : q.need("realName", "请输入姓名");
        if (type == 1 && !companyTypeOk(q.s("firstTypeId"), q.s("secondTypeId"))) {
            throw new Fail(ST_PARAM, "请选择单位类型");
        }
        checkSms(phone, "user_reg", q.s("code"));
        JsonObject u = obj("phone", phone, "password", q.s("password"), "userType", type, "nickName", name,
                "location", q.s("location"), "gender", q.i("gender", 0), "headImgUrl", "");
        if (type == 1) {
            u.addProperty("companyName", name);
            u.addProperty("firstTypeId", q.s("firstTypeId"));
            u.addProperty("secondTypeId", q.s("secondTypeId"));
            u.addProperty("registrationCode", q.s("registrationCode"));
        } else {
            u.addProperty("realName", name);
            u.addProperty("education", q.s("education"));
        }
        db.insert("users", u);
        bindQq(u, q.s("qqOpenId"));
        addPoints(num(u, "id"), 0, 100, "注册赠送积分");
        return ok(loginModel(u, issueToken(u)));
    }

    /** The second type must be one of the first type's. */
    private boolean companyTypeOk(String first, String second) {
        JsonObject t = db.find("companyTypes", "id", first);
        for (JsonElement e : t == null ? new JsonArray() : t.getAsJsonArray("secondType")) {
            if (String.valueOf(second).equals(str(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** A QQ openId carried into login/register is bound to that user unless another user holds it. */
    private void bindQq(JsonObject u, String openId) {
        if (openId != null && db.find("users", "qqOpenId", openId) == null) {
            u.addProperty("qqOpenId", openId);
        }
    }

    private JsonElement login(Req q) {
        JsonObject u = userByPhone(q.need("phone", "请输入手机号"));
        if (u == null) {
            throw new Fail(ST_NOT_FOUND, "该手机号未注册");
        }
        if (!String.valueOf(q.s("password")).equals(str(u, "password"))) {
            throw new Fail(ST_REFUSED, "密码错误");
        }
        bindQq(u, q.s("qqOpenId"));
        return ok(loginModel(u, issueToken(u)));
    }

    private JsonElement quickLogin(Req q) {
        String phone = q.need("phone", "请输入手机号");
        JsonObject u = userByPhone(phone);
        if (u == null) {
            throw new Fail(ST_NOT_FOUND, "该手机号未注册");
        }
        checkSms(phone, "user_quick_login", q.s("code"));
        bindQq(u, q.s("qqOpenId"));
        return ok(loginModel(u, issueToken(u)));
    }

    /** QQ (openId) / WeChat (code): a bound identity gets its user's token at the top level. */
    private JsonElement thirdLogin(Req q, String key, String id, String unknown) {
        if (id == null) {
            throw new Fail(ST_PARAM, "授权信息缺失");
        }
        JsonObject u = db.find("users", key, id);
        if (u == null) {
            throw new Fail(ST_THIRD, unknown);
        }
        JsonObject o = okMsg("登录成功");
        o.addProperty("token", issueToken(u));
        return o;
    }

    /** WeChat: the code stands for the WeChat account; a new one gets a phone-less user named after WeChat. */
    private JsonElement wxLogin(Req q) {
        String id = q.s("code");
        if (id != null && db.find("users", "wxOpenId", id) == null) {
            db.insert("users", obj("userType", 0, "nickName", "微信用户" + id.substring(Math.max(0, id.length() - 4)),
                    "gender", 0, "headImgUrl", "", "wxOpenId", id));
        }
        return thirdLogin(q, "wxOpenId", id, null);
    }

    /**
     * Binds the current (third-party, phone-less) user to a phone: an existing phone user, whose password
     * must match, takes over the QQ/WeChat identity and this token; otherwise the phone and password are
     * set on the current user. The code is the one sent to that phone with user_reg.
     */
    private JsonElement thirdBind(Req q) {
        JsonObject cur = q.user;
        String phone = q.s("userName");
        checkPhone(phone);
        if (str(cur, "phone") != null && !str(cur, "phone").isEmpty()) {
            throw new Fail(ST_REFUSED, "该账号已绑定手机号");
        }
        if (str(cur, "qqOpenId") == null && str(cur, "wxOpenId") == null) {
            throw new Fail(ST_REFUSED, "当前账号不是第三方登录账号");
        }
        String pwd = q.s("password");
        JsonObject target = userByPhone(phone);
        if (target != null && !String.valueOf(pwd).equals(str(target, "password"))) {
            throw new Fail(ST_REFUSED, "密码错误");
        }
        if (target == null) {
            checkPassword(pwd);
        }
        checkSms(phone, "user_reg", q.s("validateCode"));
        if (target == null) {
            cur.addProperty("phone", phone);
            cur.addProperty("password", pwd);
            return okMsg("绑定成功");
        }
        for (String k : new String[]{"qqOpenId", "wxOpenId"}) {
            if (cur.has(k)) {
                target.add(k, cur.get(k));
            }
        }
        int from = num(cur, "id");
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == from) {
                e.setValue(num(target, "id"));
            }
        }
        db.t("users").remove(cur);
        return okMsg("绑定成功");
    }

    private JsonElement forgetPassword(Req q) {
        String phone = q.s("phone");
        checkPhone(phone);
        JsonObject u = userByPhone(phone);
        if (u == null) {
            throw new Fail(ST_NOT_FOUND, "该手机号未注册");
        }
        checkPassword(q.s("password"));
        checkSms(phone, "user_forget_pwd", q.s("code"));
        u.addProperty("password", q.s("password"));
        revokeTokens(u);
        return okMsg("密码已重置");
    }

    private JsonElement changePassword(Req q) {
        if (!String.valueOf(q.s("oldPassword")).equals(str(q.user, "password"))) {
            throw new Fail(ST_REFUSED, "原密码错误");
        }
        checkPassword(q.s("password"));
        q.user.addProperty("password", q.s("password"));
        revokeTokens(q.user);
        return okMsg("密码修改成功");
    }

    /** After a password change the user's tokens stop working; using one answers 12016. */
    private void revokeTokens(JsonObject u) {
        tokens.entrySet().removeIf(e -> e.getValue() == num(u, "id") && expiredTokens.add(e.getKey()));
    }

    private JsonElement updateUser(Req q) {
        for (String k : new String[]{"headImgUrl", "nickName", "realName", "age", "email", "education", "location"}) {
            if (q.p.containsKey(k)) {
                q.user.addProperty(k, q.p.get(k));
            }
        }
        if (q.s("gender") != null) {
            q.user.addProperty("gender", q.i("gender", 0));
        }
        return okMsg("修改成功");
    }

    private JsonElement pointList(Req q) {
        String type = q.s("type");
        return ok(page(sorted(db.where("points", o -> num(o, "userId") == q.uid()
                && (type == null || type.equals(str(o, "type")))), byNum("createTime").reversed()), q));
    }

    private JsonElement feedback(Req q) {
        db.insert("feedback", obj("userId", q.uid(), "content", q.need("content", "请输入反馈内容"),
                "imgUrl", q.s("imgUrl"), "createTime", now()));
        return okMsg("感谢您的反馈");
    }

    // ================================================================ addresses

    private List<JsonObject> myAddresses(int uid) {
        return db.where("addresses", o -> num(o, "userId") == uid);
    }

    private JsonObject myAddress(Req q) {
        JsonObject a = db.byId("addresses", q.i("id", -1));
        if (a == null || num(a, "userId") != q.uid()) {
            throw new Fail(ST_NOT_FOUND, "地址不存在");
        }
        return a;
    }

    /** Save (a == null) or update; the user's only default is the one just marked, or the first address. */
    private JsonElement saveAddress(Req q, JsonObject a) {
        String name = q.need("userName", "请输入收货人");
        String phone = q.s("phone");
        checkPhone(phone);
        String detail = q.need("address", "请输入详细地址");
        if (a == null) {
            a = db.insert("addresses", obj("userId", q.uid()));
        }
        a.addProperty("userName", name);
        a.addProperty("phone", phone);
        a.addProperty("province", q.s("province"));
        a.addProperty("city", q.s("city"));
        a.addProperty("area", q.s("area"));
        a.addProperty("address", detail);
        int def = q.i("defaultType", 0) == 1 ? 1 : 0;
        a.addProperty("defaultType", def);
        for (JsonObject o : myAddresses(q.uid())) {
            if (def == 1 && o != a) {
                o.addProperty("defaultType", 0);
            }
        }
        fixDefault(q.uid());
        return ok(a);
    }

    private void fixDefault(int uid) {
        List<JsonObject> mine = myAddresses(uid);
        if (!mine.isEmpty() && mine.stream().noneMatch(o -> num(o, "defaultType") == 1)) {
            mine.get(0).addProperty("defaultType", 1);
        }
    }

    private JsonElement delAddress(Req q) {
        db.t("addresses").remove(myAddress(q));
        fixDefault(q.uid());
        return okMsg("删除成功");
    }

    // ================================================================ venues

    private JsonObject venue(int id) {
        JsonObject v = db.byId("venues", id);
        if (v == null) {
            throw new Fail(ST_NOT_FOUND, "场馆不存在");
        }
        return v;
    }

    private boolean signedToday(int uid, int venueId) {
        String day = today();
        return !db.where("signins", o -> num(o, "userId") == uid && num(o, "venueId") == venueId
                && day.equals(str(o, "day"))).isEmpty();
    }

    /** Code 1 with the venue; status 25002 tells a logged-in user who has not signed in today. */
    private JsonElement venueDetail(Req q) {
        JsonObject v = venue(q.i("id", -1));
        JsonObject o = ok(v);
        if (q.user != null && !signedToday(q.uid(), num(v, "id"))) {
            o.addProperty("status", ST_NOT_SIGNED);
            o.addProperty("statusMsg", "今日尚未签到");
        }
        return o;
    }

    private JsonElement signIn(Req q) {
        JsonObject v = venue(q.i("venue_id", -1));
        Double lat = q.d("latitude"), lng = q.d("longitude");
        if (lat == null || lng == null || lat.isNaN() || lng.isNaN()) {
            throw new Fail(ST_PARAM, "无法获取您的位置");
        }
        double metres = haversine(lat, lng, dbl(v, "latitude"), dbl(v, "longitude"));
        if (metres > dbl(v, "distance")) {
            throw new Fail(ST_REFUSED, String.format("您距离场馆%.0f米，不在签到范围（%.0f米）内", metres, dbl(v, "distance")));
        }
        if (signedToday(q.uid(), num(v, "id"))) {
            throw new Fail(ST_SIGNED, "今日已签到");
        }
        db.insert("signins", obj("userId", q.uid(), "venueId", num(v, "id"), "day", today(), "createTime", now()));
        addPoints(q.uid(), 0, 10, "场馆签到：" + str(v, "name"));
        return okMsg("签到成功");
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ================================================================ comments

    private JsonElement addComment(Req q, String table, String key, JsonObject target) {
        storeComment(q.user, table, key, num(target, "id"), q);
        return okMsg("评论成功");
    }

    private void storeComment(JsonObject user, String table, String key, int targetId, Req q) {
        int rate = q.i("rate", 0);   // 2 per star, as the app sends it (CommentActivity)
        if (rate < 1 || rate > 10) {
            throw new Fail(ST_PARAM, "请选择评分");
        }
        db.insert(table, obj(key, targetId, "userId", num(user, "id"), "nickName", str(user, "nickName"),
                "headImgUrl", str(user, "headImgUrl"), "rate", rate, "comment", q.s("comment") == null ? "" : q.s("comment"),
                "imgUrl", q.s("imgUrl"), "createTime", now()));
    }

    private JsonElement commentList(Req q, String table, String key, int id) {
        return ok(page(sorted(db.where(table, o -> num(o, key) == id), byNum("createTime").reversed()), q));
    }

    // ================================================================ activities

    private JsonObject activity(int id) {
        JsonObject a = db.byId("activities", id);
        if (a == null) {
            throw new Fail(ST_NOT_FOUND, "活动不存在");
        }
        return a;
    }

    /** orderType 0: latest start first; 1: most joined first; none: by id. */
    private JsonElement activityList(Req q) {
        String training = q.s("trainingType"), title = q.s("title");
        int typeId = q.i("typeId", -1), status = q.i("status", -1), order = q.i("orderType", -1);
        List<JsonObject> l = db.where("activities", o -> (training == null || training.equals(str(o, "trainingType")))
                && (typeId < 0 || num(o, "typeId") == typeId) && (status < 0 || num(o, "status") == status)
                && contains(str(o, "name"), title));
        if (order == 0) {
            l = sorted(l, byNum("startTime").reversed());
        } else if (order == 1) {
            l = sorted(l, byNum("joinCount").reversed());
        }
        return ok(page(l, q));
    }

    private void checkJoinable(JsonObject user, JsonObject a) {
        if (num(a, "status") != 2) {
            throw new Fail(ST_REFUSED, "该活动当前不可报名");
        }
        if (db.where("joins", o -> num(o, "activityId") == num(a, "id") && num(o, "userId") == num(user, "id")).size() > 0) {
            throw new Fail(ST_REFUSED, "您已报名该活动");
        }
        if (num(a, "joinCount") >= num(a, "maxJoin")) {
            throw new Fail(ST_REFUSED, "报名人数已满");
        }
    }

    /** A priced activity creates an unpaid order; a free one is joined at once (payStatus 5). */
    private JsonElement joinActivity(Req q) {
        JsonObject a = activity(q.i("id", -1));
        checkJoinable(q.user, a);
        String phone = q.s("phone");
        checkPhone(phone);
        String name = q.need("name", "请输入姓名");
        checkSms(phone, "join_activity", q.s("code"));
        double price = dbl(a, "price");
        String code = digits(8);
        String trade = serialNumber("T");
        int payStatus = price > 0 ? 0 : 5;
        if (price > 0) {
            JsonObject detail = detail(trade, str(a, "name"), str(a, "coverImgUrl"), 1, price, 0, 0, code, null, null);
            newOrder(q.uid(), "activity", num(a, "id"), 0, 0, payStatus, price, 0, 0, detail);
        }
        db.insert("joins", obj("activityId", num(a, "id"), "userId", q.uid(), "name", name, "phone", phone,
                "tradeNumber", price > 0 ? trade : null, "createTime", now()));
        a.addProperty("joinCount", num(a, "joinCount") + 1);
        return ok(obj("tradeNumber", trade, "code", code, "name", str(a, "name"), "price", price, "payStatus", payStatus));
    }

    // ================================================================ news and shops

    private JsonElement newsCover(Req q) {
        String type = q.s("typeId");
        List<JsonObject> big = new ArrayList<>(), small = new ArrayList<>();
        for (JsonObject n : sorted(db.where("news", o -> type == null || type.equals(str(o, "typeId"))),
                byNum("createTime").reversed())) {
            if ("big".equals(str(n, "cover"))) {
                big.add(pick(n, "id", "title", "coverImgUrl"));
            } else if ("small".equals(str(n, "cover"))) {
                small.add(pick(n, "id", "title", "coverImgUrl"));
            }
        }
        return ok(obj("big", big, "small", small));
    }

    /** typeId "1", "2", "1,2" or empty (all); orderType "1": most viewed first, else newest first. */
    private JsonElement newsList(Req q) {
        Set<String> types = new HashSet<>();
        if (q.s("typeId") != null) {
            for (String t : q.s("typeId").split(",")) {
                if (!t.trim().isEmpty()) {
                    types.add(t.trim());
                }
            }
        }
        List<JsonObject> l = db.where("news", o -> (types.isEmpty() || types.contains(str(o, "typeId")))
                && contains(str(o, "title"), q.s("title")));
        l = sorted(l, byNum("1".equals(q.s("orderType")) ? "viewNumber" : "createTime").reversed());
        return ok(page(l, q));
    }

    private JsonElement newsDetail(Req q) {
        JsonObject n = db.byId("news", q.i("id", -1));
        if (n == null) {
            throw new Fail(ST_NOT_FOUND, "资讯不存在");
        }
        n.addProperty("viewNumber", num(n, "viewNumber") + 1);
        return ok(n);
    }

    private JsonObject shop(int id) {
        JsonObject s = db.byId("shops", id);
        if (s == null) {
            throw new Fail(ST_NOT_FOUND, "商家不存在");
        }
        return s;
    }

    // ================================================================ goods

    private JsonObject goods(int id) {
        JsonObject g = db.byId("goods", id);
        if (g == null) {
            throw new Fail(ST_NOT_FOUND, "商品不存在");
        }
        return g;
    }

    static JsonObject spec(JsonObject owner, String listKey, int specId) {
        for (JsonObject s : list(owner, listKey)) {
            if (num(s, "id") == specId) {
                return s;
            }
        }
        throw new Fail(ST_NOT_FOUND, "商品规格不存在");
    }

    /** orderType 0 newest, 1/2 price (points for points goods) up/down, 3/4 sales up/down. */
    private JsonElement goodsList(Req q) {
        int t1 = q.i("goodsTypeId", -1), t2 = q.i("goodsTypeId2", -1), order = q.i("orderType", -1);
        List<JsonObject> l = db.where("goods", o -> (t1 < 0 || num(o, "goodsTypeId") == t1)
                && (t2 < 0 || num(o, "goodsTypeId2") == t2) && contains(str(o, "goodsName"), q.s("goodsName")));
        Comparator<JsonObject> price = Comparator.comparingDouble(
                o -> num(o, "goodsPayType") == 1 ? dbl(o, "minUsePoint") : dbl(o, "minCurrentPrice"));
        Comparator<JsonObject> c = order == 0 ? byNum("createTime").reversed() : order == 1 ? price
                : order == 2 ? price.reversed() : order == 3 ? byNum("salesVolume")
                : order == 4 ? byNum("salesVolume").reversed() : null;
        return ok(page(c == null ? l : sorted(l, c), q));
    }

    private JsonElement goodsDetail(Req q) {
        JsonObject g = goods(q.i("id", -1)).deepCopy();
        g.add("onlineShop", db.byId("shops", num(g, "onlineShopId")));
        return ok(g);
    }

    // ================================================================ coupons

    private List<JsonObject> myCoupons(int uid) {
        return db.where("userCoupons", o -> num(o, "userId") == uid);
    }

    /** A user's coupon row: the coupon's fields plus used/expire and the claim's own id. */
    private JsonObject couponRow(JsonObject uc) {
        JsonObject c = db.byId("coupons", num(uc, "couponId")).deepCopy();
        c.addProperty("couponId", num(c, "id"));
        c.addProperty("id", num(uc, "id"));
        c.addProperty("used", num(uc, "used"));
        c.addProperty("expire", lng(c, "endTime") < now() ? 1 : 0);
        return c;
    }

    private JsonElement allCoupons(Req q) {
        List<JsonObject> l = db.where("coupons", o -> lng(o, "endTime") >= now());
        JsonObject o = okMsg("成功");
        o.add("couponList", Store.j(page(l, q)));
        return o;
    }

    private JsonElement claimCoupon(Req q) {
        JsonObject c = db.byId("coupons", q.i("couponId", -1));
        if (c == null) {
            throw new Fail(ST_NOT_FOUND, "优惠券不存在");
        }
        if (lng(c, "endTime") < now()) {
            throw new Fail(ST_REFUSED, "优惠券已过期");
        }
        if (myCoupons(q.uid()).stream().anyMatch(o -> num(o, "couponId") == num(c, "id"))) {
            throw new Fail(ST_REFUSED, "您已领取过该优惠券");
        }
        if (num(c, "remain") <= 0) {
            throw new Fail(ST_REFUSED, "优惠券已领完");
        }
        c.addProperty("remain", num(c, "remain") - 1);
        db.insert("userCoupons", obj("userId", q.uid(), "couponId", num(c, "id"), "used", 0, "getTime", now()));
        return okMsg("领取成功");
    }

    /** status 0 all, 1 used, 2 unused (still valid), 3 expired (unused and past its end). */
    private JsonElement userCoupons(Req q) {
        int status = q.i("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject uc : sorted(myCoupons(q.uid()), byNum("getTime").reversed())) {
            JsonObject r = couponRow(uc);
            boolean used = num(r, "used") == 1, expired = !used && num(r, "expire") == 1;
            if (status == 0 || (status == 1 && used) || (status == 2 && !used && !expired) || (status == 3 && expired)) {
                rows.add(r);
            }
        }
        JsonObject o = okMsg("成功");
        o.add("userCouponList", Store.j(page(rows, q)));
        return o;
    }

    /** Unit price of a goods spec (kind 1) or movie spec (kind 2). */
    private int unitPrice(int kind, int id, int specId) {
        return kind == 2 ? num(spec(movie(id), "movieSpec", specId), "currentPrice")
                : num(spec(goods(id), "specificationList", specId), "currentPrice");
    }

    private boolean usable(JsonObject row, int kind, double total) {
        return num(row, "used") == 0 && num(row, "expire") == 0 && lng(row, "startTime") <= now()
                && num(row, "kind") == kind && dbl(row, "conditionPrice") <= total;
    }

    /** status 0: the user's coupons usable for this purchase; 1: the user's other unused, unexpired ones. */
    private JsonElement usableCoupons(Req q) {
        int kind = q.i("kind", 2);
        double total = unitPrice(kind, q.i("goodsId", -1), q.i("goodsSpecId", -1)) * Math.max(1, q.i("goodsAmount", 1));
        boolean wantUsable = q.i("status", 0) == 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject uc : myCoupons(q.uid())) {
            JsonObject r = couponRow(uc);
            if (num(r, "used") == 0 && num(r, "expire") == 0 && usable(r, kind, total) == wantUsable) {
                rows.add(r);
            }
        }
        JsonObject o = okMsg("成功");
        o.add("list", Store.j(rows));
        return o;
    }

    // ================================================================ movies and seats

    private JsonObject movie(int id) {
        JsonObject m = db.byId("movies", id);
        if (m == null) {
            throw new Fail(ST_NOT_FOUND, "影片不存在");
        }
        return m;
    }

    private JsonElement movieList(Req q) {
        int type = q.i("movieTypeId", -1), biz = q.i("businessId", -1), id = q.i("id", -1), seckill = q.i("seckill", -1);
        List<JsonObject> l = db.where("movies", o -> (type < 0 || num(o, "movieTypeId") == type)
                && (biz < 0 || num(o, "businessId") == biz) && (id < 0 ? num(o, "id") != 0 : num(o, "id") == id)   // movie 0, the home plan entry, only when asked for
                && (seckill < 0 || num(o, "seckill") == seckill) && contains(str(o, "movieName"), q.s("movieName")));
        JsonObject o = okMsg("成功");
        o.addProperty("moviecount", l.size());
        o.add("movielist", Store.j(page(l, q)));
        return o;
    }

    private JsonObject seatMapOf(int productId) {
        JsonObject m = db.find("seatMaps", "productId", productId);
        if (m == null) {
            throw new Fail(ST_NOT_FOUND, "该场次无需选座");
        }
        return m;
    }

    /** Zone letter ("A".."H") of a "col_row" seat in this map, or null when it is no seat. */
    static String zoneOf(JsonObject map, String coord) {
        Matcher m = SEAT.matcher(coord.trim());
        if (!m.matches()) {
            return null;
        }
        int col = Integer.parseInt(m.group(1)), row = Integer.parseInt(m.group(2));
        if (col < 1 || col > num(map, "col")) {
            return null;
        }
        for (Map.Entry<String, JsonElement> z : map.getAsJsonObject("zones").entrySet()) {
            JsonArray r = z.getValue().getAsJsonArray();
            if (row >= r.get(0).getAsInt() && row <= r.get(1).getAsInt()) {
                return z.getKey();
            }
        }
        return null;
    }

    /** Seats taken: the seed's sold seats plus those of live orders for this movie. */
    private Set<String> soldSeats(JsonObject map) {
        Set<String> sold = new LinkedHashSet<>();
        for (JsonElement e : map.getAsJsonArray("sold")) {
            sold.add(e.getAsString());
        }
        for (JsonObject o : db.where("orders", o -> "movie".equals(str(o, "kind"))
                && num(o, "goodsId") == num(map, "productId") && num(o, "payStatus") != 1 && num(o, "payStatus") != 2 && num(o, "payStatus") != 8)) {
            String seats = str(list(o, "orderDetailList").get(0), "seat");
            if (seats != null) {
                for (String s : seats.split(",")) {
                    sold.add(s.trim());
                }
            }
        }
        return sold;
    }

    private JsonElement seatMap(Req q) {
        JsonObject map = seatMapOf(q.i("productId", -1));
        JsonObject o = okMsg("成功");
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> z : map.getAsJsonObject("zones").entrySet()) {
            List<String> seats = new ArrayList<>();
            JsonArray r = z.getValue().getAsJsonArray();
            for (int row = r.get(0).getAsInt(); row <= r.get(1).getAsInt(); row++) {
                for (int col = 1; col <= num(map, "col"); col++) {
                    seats.add(col + "_" + row);
                }
            }
            o.add(z.getKey().toLowerCase(), Store.j(Collections.singletonList(String.join(",", seats))));
            all.addAll(seats);
        }
        o.add("list", Store.j(Collections.singletonList(obj("id", num(map, "id"), "venueName", str(map, "venueName"),
                "row", num(map, "row"), "col", num(map, "col"), "seat", String.join(",", all)))));
        o.add("unavailable", Store.j(Collections.singletonList(String.join(",", soldSeats(map)))));
        return o;
    }

    private JsonElement seatDetails(Req q) {
        JsonObject map = seatMapOf(q.i("productId", -1));
        if (num(map, "id") != q.i("venueId", -1)) {
            throw new Fail(ST_NOT_FOUND, "场次不存在");
        }
        String coord = q.need("coordinate", "请选择座位");
        String zone = zoneOf(map, coord);
        if (zone == null) {
            throw new Fail(ST_PARAM, "座位不存在");
        }
        if (soldSeats(map).contains(coord)) {
            throw new Fail(ST_REFUSED, "该座位已售出");
        }
        JsonObject spec = zoneSpec(movie(num(map, "productId")), zone);
        JsonObject o = okMsg("成功");
        o.add("list", Store.j(Collections.singletonList(obj("seat", seatName(coord)))));
        o.add("spec", obj("current_price", num(spec, "currentPrice"), "intro", str(spec, "intro")));
        return o;
    }

    private static JsonObject zoneSpec(JsonObject movie, String zone) {
        for (JsonObject s : list(movie, "movieSpec")) {
            if (String.valueOf(str(s, "intro")).startsWith(zone)) {
                return s;
            }
        }
        throw new Fail(ST_NOT_FOUND, "该区域未开售");
    }

    static String seatName(String coord) {
        Matcher m = SEAT.matcher(coord.trim());
        return m.matches() ? m.group(2) + "排" + m.group(1) + "座" : coord;
    }

    // ================================================================ orders

    private JsonObject detail(String trade, String name, String cover, int amount, double price, int usePoint,
                              int payType, String code, String seat, String seatDetail) {
        return obj("tradeNumber", trade, "orderNumber", serialNumber("O"), "goodsName", name, "coverImgUrl", cover,
                "goodsAmount", amount, "goodsCurrentPrice", price, "usePoint", usePoint, "goodsPayType", payType,
                "code", code, "seat", seat, "seatDetail", seatDetail);
    }

    private JsonObject newOrder(int uid, String kind, int goodsId, int specId, int payType, int payStatus,
                                double totalPay, int totalPoint, int seckill, JsonObject detail) {
        JsonObject o = obj("tradeNumber", str(detail, "tradeNumber"), "userId", uid, "kind", kind, "goodsId", goodsId,
                "specificationId", specId, "createTime", now(), "payTime", payStatus == 0 ? 0 : now(),
                "goodsPayType", payType, "payStatus", payStatus, "seckill", seckill, "totalPayPrice", totalPay,
                "totalUsePoint", totalPoint, "deleted", false, "commented", false,
                "orderDetailList", Collections.singletonList(detail));
        db.t("orders").add(o);
        return o;
    }

    /** MakeOrderModel: the envelope with the order's first line (plus payStatus/payTime) as data. */
    static JsonObject makeOrderAnswer(JsonObject order) {
        JsonObject d = list(order, "orderDetailList").get(0).deepCopy();
        d.addProperty("payStatus", num(order, "payStatus"));
        d.addProperty("payTime", lng(order, "payTime"));
        JsonObject o = ok(d);
        o.addProperty("message", "下单成功");
        return o;
    }

    private int balance(int uid) {
        int[] t = pointTotals(uid);
        return t[0] - t[1];
    }

    private void takeStock(JsonObject g, JsonObject spec, int amount) {
        if (num(spec, "stock") < amount) {
            throw new Fail(ST_REFUSED, "库存不足");
        }
        spec.addProperty("stock", num(spec, "stock") - amount);
        g.addProperty("goodsStock", num(g, "goodsStock") - amount);
        g.addProperty("salesVolume", num(g, "salesVolume") + amount);
    }

    private JsonElement buyPointGoods(Req q) {
        JsonObject g = goods(q.i("goodsId", -1));
        if (num(g, "goodsPayType") != 1) {
            throw new Fail(ST_REFUSED, "该商品不支持积分兑换");
        }
        JsonObject spec = spec(g, "specificationList", q.i("specificationId", -1));
        int amount = q.i("goodsAmount", 1);
        if (amount < 1 || amount > Math.max(1, num(g, "maxBuy"))) {
            throw new Fail(ST_PARAM, "购买数量不正确");
        }
        int cost = num(spec, "usePoint") * amount;
        if (balance(q.uid()) < cost) {
            throw new Fail(ST_REFUSED, "积分不足");
        }
        takeStock(g, spec, amount);
        boolean virtual = num(g, "virtualGoodsType") != 0;
        String trade = serialNumber("T");
        JsonObject d = detail(trade, str(g, "goodsName"), str(g, "coverImgUrl"), amount, num(spec, "currentPrice"),
                num(spec, "usePoint"), 1, virtual ? digits(8) : null, null, null);
        JsonObject order = newOrder(q.uid(), "goods", num(g, "id"), num(spec, "id"), 1, virtual ? 5 : 3, 0, cost, 0, d);
        addPoints(q.uid(), 1, cost, "兑换商品：" + str(g, "goodsName"));
        return makeOrderAnswer(order);
    }

    /**
     * type 1 goods / 2 movie; coupon 0 none, 1 userCouponId (the coupon's id or the claim's id, minimum
     * spend checked), 2 usePoint (2 points = 1 yuan); seat "col_row,..." (+ seatDetail) for movies.
     */
    private JsonElement buyCashGoods(Req q) {
        int type = q.i("type", 1), amount = q.i("goodsAmount", 1), couponMode = q.i("coupon", 0);
        int goodsId = q.i("goodsId", -1), specId = q.i("specificationId", -1);
        String seat = q.s("seat"), seatDetail = q.s("seatDetail");
        JsonObject g = null, m = null, spec;
        if (type == 2) {
            m = movie(goodsId);
            spec = spec(m, "movieSpec", specId);
            if (seat != null) {
                String[] seats = seat.split(",");
                amount = seats.length;
                seatDetail = checkSeats(m, spec, seats, seatDetail);
            }
            if (amount < 1 || amount > Math.max(1, num(m, "maxBuy"))) {
                throw new Fail(ST_REFUSED, "对不起，您最多只能买" + num(m, "maxBuy") + "张票");
            }
            int allowed = num(m, "coupon");
            if ((couponMode == 1 && allowed != 1 && allowed != 3) || (couponMode == 2 && allowed != 2 && allowed != 4)) {
                throw new Fail(ST_REFUSED, couponMode == 1 ? "该影片不支持优惠券" : "该影片不支持积分抵扣");
            }
        } else {
            g = goods(goodsId);
            if (num(g, "goodsPayType") == 1) {
                throw new Fail(ST_REFUSED, "积分商品请使用积分兑换");
            }
            spec = spec(g, "specificationList", specId);
            if (amount < 1 || amount > Math.max(1, num(g, "maxBuy"))) {
                throw new Fail(ST_PARAM, "购买数量不正确");
            }
            if (num(g, "virtualGoodsType") == 0) {
                JsonObject a = db.byId("addresses", q.i("addressId", -1));
                if (a == null || num(a, "userId") != q.uid()) {
                    throw new Fail(ST_PARAM, "请选择收货地址");
                }
            }
        }
        double total = num(spec, "currentPrice") * amount, discount = 0;
        int usePoint = 0;
        JsonObject claim = null;
        if (couponMode == 1) {
            int ucId = q.i("userCouponId", -1);
            for (JsonObject uc : myCoupons(q.uid())) {
                if (num(uc, "used") == 0 && (num(uc, "couponId") == ucId || num(uc, "id") == ucId)) {
                    claim = uc;
                }
            }
            if (claim == null) {
                throw new Fail(ST_NOT_FOUND, "优惠券不可用");
            }
            JsonObject row = couponRow(claim);
            if (num(row, "expire") == 1 || num(row, "kind") != (type == 2 ? 2 : 1)) {
                throw new Fail(ST_REFUSED, "优惠券不可用");
            }
            if (total < dbl(row, "conditionPrice")) {
                throw new Fail(ST_REFUSED, "未达到优惠券使用条件（满" + num(row, "conditionPrice") + "元可用）");
            }
            discount = Math.min(total, dbl(row, "discountPrice"));
        } else if (couponMode == 2) {
            usePoint = q.i("usePoint", 0);
            int max = num(spec, "maxUsedPoint") * amount;
            if (usePoint <= 0 || (max > 0 && usePoint > max)) {
                throw new Fail(ST_REFUSED, "最多可使用" + max + "积分");
            }
            if (usePoint > balance(q.uid())) {
                throw new Fail(ST_REFUSED, "积分不足");
            }
            discount = Math.min(total, usePoint / 2.0);
        }
        if (g != null) {
            takeStock(g, spec, amount);
        }
        double pay = Math.max(0, total - discount);
        boolean virtual = m != null || num(g, "virtualGoodsType") != 0;
        int status = pay > 0 ? 0 : (virtual ? 5 : 3);
        String trade = serialNumber("T");
        JsonObject d = detail(trade, m != null ? str(m, "movieName") : str(g, "goodsName"),
                str(m != null ? m : g, "coverImgUrl"), amount, num(spec, "currentPrice"), usePoint, 0,
                virtual ? digits(8) : null, seat, seatDetail);
        JsonObject order = newOrder(q.uid(), m != null ? "movie" : "goods", goodsId, specId, 0, status, pay, usePoint,
                m != null ? num(m, "seckill") : 0, d);
        order.addProperty("addressId", q.i("addressId", 0));
        order.addProperty("userComment", q.s("userComment"));
        if (claim != null) {
            claim.addProperty("used", 1);
            order.addProperty("userCouponId", num(claim, "id"));
        }
        if (usePoint > 0) {
            addPoints(q.uid(), 1, usePoint, "积分抵扣：" + str(d, "goodsName"));
        }
        return makeOrderAnswer(order);
    }

    /** "col_row" seats must exist, be free and lie in the spec's zone; other seat texts are kept as sent. */
    private String checkSeats(JsonObject movie, JsonObject spec, String[] seats, String seatDetail) {
        if (!SEAT.matcher(seats[0].trim()).matches()) {
            return seatDetail;
        }
        JsonObject map = seatMapOf(num(movie, "id"));
        Set<String> sold = soldSeats(map);
        List<String> names = new ArrayList<>();
        for (String s : seats) {
            String zone = zoneOf(map, s);
            if (zone == null || !String.valueOf(str(spec, "intro")).startsWith(zone)) {
                throw new Fail(ST_PARAM, "座位" + s + "不在所选区域");
            }
            if (sold.contains(s.trim())) {
                throw new Fail(ST_REFUSED, "座位" + seatName(s) + "已售出");
            }
            names.add(seatName(s));
        }
        return seatDetail != null ? seatDetail : String.join(",", names);
    }

    private JsonObject myOrder(Req q, String key) {
        String no = q.need(key, "缺少订单号");
        for (JsonObject o : db.where("orders", o -> num(o, "userId") == q.uid() && !bool(o, "deleted"))) {
            if (no.equals(str(o, "tradeNumber")) || no.equals(str(list(o, "orderDetailList").get(0), "orderNumber"))) {
                return o;
            }
        }
        throw new Fail(ST_NOT_FOUND, "订单不存在");
    }

    private JsonElement orderList(Req q) {
        int status = q.i("payStatus", -1);
        List<JsonObject> l = db.where("orders", o -> num(o, "userId") == q.uid() && !bool(o, "deleted")
                && (status < 0 || num(o, "payStatus") == status));
        return ok(page(sorted(l, byNum("createTime").reversed()), q));
    }

    /** Unpaid -> cancelled (2): points spent come back, the coupon becomes unused, seats free up. */
    private JsonElement cancelOrder(Req q) {
        JsonObject o = myOrder(q, "tradeNumber");
        if (num(o, "payStatus") != 0) {
            throw new Fail(ST_REFUSED, "只有未付款的订单可以取消");
        }
        o.addProperty("payStatus", 2);
        if (num(o, "totalUsePoint") > 0) {
            addPoints(q.uid(), 0, num(o, "totalUsePoint"), "取消订单退还积分");
        }
        JsonObject claim = db.byId("userCoupons", num(o, "userCouponId"));
        if (claim != null && o.has("userCouponId")) {
            claim.addProperty("used", 0);
        }
        return okMsg("订单已取消");
    }

    private JsonElement delOrder(Req q) {
        JsonObject o = myOrder(q, "tradeNumber");
        if (num(o, "payStatus") == 0 || num(o, "payStatus") == 3) {
            throw new Fail(ST_REFUSED, "进行中的订单不能删除");
        }
        o.addProperty("deleted", true);
        return okMsg("删除成功");
    }

    private JsonElement refundOrder(Req q) {
        JsonObject o = myOrder(q, "tradeNumber");
        int s = num(o, "payStatus");
        if (num(o, "goodsPayType") == 1) {
            throw new Fail(ST_REFUSED, "积分兑换的商品不可以退款");
        }
        if (num(o, "seckill") == 1) {
            throw new Fail(ST_REFUSED, "秒杀商品不可以退款");
        }
        if (s < 3 || s > 6) {
            throw new Fail(ST_REFUSED, "该订单当前不能申请退款");
        }
        o.addProperty("payStatus", 7);
        return okMsg("退款申请已提交");
    }

    private JsonElement confirmReceipt(Req q) {
        JsonObject o = myOrder(q, "tradeNumber");
        if (num(o, "payStatus") != 4) {
            throw new Fail(ST_REFUSED, "该订单当前不能确认收货");
        }
        o.addProperty("payStatus", 5);
        return okMsg("已确认收货");
    }

    /** A received (5) or refund-stage (7..9) order takes one comment; goods comments land on the goods. */
    private JsonElement commentOrder(Req q) {
        JsonObject o = myOrder(q, "orderNumber");
        int s = num(o, "payStatus");
        if (bool(o, "commented") || !(s == 5 || s >= 7)) {
            throw new Fail(ST_REFUSED, bool(o, "commented") ? "该订单已评价" : "该订单当前不能评价");
        }
        storeComment(q.user, "goods".equals(str(o, "kind")) ? "goodsComments" : "orderComments", "goodsId",
                num(o, "goodsId"), q);
        o.addProperty("commented", true);
        if (s == 5) {
            o.addProperty("payStatus", 6);
        }
        return okMsg("评价成功");
    }

    private JsonElement payRecords(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : sorted(db.where("orders", o -> num(o, "userId") == q.uid() && lng(o, "payTime") > 0),
                byNum("payTime").reversed())) {
            rows.add(obj("goodsName", str(list(o, "orderDetailList").get(0), "goodsName"),
                    "goodsType", "movie".equals(str(o, "kind")) ? 2 : "activity".equals(str(o, "kind")) ? 3 : 1,
                    "currentPrice", dbl(o, "totalPayPrice"), "payTime", lng(o, "payTime")));
        }
        return ok(page(rows, q));
    }
}
