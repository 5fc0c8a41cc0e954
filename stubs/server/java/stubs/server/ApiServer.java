/*
 * Stands in for the app's backend API server (the host behind ApiGenerator.API_URL), which cannot
 * be had. A small working replacement: JDK HttpServer + Gson on loopback, data kept in memory and
 * seeded from api_seed.json (categories, free and charged videos/audio/articles, banners,
 * recommendations, publishers with shops, posts, friend-circle posts, red-packet ad videos).
 * Every endpoint of the app's Retrofit services answers from that store and from what earlier
 * calls stored. Envelope {code, message, data}: "1" ok, "0" failed (message says why), "2" WeChat
 * account still to bind, "-1" session invalid, "11" a like/collect switched off, "0".."7" red
 * packets. SMS codes are logged and readable through lastSmsCode(). Alipay orders stay unpaid
 * until alipayNotify() (the payment service's notice); wallet payments (do_payment) are real.
 * The seeded users are accounts of the IM stand-in too.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import cn.jpush.im.android.d.k;

/**
 * Answers the app's HTTP calls from the in-memory Data store loaded from the seed. handle serves
 * GET paths through get: article pages, uploaded files and seed pictures. Other methods go to the
 * handler that routes() registered under the lower-cased path, after the body is parsed into a Req
 * from JSON or multipart; uploaded parts are kept in files and replaced by their loopback URLs.
 * Handlers, get and the user, SMS and Alipay accessors all lock the server, so requests change the
 * store one at a time. A thrown Fail becomes an envelope carrying its code and message.
 */
public class ApiServer {

    // ---------------------------------------------------------------- store
    public static class User {
        public int id, sex;
        public String phone, openid, nickname, head_img = "", age = "", sign = "", level = "0",
                ali_account, true_name, identity_card, intro, licence, pay_pwd, token, login_ip, bg, shop_name;
        public double balance, deposit;
        public long shop_time;
        public Set<Integer> friends = new LinkedHashSet<>();
    }

    /** Types: 1 audio, 2 video, 3 article, 4 short video, 5 information post. */
    public static class Item {
        public int id, type, uid, class_id, set_id, is_charge, seen;
        public String name, img_src = "", url, text = "", duration = "";
        public double price;
        public List<String> imgs = new ArrayList<>();
        public long time;
        public boolean gone;
    }

    public static class Sub { public int id; public String name; public List<String> tags = new ArrayList<>(); }

    public static class Category { public int id; public String name, img_src; public List<Sub> sets = new ArrayList<>(); }

    public static class Banner { public String img_src; public int item; }

    /** pid 0 is a comment on target; otherwise a reply under comment pid, addressed to user to. */
    public static class Comment {
        public int id, uid, target, pid, to;
        public String content;
        public long time;
        public Set<Integer> likes = new HashSet<>();
    }

    public static class Say {
        public int id, uid;
        public String content;
        public List<String> imgs = new ArrayList<>();
        public long time;
        public Set<Integer> points = new LinkedHashSet<>();
    }

    public static class SayCom { public int id, uid, say, to, pid; public String content; public long time; }

    public static class Ad {
        public int id, uid, seen, count;
        public String title, video_url, img_src;
        public double total;
        public long end;
    }

    public static final int RED = 1, PAY = 2, CHARGE = 3, WITHDRAW = 4, BUY = 5, DOWN = 6, VIEW = 7, INCOME = 8;

    /** A dated entry: wallet records (kinds 1-4), purchases, downloads, views, shop income. */
    public static class Rec {
        public int id, uid, kind, item;
        public double amount, balance;
        public String order = "";
        public long time = now();
        public boolean del;
    }

    public static class Order {
        public int id, uid, seller, type;
        public List<Integer> items;
        public double price;
        public boolean paid;
    }

    public static class Data {
        public String agreement;
        public double bail;
        public List<User> users = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Item> items = new ArrayList<>();
        public List<Banner> banners = new ArrayList<>();
        public List<Integer> recommend = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Say> says = new ArrayList<>();
        public List<SayCom> sayComs = new ArrayList<>();
        public List<Ad> ads = new ArrayList<>();
        public List<Rec> recs = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Map<String, Object>> reports = new ArrayList<>();
        /** "uid:itemId" */
        public Set<String> likes = new LinkedHashSet<>(), collects = new LinkedHashSet<>();
    }

    public final Data db;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random rnd = new Random();
    private final AtomicInteger seq = new AtomicInteger(100000);
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Runnable> alipay = new HashMap<>();
    private String lastAlipayOrder;
    private final Map<String, H> routes = new HashMap<>();

