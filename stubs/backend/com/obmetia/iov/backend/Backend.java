// Stands in for the app's backend (baseUrl, payUrl and the image host behind imgUrl) on 127.0.0.1.
package com.obmetia.iov.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmetia.iov.driver.utils.HMACSHA1;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

/**
 * Serves the app's JSON API, images, a download and a payment page through the JDK's HttpServer on
 * 127.0.0.1. All data lives in one in-memory State read from the seed file, which reset() reloads.
 * Handlers touch State only under the instance's lock. API calls are routed by method and by path
 * patterns whose * segments become arguments. They are answered as {success, code, msg, data} with
 * HTTP 200 even on failure, and a runtime exception gives 500. Most calls need access_token in the
 * query; the two signed calls instead carry a sign field, checked by HMAC with the user's secret
 * key.
 */
public class Backend {
    public static final String SEED = "stubs/backend/seed.json";
    private static final Random RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public volatile State state;
    private HttpServer server;
    private int uploads;

    public Backend(State state, int port) throws IOException {
        this.state = state;
        listen(port);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on the port (0 = a free one) with the state read from the seed file. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(load(), port);
        b.server.start();
        System.out.println("backend: " + b.url());
        return b;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    static State load() throws IOException {
        State s;
        try (Reader r = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            s = GSON.fromJson(r, State.class);
        }
        for (State.Car c : s.cars) for (State.Img i : c.imgs) s.images.put(i.picPath, picture(i.picPath));
        return s;
    }

    /** Reloads the seed, forgetting everything done since (tests start each case from it). */
    public void reset() throws IOException {
        state = load();
    }

    public void stop() {
        server.stop(0);
    }

    /** After stop(): serves again on the same port with the same state, as a network that comes back. */
    public void restart(int port) throws IOException {
        listen(port);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Points the app's RetrofitFactory at this instance. */
    public Backend useAsAppBackend() {
        System.setProperty("app.baseUrl", url());
        System.setProperty("app.payUrl", url());
        System.setProperty("app.imgUrl", url() + "/img/");
        return this;
    }

    /** The last SMS code issued to the number, or null. */
    public synchronized String lastCode(String phone) {
        return state.codes.get(phone);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (this) {
                    img = state.images.get(decode(path.substring(5)));
                }
                send(ex, img == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img == null ? new byte[0] : img);
            } else if (path.startsWith("/download/")) {
                String text;
                synchronized (this) {
                    text = "update " + state.version.appName + " build " + state.version.buildId + "\n";
                }
                send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pay/scan/")) {
                String page;
                synchronized (this) {
                    page = scan(decode(path.substring(10)));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", (page == null ? "无效的支付链接" : page).getBytes(StandardCharsets.UTF_8));
            } else {
                Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                Object answer;
                synchronized (this) {
                    answer = api(r);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class Req {
        final String method, contentType;
        final String[] seg;
        final Map<String, String> q;
        final byte[] body;
        final List<String> args = new ArrayList<>();

        Req(String method, String path, String query, String contentType, byte[] body) {
            this.method = method;
            this.seg = path.replaceFirst("^/+", "").split("/");
            this.q = form(query);
            this.contentType = contentType;
            this.body = body;
        }

        /** Matches e.g. "POST /driver/order/1.0/receive/*"; the * segments go to args. */
        boolean is(String route) {
            String[] p = route.split(" ");
            String[] want = p[1].substring(1).split("/");
            if (!p[0].equals(method) || want.length != seg.length) return false;
            args.clear();
            for (int i = 0; i < want.length; i++) {
                if (want[i].equals("*")) args.add(decode(seg[i]));
                else if (!want[i].equals(seg[i])) return false;
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        int id(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        double num(String name) {
            try {
                return Double.parseDouble(q.get(name));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static Map<String, Object> ok(Object data) {
        return answer(true, 200, "", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return answer(false, code, msg, null);
    }

    static Map<String, Object> answer(boolean success, int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ---- the API ----

    private Object api(Req r) {
        // Calls without a token.
        if (r.is("POST /login")) return login(r.json());
        if (r.is("POST /user/register")) return register(r.json());
        if (r.is("PUT /user/resetpwd")) return resetPassword(r.json());
        if (r.is("POST /common/msg/send/*")) return sendCode(r.arg(0), false);
        if (r.is("POST /common/msg/send/no_user/*")) return sendCode(r.arg(0), true);
        if (r.is("PUT /common/msg/valid/*")) return checkCode(r.arg(0), r.q.get("code"));
        if (r.is("PUT /user/update/mobile/*/*")) return resetPhone(r.arg(0), r.arg(1));
        if (r.is("POST /driver/1.0/img/upload")) return upload(r, "upload/", null);
        // Signed calls: the token is inside the signed payload.
        if (r.is("POST /ne/pay/1.0/freight/QRCode")) return signed(r, this::freight);
        if (r.is("POST /driver/1.0/withdraw/apply")) return signed(r, this::withdraw);

        State.User u = state.byToken(r.q.get("access_token"));
        if (u == null) return fail(401, "授权失败");
        if (r.is("GET /user/info")) return ok(userInfo(u));
        if (r.is("PUT /user/update/nick_name/*")) {
            u.nickName = r.arg(0);
            return ok(true);
        }
        if (r.is("PUT /user/update/gender/*")) {
            if (!r.arg(0).equals("男") && !r.arg(0).equals("女")) return fail(400, "性别错误");
            u.gender = r.arg(0);
            return ok(true);
        }
        if (r.is("POST /user/update/avatar")) return upload(r, "avatar/", u);
        if (r.is("PUT /user/update/pay_password/*/*")) {
            if (!r.arg(1).equals(state.codes.get(u.mobile))) return fail(400, "验证码错误");
            u.payPassword = r.arg(0);
            return ok(true);
        }
        if (r.is("GET /car/current")) {
            State.Car c = state.car(u.mobile);
            return c == null ? fail(404, "未绑定车辆") : ok(c);
        }
        if (r.is("GET /enterprise/config")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("eid", state.eid);
            m.put("servicePhone", state.servicePhone);
            return ok(m);
        }
        if (r.is("GET /message/page")) return messages(u, r);
        if (r.is("GET /common/android/driver/*")) return version(r.id(0));
        if (r.is("GET /driver/1.0/account")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", u.money);
            m.put("settlementMoney", u.settlementMoney);
            m.put("payPsw", u.payPassword != null);
            m.put("alipayAccount", u.alipayAccount);
            m.put("alipayName", u.alipayName);
            return ok(m);
        }
        if (r.is("GET /driver/1.0/money/detail")) {
            List<State.Record> list = new ArrayList<>();
            for (State.Record rec : u.records) if (rec.income == (r.num("type") == 1)) list.add(rec);
            return ok(page(list, r));
        }
        if (r.is("GET /driver/order/1.0/count")) return count(u, r.num("lat"), r.num("lng"));
        if (r.is("GET /driver/order/1.0/throwaway")) {
            List<Object> list = new ArrayList<>();
            for (State.Order o : state.orders) if (o.status == 1 && o.mobile == null) list.add(orderJson(o, r.num("lat"), r.num("lng")));
            return ok(page(list, r));
        }
        if (r.is("POST /driver/order/1.0/receive/*")) {
            State.Order o = state.order(r.id(0));
            if (o == null) return fail(404, "订单不存在");
            if (o.status != 1 || (o.mobile != null && !o.mobile.equals(u.mobile))) return ok(false);
            o.mobile = u.mobile;
            o.status = 2;
            o.takenTime = System.currentTimeMillis();
            return ok(true);
        }
        if (r.is("GET /driver/order/1.0/detail/*")) {
            State.Order o = state.order(r.id(0));
            if (o == null || (o.mobile != null && !o.mobile.equals(u.mobile))) return fail(404, "订单不存在");
            return ok(orderJson(o, r.num("lat"), r.num("lng")));
        }
        if (r.is("GET /driver/order/1.0/orders")) {
            int tab = (int) r.num("status");
            List<Object> list = new ArrayList<>();
            for (State.Order o : state.ordersOf(u)) {
                if ((tab == 2 && o.status >= 6 && o.status <= 8) || (tab == 3 && o.status == 9)) list.add(orderJson(o, 0, 0));
            }
            return ok(page(list, r));
        }
        if (r.is("POST /driver/order/1.0/arrived/start/*")) return stopStep(u, r, 1);
        if (r.is("POST /driver/order/1.0/deliver/start/*")) return stopStep(u, r, 2);
        if (r.is("POST /driver/order/1.0/deliver/end/*")) return stopStep(u, r, 3);
        if (r.is("POST /driver/order/1.0/deliver/confirm/*")) {
            State.Order o = mine(u, r.id(0));
            if (o == null) return fail(404, "订单不存在");
            if (o.status != 5) return fail(400, "订单状态错误");
            o.status = 6;
            o.receipt = r.q.get("receipt");
            o.confirmTime = System.currentTimeMillis();
            double income = state.income(o);
            u.settlementMoney = State.round(u.settlementMoney + income);
            state.record(u, 2, true, income);
            return ok(true);
        }
        if (r.is("POST /driver/order/1.0/receipt/*")) {
            State.Order o = mine(u, r.id(0));
            if (o == null) return fail(404, "订单不存在");
            if (o.status < 6 || o.status > 8) return fail(400, "订单未确认");
            o.receipt = r.q.get("receipt");
            return ok(true);
        }
        if (r.is("DELETE /driver/order/1.0/delete/*")) {
            State.Order o = mine(u, r.id(0));
            if (o == null || o.status != 9) return ok(false);
            o.deleted = true;
            return ok(true);
        }
        if (r.is("POST /driver/order/1.0/locuspoint/*")) {
            State.Order o = mine(u, r.id(0));
            if (o == null || o.status != 4) return fail(400, "订单不在配送中");
            JsonObject p = r.json();
            o.track.add(new double[]{p.get("lat").getAsDouble(), p.get("lng").getAsDouble(), System.currentTimeMillis()});
            return ok(true);
        }
        if (r.is("GET /driver/order/1.0/agency/*")) {
            State.Order o = mine(u, r.id(0));
            return o == null ? fail(404, "订单不存在") : ok(o.agencyPay);
        }
        return fail(404, "接口不存在");
    }

    private State.Order mine(State.User u, int id) {
        State.Order o = state.order(id);
        return o != null && u.mobile.equals(o.mobile) && !o.deleted ? o : null;
    }

    // ---- accounts ----

    private Object login(JsonObject b) {
        State.User u = state.byMobile(str(b, "username"));
        if (u == null) return fail(400, "用户不存在");
        if (!u.password.equals(str(b, "password"))) return fail(400, "密码错误");
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("accessKey", u.accessKey);
        keys.put("secretKey", u.secretKey);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("keys", keys);
        m.put("id", u.id + "");
        m.put("mobile", u.mobile);
        m.put("email", u.email);
        m.put("nickName", u.nickName);
        return ok(m);
    }

    private Object register(JsonObject b) {
        String mobile = str(b, "mobile");
        if (!validPhone(mobile)) return fail(400, "手机号格式错误");
        if (state.byMobile(mobile) != null) return fail(400, "该手机号已注册");
        if (!str(b, "code").equals(state.codes.get(mobile))) return fail(400, "验证码错误");
        if (str(b, "password").isEmpty()) return fail(400, "请输入密码");
        state.register(str(b, "nickName"), mobile, str(b, "password"));
        return ok(true);
    }

    private Object resetPassword(JsonObject b) {
        State.User u = state.byMobile(str(b, "phone"));
        if (u == null) return fail(400, "用户不存在");
        if (!str(b, "code").equals(state.codes.get(u.mobile))) return fail(400, "验证码错误");
        if (str(b, "password").isEmpty()) return fail(400, "请输入密码");
        u.password = str(b, "password");
        return ok(true);
    }

    private Object sendCode(String phone, boolean newUser) {
        if (!validPhone(phone)) return fail(400, "手机号格式错误");
        if (newUser && state.byMobile(phone) != null) return fail(400, "该手机号已注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.codes.put(phone, code);
        System.out.println("backend: code for " + phone + ": " + code);
        return ok(true);
    }

    private Object checkCode(String phone, String code) {
        if (code == null || !code.equals(state.codes.get(phone))) return fail(400, "验证码错误");
        state.lastChecked = state.byMobile(phone);
        return ok(true);
    }

    private Object resetPhone(String mobile, String code) {
        State.User u = state.lastChecked;
        if (u == null) return fail(400, "请先验证原手机号");
        if (!validPhone(mobile)) return fail(400, "手机号格式错误");
        if (state.byMobile(mobile) != null) return fail(400, "该手机号已注册");
        if (!code.equals(state.codes.get(mobile))) return fail(400, "验证码错误");
        for (State.Order o : state.orders) if (u.mobile.equals(o.mobile)) o.mobile = mobile;
        for (State.Car c : state.cars) if (u.mobile.equals(c.mobile)) c.mobile = mobile;
        u.mobile = mobile;
        state.lastChecked = null;
        return ok(true);
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Map<String, Object> userInfo(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickName", u.nickName);
        m.put("mobile", u.mobile);
        m.put("gender", u.gender);
        m.put("avatar", u.avatar);
        return m;
    }

    /** Stores the multipart part "file" under the folder and answers its path; an avatar also goes to the user. */
    private Object upload(Req r, String folder, State.User u) {
        byte[][] file = filePart(r);
        if (file == null) return fail(400, "没有文件");
        String name = new String(file[0], StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
        String path = folder + (++uploads) + "-" + name;
        state.images.put(path, file[1]);
        if (u != null) u.avatar = path;
        return ok(path);
    }

    /** {file name, bytes} of the multipart part named file, or null. */
    private static byte[][] filePart(Req r) {
        if (r.contentType == null || !r.contentType.contains("boundary=")) return null;
        String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(r.body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return null;
            int next = indexOf(r.body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (next < 0) return null;
            String head = new String(r.body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String name = head.contains("filename=\"") ? head.split("filename=\"")[1].split("\"")[0] : "file";
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(r.body, headEnd + 4, data, 0, data.length);
                return new byte[][]{name.getBytes(StandardCharsets.UTF_8), data};
            }
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- messages, version ----

    private Object messages(State.User u, Req r) {
        List<State.Message> list = new ArrayList<>(state.messages);
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        Map<String, Object> p = page(list, r);
        for (Object m : (List<?>) p.get("records")) u.read.add(((State.Message) m).id);
        return ok(p);
    }

    private Object version(int buildId) {
        State.Version v = state.version;
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("buildId", v.buildId);
        vo.put("appName", v.appName);
        vo.put("downloadUrl", url() + "/download/" + v.appName + "-" + v.buildId + ".apk");
        vo.put("updateLog", v.updateLog);
        vo.put("updateInstall", v.updateInstall);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buildId", buildId);
        m.put("update", buildId < v.minBuildId ? 1 : buildId < v.buildId ? 2 : 0);
        m.put("appVersionVO", vo);
        return ok(m);
    }

    // ---- orders ----

    private Object count(State.User u, double lat, double lng) {
        int today = 0, total = 0;
        double amount = 0;
        List<Object> active = new ArrayList<>();
        for (State.Order o : state.ordersOf(u)) {
            if (o.status == 9) continue;
            total++;
            if (State.isToday(o.takenTime)) today++;
            if (o.status >= 6) amount += state.income(o);
            if (o.status <= 5) active.add(orderJson(o, lat, lng));
        }
        boolean unread = false;
        for (State.Message m : state.messages) unread |= !u.read.contains(m.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("today", today);
        m.put("total", total);
        m.put("amount", State.round(amount));
        m.put("msgflag", unread);
        m.put("orders", active);
        return ok(m);
    }

    /** step 1 arrived at the pickup, 2 delivery to a stop started, 3 arrived at that stop. */
    private Object stopStep(State.User u, Req r, int step) {
        int stopId = r.id(0);
        State.Order o = state.orderOfStop(stopId);
        if (o == null || !u.mobile.equals(o.mobile)) return fail(404, "订单不存在");
        State.Stop s = state.stop(o, stopId);
        long now = System.currentTimeMillis();
        if (step == 1) {
            if (o.status != 2 || s.dtype != 1 || s.status != 1) return fail(400, "订单状态错误");
            s.status = 3;
            o.status = 3;
            o.arrivedTime = now;
        } else if (step == 2) {
            if ((o.status != 3 && o.status != 4) || s.dtype == 1 || s.status != 1) return fail(400, "订单状态错误");
            s.status = 2;
            o.status = 4;
            if (o.deliverTime == 0) o.deliverTime = now;
        } else {
            if (o.status != 4 || s.status != 2) return fail(400, "订单状态错误");
            s.status = 3;
            o.mileage += Math.max(0, r.num("mileage"));
            boolean all = true;
            for (State.Stop d : o.destinations) all &= d.status == 3;
            if (all) o.status = 5;
            state.computeAmounts(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("destinations", stops(o, r.num("lat"), r.num("lng")));
            m.put("baseAmount", o.baseAmount);
            m.put("mileageAmount", o.mileageAmount);
            m.put("waitAmount", o.waitAmount);
            m.put("totalAmount", o.totalAmount);
            m.put("operatorAmount", o.operatorAmount);
            m.put("orderId", o.id);
            m.put("finish", all);
            m.put("agency", o.agency);
            m.put("agencyAmount", o.agencyAmount);
            m.put("orderNo", o.number);
            m.put("id", o.id + "");
            return ok(m);
        }
        return ok(stops(o, r.num("lat"), r.num("lng")));
    }

    private List<Object> stops(State.Order o, double lat, double lng) {
        List<Object> list = new ArrayList<>();
        for (State.Stop s : o.destinations) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("dtype", s.dtype);
            m.put("shortName", s.shortName);
            m.put("detail", s.detail);
            m.put("lat", s.lat);
            m.put("lng", s.lng);
            m.put("status", s.status);
            m.put("distance", State.km(lat, lng, s.lat, s.lng));
            list.add(m);
        }
        return list;
    }

    /** One shape for every order answer: the fields of all the app's order beans. */
    private Map<String, Object> orderJson(State.Order o, double lat, double lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderId", o.id);
        m.put("number", o.number);
        m.put("status", o.status);
        m.put("type", o.type);
        m.put("urgency", o.urgency);
        m.put("time", o.useTime);
        m.put("useTime", o.useTime);
        m.put("createTime", o.createTime);
        m.put("confirmTime", o.confirmTime);
        m.put("linkman", o.linkman);
        m.put("phone", o.phone);
        m.put("consignee", o.consignee);
        m.put("consigneephone", o.consigneephone);
        m.put("customerRemark", o.customerRemark);
        m.put("carType", o.carType);
        m.put("extras", o.extras);
        m.put("futureAmount", o.futureAmount);
        m.put("totalAmount", o.totalAmount);
        m.put("operatorAmount", o.operatorAmount);
        m.put("agency", o.agency);
        m.put("agencyPay", o.agencyPay);
        m.put("agencyAmount", o.agencyAmount);
        m.put("receipt", o.receipt);
        m.put("comment", o.comment);
        m.put("destinations", stops(o, lat, lng));
        return m;
    }

    /** The page of all that the request's current and size ask for. */
    static Map<String, Object> page(List<?> all, Req r) {
        int current = Math.max(1, (int) r.num("current"));
        int size = (int) r.num("size");
        if (size < 1) size = 10;
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", all.size());
        m.put("size", size);
        m.put("current", current);
        m.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return m;
    }

    // ---- signed calls and payment ----

    /** Checks the form field sign (hexHMAC:accessKey:base64), then answers the call with the user and the signed payload. */
    private Object signed(Req r, BiFunction<State.User, JsonObject, Object> call) {
        String sign = form(new String(r.body, StandardCharsets.UTF_8)).get("sign");
        String[] p = sign == null ? new String[0] : sign.split(":", 3);
        if (p.length < 3) return fail(400, "签名错误");
        State.User u = state.byToken(p[1]);
        if (u == null) return fail(401, "授权失败");
        if (!p[0].equals(hmac(p[2], u.secretKey))) return fail(400, "签名错误");
        JsonObject json = JsonParser.parseString(new String(
                Base64.getMimeDecoder().decode(p[2].replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!u.accessKey.equals(str(json, "access_token"))) return fail(401, "授权失败");
        return call.apply(u, json);
    }

    private Object withdraw(State.User u, JsonObject b) {
        if (u.payPassword == null) return fail(400, "请先设置支付密码");
        if (!u.payPassword.equals(str(b, "payPassword"))) return fail(400, "支付密码错误");
        double money = State.round(b.get("money").getAsDouble());
        if (money <= 0) return fail(400, "提现金额错误");
        if (money > u.money) return fail(400, "余额不足");
        u.money = State.round(u.money - money);
        u.alipayAccount = str(b, "account");
        u.alipayName = str(b, "realname");
        state.record(u, 3, false, money);
        return ok(true);
    }

    private Object freight(State.User u, JsonObject b) {
        State.Order o = state.orderByNumber(str(b, "orderNo"));
        if (o == null || !u.mobile.equals(o.mobile)) return fail(404, "订单不存在");
        if (!o.agency) return fail(400, "该订单没有代收货款");
        if (o.agencyPay) return fail(400, "该订单已收款");
        return ok(url() + "/pay/scan/" + o.number + "/" + str(b, "payType"));
    }

    /** A payer's scan of the QR link: marks the order's collection paid. */
    private String scan(String rest) {
        State.Order o = state.orderByNumber(rest.split("/")[0]);
        if (o == null || !o.agency) return null;
        o.agencyPay = true;
        return "<html><body>已支付 ￥" + o.agencyAmount + " (订单 " + o.number + ")</body></html>";
    }

    static String hmac(String text, String key) {
        try {
            return HMACSHA1.HmacSHA1Encrypt(text, key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small plain picture for a seeded path, coloured from the path. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