    // ---------------------------------------------------------------- life cycle and accessors
    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = ApiServer.class.getResourceAsStream("/api_seed.json")) {
            db = gson.fromJson(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base), Data.class);
        }
        // One backend with the IM stand-in: each seeded user is an IM account too, as the app
        // registers one (user name and password the phone), with its seeded friends.
        for (User u : db.users) {
            (k.users.containsKey(u.phone) ? k.users.get(u.phone) : k.add(u.phone, u.phone)).setNickname(u.nickname);
        }
        for (User u : db.users) for (int f : u.friends) k.users.get(u.phone).friends.putIfAbsent(user(f).phone, "");
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public String url() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String lastSmsCode(String phone) { return sms.get(phone); }

    public synchronized User user(String phone) {
        for (User u : db.users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User user(int id) {
        for (User u : db.users) if (u.id == id) return u;
        return null;
    }

    public synchronized String lastAlipayOrder() { return lastAlipayOrder; }

    /** The payment service's notice that an order string handed out earlier has been paid. */
    public synchronized boolean alipayNotify(String orderInfo) {
        // Real Alipay payment notices are signed requests that the merchant server must verify
        // before settling. Here no signature is checked: any string whose out_trade_no names a
        // pending order, or the bare order number itself, runs that order's settlement at once.
        // Because the entry is removed, a second notice for the same order returns false.
        Matcher m = Pattern.compile("out_trade_no=([^&]+)").matcher(orderInfo);
        Runnable r = alipay.remove(m.find() ? m.group(1) : orderInfo);
        if (r != null) r.run();
        return r != null;
    }

    // ---------------------------------------------------------------- http
    interface H { Map<String, Object> run(Req q) throws Exception; }

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        JsonObject j = new JsonObject();
        Map<String, List<String>> files = new HashMap<>();
        String ip;

        String s(String k) {
            JsonElement e = j.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String s(String k, String alt) { return s(k) != null ? s(k) : s(alt); }

        int i(String k) { return (int) d(k); }

        double d(String k) {
            String v = s(k);
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        }

        List<Integer> ints(String k) {
            List<Integer> l = new ArrayList<>();
            JsonElement e = j.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsInt());
            else if (s(k) != null) for (String x : s(k).split(",")) if (!x.trim().isEmpty()) l.add(Integer.parseInt(x.trim()));
            return l;
        }

        String file(String k) { return files.containsKey(k) ? files.get(k).get(0) : null; }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void handle(HttpExchange x) throws java.io.IOException {
        try {
            String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            byte[] body = readAll(x.getRequestBody()), out;
            int status = 200;
            if ("GET".equals(x.getRequestMethod())) {
                synchronized (this) {
                    try {
                        out = get(path);
                    } catch (Fail f) {
                        out = null;
                    }
                }
                type = path.startsWith("/article/") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                if (out == null) { status = 404; out = new byte[0]; }
            } else if (!routes.containsKey(path.toLowerCase())) {
                status = 404;
                out = gson.toJson(env("0", "no such endpoint: " + path, null)).getBytes(StandardCharsets.UTF_8);
            } else {
                Req q = new Req();
                q.ip = x.getRemoteAddress().getAddress().getHostAddress();
                String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
                synchronized (this) {
                    Map<String, Object> r;
                    try {
                        if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
                        else if (body.length > 0) {
                            JsonElement e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                            if (e.isJsonObject()) q.j = e.getAsJsonObject();
                        }
                        r = routes.get(path.toLowerCase()).run(q);
                    } catch (Fail f) {
                        r = env(f.code, f.getMessage(), null);
                    }
                    out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
                }
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) x.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally {
            x.close();
        }
    }

    private byte[] get(String path) throws Exception {
        if (path.startsWith("/article/")) {
            Item it = item(Integer.parseInt(path.substring(9)));
            return ("<html><body><h3>" + it.name + "</h3><p>" + it.text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (files.containsKey(name) || !name.startsWith("seed/") || !name.endsWith(".png")) return files.get(name);
        // Seed pictures are drawn on first request: a plain tile coloured after the name.
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        files.put(name, o.toByteArray());
        return files.get(name);
    }

    private void multipart(byte[] b, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length + 2;
            next = indexOf(b, delim, start);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0) break;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] v = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher n = NAME.matcher(h), f = FILENAME.matcher(h);
            if (!n.find()) continue;
            String name = n.group(1).replace("[]", "");
            if (f.find()) q.files.computeIfAbsent(name, k -> new ArrayList<>()).add(save(f.group(1), v));
            else q.j.addProperty(name, new String(v, StandardCharsets.UTF_8));
        }
    }

    private String save(String filename, byte[] v) {
        String name = "up/" + seq() + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, v);
        return base + "/files/" + name;
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - p.length; i++) {
            for (int k = 0; k < p.length; k++) if (b[i + k] != p[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- helpers
    static long now() { return System.currentTimeMillis() / 1000; }

    private int seq() { return seq.incrementAndGet(); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> env(String code, String message, Object data) { return m("code", code, "message", message, "data", data); }

    static Map<String, Object> ok(String message, Object data) { return env("1", message, data); }

    static Map<String, Object> ok(Object data) { return env("1", "成功", data); }

    static Fail fail(String message) { return new Fail("0", message); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)); }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static <T> List<T> page(List<T> l, int p, int size) {
        int from = Math.min(l.size(), Math.max(p, 0) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int pages(int n, int size) { return (n + size - 1) / size; }

    private User me(Req q) {
        User u = user(q.i("session_id"));
        if (u == null || u.token == null || !u.token.equals(q.s("token"))) throw new Fail("-1", "登录已失效，请重新登录");
        return u;
    }

    private User need(User u) {
        if (u == null) throw fail("用户不存在");
        return u;
    }

    private Item item(int id) {
        for (Item it : db.items) if (it.id == id && !it.gone) return it;
        throw fail("内容不存在或已删除");
    }

    private List<Item> items(Predicate<Item> f) {
        return db.items.stream().filter(it -> !it.gone && f.test(it))
                .sorted((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id).collect(Collectors.toList());
    }

    private boolean owns(User u, Item it) {
        return it.is_charge == 0 || it.uid == u.id || db.recs.stream().anyMatch(r -> r.kind == BUY && r.uid == u.id && r.item == it.id);
    }

    private long count(Set<String> keys, int item) { return keys.stream().filter(k -> k.endsWith(":" + item)).count(); }

    private List<Integer> keyed(Set<String> keys, User u) {
        List<Integer> l = keys.stream().filter(k -> k.startsWith(u.id + ":")).map(k -> Integer.parseInt(k.substring(k.indexOf(':') + 1))).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private boolean toggle(Set<String> keys, User u, int item) {
        String k = u.id + ":" + item;
        return keys.add(k) || !keys.remove(k);
    }

    private String setName(Item it) {
        for (Category c : db.categories) for (Sub s : c.sets) if (c.id == it.class_id && s.id == it.set_id) return s.name;
        return "";
    }

    private String cover(Item it) { return !it.img_src.isEmpty() || it.imgs.isEmpty() ? it.img_src : it.imgs.get(0); }

    private Map<String, Object> info(User u) {
        return m("session_id", u.id, "token", u.token, "login_ip", u.login_ip, "phone", u.phone, "nickname", u.nickname,
                "head_img", u.head_img, "sex", u.sex, "age", u.age, "sign", u.sign, "level", u.level, "ali_account", u.ali_account,
                "true_name", u.true_name, "buy_num", mine(u, BUY).size(), "download_num", mine(u, DOWN).size(),
                "collect_num", keyed(db.collects, u).size(), "article_num", items(it -> it.uid == u.id && it.type == 5).size());
    }

    private Map<String, Object> login(User u, Req q) {
        u.token = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        u.login_ip = q.ip;
        return info(u);
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = seq();
        u.phone = phone;
        u.nickname = phone == null ? "用户" + u.id : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        db.users.add(u);
        return u;
    }

    private void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(sms.get(phone))) throw fail("验证码错误");
        sms.remove(phone);
    }

    private void checkPwd(User u, String pwd) {
        if (u.pay_pwd == null) throw fail("请先设置支付密码");
        if (!u.pay_pwd.equals(pwd)) throw fail("支付密码错误");
    }

    /** One item as every list and detail screen reads it; viewer adds the per-user flags. */
    private Map<String, Object> row(Item it, User viewer) {
        User o = user(it.uid);
        Map<String, Object> r = m("id", it.id, "type", it.type, "source_type", it.type, "uid", it.uid, "nickname", o.nickname,
                "head_img", o.head_img, "name", it.name, "title", it.name, "img_src", cover(it), "add_time", fmt(it.time),
                "seen_num", it.seen, "duration", it.duration, "is_charge", it.is_charge, "price", money(it.price),
                "comment_num", db.comments.stream().filter(c -> c.target == it.id).count(),
                "points_num", count(db.likes, it.id), "collect_num", count(db.collects, it.id),
                "buy_num", db.recs.stream().filter(r2 -> r2.kind == BUY && r2.item == it.id).count());
        if (it.type == 1) r.put("audio_url", it.url);
        else if (it.type == 2 || it.type == 4) r.put("video_url", it.url);
        else r.put("text_url", it.type == 3 ? base + "/article/" + it.id : it.text);
        if (it.type == 5) r.put("imgurl", it.imgs);
        if (viewer != null) {
            r.put("is_point", db.likes.contains(viewer.id + ":" + it.id) ? 1 : 0);
            r.put("is_collect", db.collects.contains(viewer.id + ":" + it.id) ? 1 : 0);
            r.put("is_buy", owns(viewer, it) ? 1 : 0);
        }
        return r;
    }

    private List<Object> rows(List<Item> l, User viewer) { return l.stream().map(it -> row(it, viewer)).collect(Collectors.toList()); }

    private Rec rec(int kind, User u, int item, double amount, String order) {
        Rec r = new Rec();
        r.id = seq();
        r.uid = u.id;
        r.kind = kind;
        r.item = item;
        r.amount = amount;
        r.balance = u.balance;
        r.order = order;
        db.recs.add(r);
        return r;
    }

    /** The user's visible records of one kind, newest first, one per item for purchases and downloads. */
    private List<Rec> mine(User u, int kind) {
        Map<Integer, Rec> seen = new LinkedHashMap<>();
        List<Rec> l = new ArrayList<>();
        for (int i = db.recs.size() - 1; i >= 0; i--) {
            Rec r = db.recs.get(i);
            if (r.uid != u.id || r.kind != kind || r.del) continue;
            if (kind != BUY && kind != DOWN) l.add(r);
            else seen.putIfAbsent(r.item, r);
        }
        if (kind == BUY || kind == DOWN) l.addAll(seen.values());
        return l;
    }

    private String alipay(String subject, double amount, String no, Runnable onPaid) {
        alipay.put(no, onPaid);
        // A real Alipay app-pay order string is signed (sign and sign_type) and carries
        // out_trade_no, total_amount and subject inside a biz_content JSON parameter. This one has
        // no signature and a fixed app_id, and puts those fields as plain top-level parameters
        // with the subject left unencoded.
        return lastAlipayOrder = "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + no
                + "&total_amount=" + money(amount) + "&subject=" + subject;
    }

    private void settle(Order o) {
        User u = user(o.uid);
        o.paid = true;
        for (int id : o.items) {
            Item it = item(id);
            rec(BUY, u, id, it.price, "" + o.id);
            user(it.uid).balance += it.price;
        }
        rec(PAY, u, 0, o.price, "" + o.id);
    }

    private Map<String, Object> commentRow(Comment c, Item it, User viewer, String idKey) {
        User a = user(c.uid);
        List<Object> replies = db.comments.stream().filter(r -> r.pid == c.id).sorted((x, y) -> Long.compare(x.time, y.time))
                .map(r -> m("r_id", r.id, "comment_id", c.id, "reply_uid", "" + r.uid, "replyname", user(r.uid).nickname,
                        "to_nickname", r.to == 0 ? null : user(r.to).nickname, "content", r.content)).collect(Collectors.toList());
        return m("id", c.id, "c_id", c.id, "uid", c.uid, "nickname", a.nickname, "head_img", a.head_img, "content", c.content,
                "add_time", c.time, "is_point", c.likes.contains(viewer.id) ? 1 : 0, "point_num", c.likes.size(),
                idKey, it.id, idKey.replace("_id", "_uid"), it.uid, "replay", replies);
    }

    private Map<String, Object> sayRow(Say s, User viewer) {
        User a = user(s.uid);
        List<Object> coms = db.sayComs.stream().filter(c -> c.say == s.id).map(c -> {
            User f = user(c.uid), t = user(c.to);
            boolean reply = t != null && (c.pid != 0 || c.to != s.uid);
            return m("id", "" + c.id, "uid", "" + c.uid, "from_nickname", f.nickname, "from_headImg", f.head_img, "pid", "" + c.pid,
                    "say_id", "" + s.id, "to_uid", "" + c.to, "to_nickname", reply ? t.nickname : null,
                    "to_headImg", reply ? t.head_img : null, "content", c.content, "add_time", "" + c.time);
        }).collect(Collectors.toList());
        return m("id", "" + s.id, "uid", "" + s.uid, "nickname", a.nickname, "head_img", a.head_img, "content", s.content,
                "add_time", "" + s.time, "img_src", s.imgs, "point_status", s.points.contains(viewer.id) ? 1 : 0,
                "point", s.points.stream().map(p -> m("id", "" + p, "nickname", user(p).nickname)).collect(Collectors.toList()),
                "com_reply", coms);
    }

    private Map<String, Object> says(Req q, Predicate<Say> f) {
        User u = me(q);
        int size = q.i("per_num") > 0 ? q.i("per_num") : 10;
        List<Say> l = db.says.stream().filter(f).sorted((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id).collect(Collectors.toList());
        return ok(m("say_list", page(l, q.i("p") - 1, size).stream().map(s -> sayRow(s, u)).collect(Collectors.toList()),
                "page_info", m("page_num", pages(l.size(), size), "count", "" + l.size())));
    }

    private void on(H h, String... paths) { for (String p : paths) routes.put(p.toLowerCase(), h); }

    // ---------------------------------------------------------------- endpoints
    private void routes() {
        // ---- account
        on(q -> {
            String p = q.s("mobile");
            if (p == null || p.trim().isEmpty()) throw fail("请输入手机号");
            String code = String.format(Locale.US, "%06d", rnd.nextInt(1000000));
            sms.put(p.trim(), code);
            System.out.println("[api-server] SMS code for " + p + ": " + code);
            return ok("验证码已发送", null);
        }, "/Home/Login/send_sms");
        on(q -> {
            String p = q.s("phone", "mobile");
            User u = p == null ? null : user(p);
            if (u == null) throw fail("该手机号尚未注册");
            checkCode(p, q.s("code"));
            return ok("登录成功", login(u, q));
        }, "/Home/Login/app_login_mobile");
        on(q -> {
            String p = q.s("phone", "mobile");
            if (p != null && user(p) != null) throw fail("该手机号已注册，请直接登录");
            checkCode(p, q.s("code"));
            return ok("注册成功", login(newUser(p), q));
        }, "/Home/Login/register_mobile");
        on(q -> {
            String openid = q.s("openid");
            User u = db.users.stream().filter(x -> openid != null && openid.equals(x.openid)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(null);
                u.openid = openid;
                u.nickname = q.s("nickname") != null ? q.s("nickname") : u.nickname;
                u.head_img = q.s("head_img") != null ? q.s("head_img") : "";
                u.sex = q.i("sex");
            }
            return u.phone != null ? ok("登录成功", login(u, q)) : env("2", "请绑定手机号", login(u, q));
        }, "/Home/Login/app_login_wx");
        on(q -> {
            String openid = q.s("openid"), p = q.s("mobile");
            User u = db.users.stream().filter(x -> openid != null && openid.equals(x.openid)).findFirst().orElse(null);
            if (u == null) throw fail("请先使用微信登录");
            checkCode(p, q.s("code"));
            User old = user(p);
            if (old != null && old != u) {
                old.openid = openid;
                db.users.remove(u);
                return ok("该手机号已注册，已绑定微信，请重新登录", m("type", "1"));
            }
            u.phone = p;
            return ok("绑定成功", m("type", "0"));
        }, "/Home/Login/bind_phone");
        on(q -> me(q).pay_pwd != null ? ok("已设置支付密码", null) : env("0", "未设置支付密码", null), "/Home/Person/paypwd_set_status");
        on(q -> {
            me(q).pay_pwd = q.s("pay_pwd");
            return ok("支付密码设置成功", null);
        }, "/Home/Set/change_paypwd");
        on(q -> {
            User u = me(q);
            if (q.s("new_nickname") != null) u.nickname = q.s("new_nickname");
            if (q.s("new_sex") != null) u.sex = q.i("new_sex");
            if (q.s("new_age") != null) u.age = q.s("new_age");
            if (q.s("new_sign") != null) u.sign = q.s("new_sign");
            if (q.file("head_img") != null) u.head_img = q.file("head_img");
            return ok("修改成功", null);
        }, "/Home/Person/change_pinfo");
        on(q -> ok(info(me(q))), "/Home/Person/personal_info", "/Home/Person/personal_homepage");
        on(q -> {
            User u = me(q);
            u.true_name = q.s("true_name");
            u.identity_card = q.s("identity_card");
            u.intro = q.s("intro");
            u.licence = q.file("business_licence");
            u.level = u.licence != null ? "2" : "1";
            if (u.shop_name == null) u.shop_name = u.nickname;
            if (u.shop_time == 0) u.shop_time = now();
            return ok("认证成功，店铺已开通", u.licence != null ? u.licence : "");
        }, "/Home/Attestation/attes_person", "/Home/Attestation/attes_group");
        on(q -> {
            User u = me(q);
            u.ali_account = q.s("ali_account");
            u.true_name = q.s("true_name");
            return ok("绑定成功", null);
        }, "/Home/Person/bind_ali_account");
        on(q -> ok(m("service_agreement", db.agreement)), "/Home/Set/get_appset");

        // ---- home, categories, search
        on(q -> ok(db.banners.stream().map(b -> {
            Item it = item(b.item);
            return m("img_src", b.img_src, "link", "" + it.id, "type", "" + it.type, "uid", "" + it.uid);
        }).collect(Collectors.toList())), "/Home/Pingmht/do_banner");
        on(q -> {
            List<Item> l = items(it -> (it.type == 1 || it.type == 2) && it.is_charge == q.i("is_charge"));
            return ok(m("result", rows(page(l, q.i("start"), 10), null), "count", pages(l.size(), 10)));
        }, "/Home/Pingmht/do_Home_screen");
        on(q -> ok(db.recommend.stream().map(id -> {
            Item it = item(id);
            return m("display_img", it.img_src, "video_id", "" + it.id, "uid", it.uid);
        }).collect(Collectors.toList())), "/Home/Pingmht/do_Quality_Recommendation");
        on(q -> ok(db.categories.stream().map(c -> m("id", c.id, "name", c.name, "img_src", c.img_src)).collect(Collectors.toList())),
                "/Home/Pingmht/do_Class_I");
        on(q -> ok(db.categories.stream().filter(c -> c.id == q.i("class_id")).flatMap(c -> c.sets.stream())
                .map(s -> m("id", s.id, "name", s.name)).collect(Collectors.toList())), "/Home/Pingmht/do_set", "/Home/Business/do_typetwo");
        on(q -> {
            List<Object> l = new ArrayList<>();
            for (Category c : db.categories) for (Sub s : c.sets)
                if (c.id == q.i("class_id") && s.id == q.i("two_id")) for (String t : s.tags) l.add(m("id", l.size() + 1, "name", t));
            return ok(l);
        }, "/Home/Business/do_typethree");
        on(q -> ok(rows(page(items(it -> it.type == 2 && it.class_id == q.i("class_id")), q.i("start"), 10), null)),
                "/Home/Pingmht/do_get_video");
        on(q -> {
            int size = q.i("page") > 0 ? q.i("page") : 10;
            return ok(rows(page(items(it -> it.type == 2 && it.class_id == q.i("class_id") && it.set_id == q.i("set_id")), q.i("start"), size), null));
        }, "/Home/Pingmht/do_get_set_video");
        on(q -> ok(rows(items(it -> it.type == 2 && it.name.contains(String.valueOf(q.s("name")))), null)), "/Home/Pingmht/do_Home_search");
        on(q -> {
            String w = String.valueOf(q.s("name"));
            return ok(rows(items(it -> it.name.contains(w) || it.text.contains(w)), null));
        }, "/Home/Consultation/do_Consulting_Home_Search");
        on(q -> ok(db.categories.stream().map(c -> m("id", "" + c.id, "name", c.name, "class_two", c.sets.stream()
                .map(s -> m("id", "" + s.id, "name", s.name, "class_three", s.tags.stream().map(t -> m("name", t)).collect(Collectors.toList())))
                .collect(Collectors.toList()))).collect(Collectors.toList())), "/Home/Business/do_typeall");

        // ---- item details, likes, collections, downloads, catalog
        on(q -> {
            User u = me(q);
            Item it = item(q.i("id"));
            it.seen++;
            rec(VIEW, u, it.id, 0, "");
            Map<String, Object> r = row(it, u);
            User o = user(it.uid);
            r.put("info", m("head_img", o.head_img, "nickname", o.nickname));
            return ok(r);
        }, "/Home/Pingmht/do_shop_details", "/Home/Pingmht/do_Recommended_content");
        on(q -> toggle(db.likes, me(q), item(q.i("source_id")).id) ? ok("点赞成功", null) : env("11", "已取消点赞", null),
                "/Home/Pingmht/do_video_Give");
        on(q -> toggle(db.collects, me(q), item(q.i("source_id")).id) ? ok("收藏成功", null) : env("11", "已取消收藏", null),
                "/Home/Pingmht/do_Collection");
        on(q -> {
            User u = me(q);
            db.collects.remove(u.id + ":" + q.i("source_id"));
            return ok("已取消收藏", null);
        }, "/Home/Pingmht/do_delete_Collection");
        on(q -> {
            User u = me(q);
            List<Object> l = new ArrayList<>();
            for (int id : keyed(db.collects, u)) db.items.stream().filter(it -> it.id == id && !it.gone).forEach(it -> l.add(row(it, u)));
            return ok(l);
        }, "/Home/Pingmht/do_get_Collection");
        on(q -> {
            User u = me(q);
            Item it = item(q.i("id"));
            if (!owns(u, it)) throw fail("请先购买");
            rec(DOWN, u, it.id, 0, "");
            return ok("已加入我的下载", null);
        }, "/Home/Pingmht/do_download");
        on(q -> {
            int size = q.i("page") > 0 ? q.i("page") : 10;
            List<Item> l = items(it -> it.uid == q.i("uid") && it.type == q.i("source_type") && it.is_charge == q.i("is_charge"));
            l.sort((a, b) -> a.id - b.id);
            return ok(page(l, q.i("start"), size).stream().map(it -> m("gid", "" + it.id, "name", it.name, "setname", setName(it),
                    "price", money(it.price), "img_src", cover(it))).collect(Collectors.toList()));
        }, "/Home/Pingmht/do_shop_Catalog");

        // ---- buying, wallet, payments
        on(q -> ok(m("balance", money(me(q).balance))), "/Home/Person/my_purse");
        on(q -> {
            User u = me(q);
            List<Item> l = new ArrayList<>();
            for (int id : q.ints("id")) if (!owns(u, item(id))) l.add(item(id));
            return ok(m("total_price", l.stream().mapToDouble(it -> it.price).sum(), "result", rows(l, u)));
        }, "/Home/Shop/do_Bulk_purchase");
        on(q -> {
            User u = me(q);
            Order o = new Order();
            o.items = new ArrayList<>();
            for (int id : q.ints("id")) if (!owns(u, item(id))) o.items.add(id);
            if (o.items.isEmpty()) throw fail("所选内容已购买");
            o.id = seq();
            o.uid = u.id;
            o.type = q.i("type");
            o.seller = item(o.items.get(0)).uid;
            o.price = Math.round(o.items.stream().mapToDouble(id -> item(id).price).sum() * 100) / 100.0;
            db.orders.add(o);
            return ok(m("order_id", o.id, "type", o.type, "user_id", "" + u.id, "g_user_id", "" + o.seller, "price", o.price,
                    "pay_pwd", u.pay_pwd != null ? 1 : 0, "user_balance", money(u.balance)));
        }, "/Home/Pingmht/do_userandvideo_moneyall");
        on(q -> {
            Order o = db.orders.stream().filter(x -> x.id == q.i("order_id")).findFirst().orElseThrow(() -> fail("订单不存在"));
            User u = user(o.uid);
            if (o.paid) throw fail("订单已支付");
            checkPwd(u, q.s("paypassword"));
            if (u.balance < o.price) throw fail("余额不足");
            u.balance -= o.price;
            settle(o);
            return ok("支付成功", null);
        }, "/Home/Pingmht/do_payment");
        on(q -> {
            User u = me(q);
            Order o = db.orders.stream().filter(x -> x.id == q.i("order_id") && x.uid == u.id).findFirst().orElseThrow(() -> fail("订单不存在"));
            if (o.paid) throw fail("订单已支付");
            return ok(alipay("购买内容", o.price, "O" + o.id + "_" + seq(), () -> { if (!o.paid) settle(o); }));
        }, "/Home/Alipay/pay");
        on(q -> {
            User u = me(q);
            double amount = q.d("amount");
            if (amount <= 0) throw fail("请输入充值金额");
            String no = "C" + seq();
            return ok(alipay("余额充值", amount, no, () -> {
                u.balance += amount;
                rec(CHARGE, u, 0, amount, no);
            }));
        }, "/Home/Alipay/charge");
        on(q -> {
            User u = me(q), to = need(user(q.i("to_uid")));
            double amount = q.d("amount");
            if (amount <= 0) throw fail("请输入打赏金额");
            checkPwd(u, q.s("paypassword"));
            if (u.balance < amount) throw fail("余额不足");
            u.balance -= amount;
            to.balance += amount;
            String no = "R" + seq();
            rec(PAY, u, q.i("to_id"), amount, no);
            rec(INCOME, to, q.i("to_id"), amount, no);
            return ok("打赏成功", null);
        }, "/Home/Pingmht/do_Reward");
        on(q -> {
            User u = me(q);
            double sum = q.d("sum");
            if (sum <= 0) throw fail("请输入提现金额");
            if (sum > u.balance) throw fail("余额不足");
            u.balance -= sum;
            rec(WITHDRAW, u, 0, sum, "W" + seq());
            return ok("提现申请已提交", null);
        }, "/Home/Person/withdraw");
        int[] kinds = {RED, PAY, CHARGE, WITHDRAW};
        String[] recPaths = {"/Home/Person/advert_redpacket", "/Home/Person/buy_record", "/Home/Person/charge_record", "/Home/Person/withdraw_record"};
        for (int k = 0; k < 4; k++) {
            int kind = kinds[k];
            on(q -> ok(mine(me(q), kind).stream().map(r -> m("id", "" + r.id, "add_time", fmt(r.time), "amount", money(r.amount),
                    "price", money(r.amount), "sum", money(r.amount))).collect(Collectors.toList())), recPaths[k]);
        }
        on(q -> {
            User u = me(q);
            Rec r = db.recs.stream().filter(x -> x.uid == u.id && ("" + x.id).equals(q.s("id"))).findFirst().orElse(null);
            return r == null ? env("0", "记录不存在", null)
                    : ok(m("amount", money(r.amount), "order_id", r.order, "add_time", r.time, "balance", money(r.balance)));
        }, "/Home/Person/the_detail");
        for (int kind : new int[]{BUY, DOWN}) {
            on(q -> {
                User u = me(q);
                Map<String, Object> g = m("audio", new ArrayList<>(), "video", new ArrayList<>(), "article", new ArrayList<>());
                for (Rec r : mine(u, kind)) {
                    Item it = db.items.stream().filter(x -> x.id == r.item).findFirst().get();
                    Map<String, Object> row = row(it, u);
                    row.putAll(m("id", "" + r.id, "add_time", fmt(r.time), "seller_id", "" + it.uid, "set_name", setName(it),
                            it.type == 1 ? "audio_id" : "video_id", "" + it.id));
                    ((List<Object>) g.get(it.type == 1 ? "audio" : it.type == 3 ? "article" : "video")).add(row);
                }
                return ok(g);
            }, kind == BUY ? "/Home/Person/my_buy" : "/Home/Person/my_download");
            on(q -> {
                User u = me(q);
                for (int id : q.ints("del_ids"))
                    db.recs.stream().filter(r -> r.id == id && r.uid == u.id && r.kind == kind).findFirst().ifPresent(r ->
                            db.recs.stream().filter(x -> x.uid == u.id && x.kind == kind && x.item == r.item).forEach(x -> x.del = true));
                return ok("删除成功", "");
            }, kind == BUY ? "/Home/Person/del_buy" : "/Home/Person/del_download");
        }

        // ---- shops
        on(q -> {
            User v = me(q), o = need(user(q.i("uid")));
            if ("0".equals(o.level)) throw fail("该用户尚未开通店铺");
            List<Item> l = items(it -> it.uid == o.id && it.type <= 4);
            return ok(m("info", m("id", "" + o.id, "uid", "" + o.id, "head_img", o.head_img, "shop_name", o.shop_name, "intro", o.intro,
                    "class_num", "" + l.size(), "is_deposit", o.deposit > 0 ? "1" : "0", "bail", money(o.deposit),
                    "add_time", fmt(o.shop_time), "cert_level", o.level, "is_shopkeeper", v == o ? 1 : 0),
                    "free", rows(items(it -> it.uid == o.id && it.type <= 4 && it.is_charge == 0), v),
                    "pay", rows(items(it -> it.uid == o.id && it.type <= 4 && it.is_charge == 1), v)));
        }, "/Home/Shop/do_shop");
        on(q -> {
            User u = me(q);
            Item it = item(q.i("id"));
            if (it.uid != u.id) throw fail("只能删除自己的内容");
            it.gone = true;
            return ok("删除成功", null);
        }, "/Home/Business/do_Set_to_charge");
        on(q -> {
            me(q);
            User o = need(user(q.i("sid")));
            long today = today();
            Set<Integer> its = db.items.stream().filter(it -> it.uid == o.id).map(it -> it.id).collect(Collectors.toSet());
            Predicate<Rec> view = r -> r.kind == VIEW && its.contains(r.item), down = r -> r.kind == DOWN && its.contains(r.item),
                    income = r -> r.kind == BUY && its.contains(r.item) || r.kind == INCOME && r.uid == o.id;
            return ok(m("today_seen", "" + db.recs.stream().filter(view.and(r -> r.time >= today)).count(),
                    "total_seen", "" + db.items.stream().filter(it -> it.uid == o.id).mapToInt(it -> it.seen).sum(),
                    "today_download", "" + db.recs.stream().filter(down.and(r -> r.time >= today)).count(),
                    "total_download", "" + db.recs.stream().filter(down).count(),
                    "today_income", money(db.recs.stream().filter(income.and(r -> r.time >= today)).mapToDouble(r -> r.amount).sum()),
                    "total_income", money(db.recs.stream().filter(income).mapToDouble(r -> r.amount).sum()),
                    "day", "" + ((now() - o.shop_time) / 86400 + 1)));
        }, "/Home/Business/do_shop_Data_details");
        on(q -> ok(m("balance", money(me(q).deposit))), "/Home/Business/do_Guarantee_amount");
        on(q -> {
            User u = me(q);
            if (u.deposit > 0) throw fail("已缴纳保证金");
            return ok(alipay("店铺保证金", db.bail, "B" + seq(), () -> u.deposit = db.bail));
        }, "/Home/Ply/plyBond");
        on(q -> {
            User u = me(q);
            if (u.deposit <= 0) throw fail("没有可退还的保证金");
            u.balance += u.deposit;
            u.deposit = 0;
            u.level = "0";
            return ok("保证金已退回，店铺已关闭", null);
        }, "/Home/shop/do_Cancel_cash");
        on(q -> {
            User u = me(q);
            Item it = new Item();
            it.id = seq();
            it.uid = u.id;
            it.type = q.i("source_type");
            it.name = String.valueOf(q.s("name"));
            it.is_charge = q.i("is_charge");
            it.price = it.is_charge == 1 ? q.d("price") : 0;
            it.class_id = q.i("class_id");
            it.set_id = q.i("set_id");
            it.url = q.file("file_link");
            it.img_src = q.file("imgurl") != null ? q.file("imgurl") : "";
            it.time = now();
            db.items.add(it);
            return ok("发布成功", null);
        }, "/Home/Business/do_File_Release");

        // ---- information posts and comments
        on(q -> {
            User u = me(q);
            List<Item> l = items(it -> it.type == 5);
            return ok(m("count", pages(l.size(), 10), "result", rows(page(l, q.i("start"), 10), u)));
        }, "/Home/Consultation/do_Consultation_Home");
        on(q -> {
            User u = me(q);
            return ok(rows(items(it -> it.type == 5 && it.uid == u.id), u));
        }, "/Home/Consultation/do_my_article");
        on(q -> {
            User u = me(q);
            Item it = item(q.i("id"));
            if (it.uid != u.id) throw fail("只能删除自己的资讯");
            it.gone = true;
            return ok("删除成功", null);
        }, "/Home/Consultation/do_del_my_article");
        on(q -> {
            User u = me(q);
            Item it = new Item();
            it.id = seq();
            it.uid = u.id;
            it.type = 5;
            it.text = String.valueOf(q.s("text_url"));
            it.name = it.text.length() > 20 ? it.text.substring(0, 20) : it.text;
            if (q.files.containsKey("imgurl")) it.imgs.addAll(q.files.get("imgurl"));
            it.time = now();
            db.items.add(it);
            return ok("发布成功", null);
        }, "/Home/Business/do_Consulting_articles_up");
        on(q -> {
            User u = me(q);
            int t = q.i("source_type");
            Item it = item(q.i("id"));
            int type = t >= 1 && t <= 5 ? t : it.type;
            List<Comment> top = db.comments.stream().filter(c -> c.target == it.id && c.pid == 0)
                    .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            String idKey = type == 1 ? "audio_id" : type == 3 || type == 5 ? "article_id" : "video_id";
            return ok(m("count", pages(top.size(), 10), new String[]{"", "audio", "video", "article", "video_info", "article_info"}[type],
                    page(top, q.i("start"), 10).stream().map(c -> commentRow(c, it, u, idKey)).collect(Collectors.toList())));
        }, "/Home/Consultation/do_Collection_comment");
        on(q -> {
            User u = me(q);
            Comment c = new Comment();
            c.id = seq();
            c.uid = u.id;
            int pid = q.i("comment_id");
            if (pid != 0) {
                Comment p = db.comments.stream().filter(x -> x.id == pid).findFirst().orElseThrow(() -> fail("评论不存在"));
                c.target = p.target;
                c.pid = p.id;
                c.to = q.i("to_uid") != 0 ? q.i("to_uid") : p.uid;
            } else c.target = item(q.j.has("audio_id") ? q.i("audio_id") : q.i("id")).id;
            c.content = q.s("content");
            if (c.content == null || c.content.trim().isEmpty()) throw fail("请输入评论内容");
            c.time = now();
            db.comments.add(c);
            return ok(pid != 0 ? "回复成功" : "评论成功", null);
        }, "/Home/Consultation/do_C_Add_comments", "/Home/Consultation/do_C_Reply_to_comments", "/Home/Pingmht/do_Add_Audio_comments");
        on(q -> {
            User u = me(q);
            Comment c = db.comments.stream().filter(x -> ("" + x.id).equals(q.s("comment_id"))).findFirst().orElseThrow(() -> fail("评论不存在"));
            return c.likes.add(u.id) || !c.likes.remove(u.id) ? ok("点赞成功", null) : env("11", "已取消点赞", null);
        }, "/Home/Pingmht/do_comment_Give");
        on(q -> {
            User u = me(q);
            db.reports.add(m("uid", u.id, "comment_id", q.i("comment_id"), "target", q.j.has("video_id") ? q.i("video_id") : q.i("audio_id"),
                    "content", q.s("content"), "contact", q.s("contact"), "time", now()));
            return ok("举报成功，我们会尽快处理", null);
        }, "/Home/Pingmht/do_Comment_and_report", "/Home/Pingmht/do_article_info_report");

        // ---- red-packet ad videos
        on(q -> {
            User u = me(q);
            List<Ad> l = new ArrayList<>(db.ads);
            Collections.reverse(l);
            return ok(page(l, q.i("start"), 10).stream().map(a -> m("a_id", "" + a.id, "id", "" + a.id, "title", a.title,
                    "video_url", a.video_url, "img_src", a.img_src, "seen_num", "" + a.seen, "nickname", user(a.uid).nickname,
                    "is_receive", claimedToday(u, a) ? 1 : 0)).collect(Collectors.toList()));
        }, "/Home/Advertisingvideo/do_advert_home");
        on(q -> {
            User u = user(q.i("session_id"));
            if (u == null || u.token == null || !u.token.equals(q.s("token"))) return env("7", "用户不存在", null);
            Ad a = db.ads.stream().filter(x -> x.id == q.i("id")).findFirst().orElse(null);
            if (a == null) return env("4", "该视频不存在", null);
            if (a.end != 0 && now() > a.end) return env("5", "不在领取时间段内", null);
            if (claimedToday(u, a)) return env("3", "今天已领取", null);
            if (a.count <= 0 || a.total < 0.01) return env("6", "红包已领完", null);
            double amount = a.count == 1 ? a.total : Math.max(0.01, Math.floor(rnd.nextDouble() * a.total / a.count * 2 * 100) / 100);
            amount = Math.min(Math.round(amount * 100) / 100.0, a.total);
            a.total = Math.round((a.total - amount) * 100) / 100.0;
            a.count--;
            a.seen++;
            u.balance += amount;
            rec(RED, u, a.id, amount, "A" + a.id);
            return ok("领取成功", money(amount));
        }, "/Home/Advertisingvideo/do_Receive_a_red_envelope");

        // ---- friend circle
        on(q -> {
            User u = me(q);
            return says(q, s -> s.uid == u.id || u.friends.contains(s.uid));
        }, "/Home/Fricircle/get_say");
        on(q -> says(q, s -> s.uid == q.i("friend_id")), "/Home/Fricircle/get_say_friend");
        on(q -> {
            User u = need(user(q.i("uid")));
            return u.bg != null ? ok(u.bg) : env("0", "未设置背景", null);
        }, "/Home/Fricircle/get_fricircle_bg");
        on(q -> {
            User u = need(user(q.i("uid")));
            if (q.file("bg_img") == null) throw fail("请选择图片");
            u.bg = q.file("bg_img");
            return ok("背景已更换", u.bg);
        }, "/Home/Fricircle/change_fricircle_bg");
        on(q -> {
            User u = me(q);
            Say s = new Say();
            s.id = seq();
            s.uid = u.id;
            s.content = String.valueOf(q.s("content"));
            if (q.files.containsKey("photo")) s.imgs.addAll(q.files.get("photo"));
            s.time = now();
            db.says.add(s);
            return ok("发布成功", null);
        }, "/Home/Fricircle/release_say");
        on(q -> {
            User u = me(q);
            say(q.i("say_id")).points.add(u.id);
            return ok("点赞成功", null);
        }, "/Home/Fricircle/say_point");
        on(q -> {
            User u = me(q);
            say(q.i("say_id")).points.remove(u.id);
            return ok("已取消点赞", null);
        }, "/Home/Fricircle/cancel_point");
        on(q -> {
            SayCom c = new SayCom();
            c.id = seq();
            c.uid = me(q).id;
            c.say = say(q.i("say_id")).id;
            c.to = q.i("to_uid");
            c.pid = q.i("pid");
            c.content = q.s("content");
            if (c.content == null || c.content.trim().isEmpty()) throw fail("请输入评论内容");
            c.time = now();
            db.sayComs.add(c);
            return ok("评论成功", null);
        }, "/Home/Fricircle/say_com_replay");
        on(q -> {
            User u = me(q);
            Say s = say(q.j.has("say_id") ? q.i("say_id") : q.i("id"));
            if (s.uid != u.id) throw fail("只能删除自己的动态");
            db.says.remove(s);
            db.sayComs.removeIf(c -> c.say == s.id);
            return ok("删除成功", null);
        }, "/Home/Fricircle/del_say");
        on(q -> {
            User u = me(q);
            int id = q.j.has("id") ? q.i("id") : q.i("say_id");
            SayCom c = db.sayComs.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> fail("评论不存在"));
            if (c.uid != u.id && say(c.say).uid != u.id) throw fail("只能删除自己的评论");
            db.sayComs.removeIf(x -> x.id == id || x.pid == id);
            return ok("删除成功", null);
        }, "/Home/Fricircle/del_com_reply");
        on(q -> {
            User u = me(q), f = need(user(String.valueOf(q.s("friend_id"))));
            u.friends.add(f.id);
            f.friends.add(u.id);
            return ok("已添加好友", null);
        }, "/Home/Fricircle/add_friend");
        on(q -> {
            User u = me(q), f = need(user(String.valueOf(q.s("friend_id"))));
            u.friends.remove(f.id);
            f.friends.remove(u.id);
            return ok("已删除好友", null);
        }, "/Home/Fricircle/del_friend");
        on(q -> {
            me(q);
            User f = need(user(String.valueOf(q.s("phone"))));
            return ok(m("id", f.id, "level", f.level));
        }, "/Home/Fricircle/polling_uid");
    }

    private Say say(int id) { return db.says.stream().filter(s -> s.id == id).findFirst().orElseThrow(() -> fail("动态不存在")); }

    private boolean claimedToday(User u, Ad a) {
        long today = today();
        return db.recs.stream().anyMatch(r -> r.kind == RED && r.uid == u.id && r.item == a.id && r.time >= today);
    }

    /** Start of the local day, in seconds. */
    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }
}
