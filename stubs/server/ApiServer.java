// A stand-in for the app's HTTP API server: one path space for all its hosts, state in memory, catalogue from catalog.tsv.
package stubserver;

import static stubserver.Json.o;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    static final String IMG = "http://api.service.example/img/";
    static final String[] PALETTE = {"e57373", "64b5f6", "81c784", "ffb74d", "ba68c8", "4db6ac", "f06292", "a1887f"};
    static final SecureRandom RND = new SecureRandom();
    static final long START = now() / 3600 * 3600;

    record Cat(int id, String name, int sort) {}
    record Plan(int id, int pc, String name, String img) {}
    record Region(int id, int parent, int type, String name) {}
    record Industry(int id, String name, int sort) {}
    record Salon(int id, String name, String code, String desc, String img) {}
    record Act(int id, String name, long start, long end, String address, String cost, int max, int allow, String img, String desc) {}
    record UserPlan(int id, int uid, int plan, long time) {}
    record Like(int id, int uid, long time) {}
    record Comment(int id, int uid, String content, long time) {}
    record Follow(int id, int fan, int idol, long time) {}
    record Member(int id, int uid, int salon, long time) {}
    record SignUp(int uid, int act, String name, String telephone, String email, String school, String address) {}

    static class User {
        int uid, gender;
        long birthday;
        String mobile, password, nickname, avatar, realname = "", country = "", province = "", city = "", district = "", desc = "", school = "", industry = "";
        TreeSet<LocalDate> signs = new TreeSet<>();
        Map<Integer, String> remarks = new HashMap<>();
    }

    static class Moment {
        int id, uid, type;
        String desc, signText;
        List<String> imgs;
        long time;
        LocalDate day = LocalDate.now();
        List<Like> likes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Noti {
        int id, uid, from, ttype, tid, doing;
        String msg;
        long time = now();
        boolean read;
    }

    static class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static class Req {
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        List<String> cookies = new ArrayList<>();
        String setCookie;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k) {
            return i(k, 0);
        }
    }

    static final List<Cat> cats = new ArrayList<>();
    static final List<Plan> plans = new ArrayList<>();
    static final List<Region> regions = new ArrayList<>();
    static final List<Industry> industries = new ArrayList<>();
    static final List<Salon> salons = new ArrayList<>();
    static final List<Act> acts = new ArrayList<>();

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> sessions = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final List<UserPlan> userPlans = new ArrayList<>();
    static final List<Moment> moments = new ArrayList<>();
    static final List<Follow> follows = new ArrayList<>();
    static final List<Member> members = new ArrayList<>();
    static final List<SignUp> signUps = new ArrayList<>();
    static final List<Noti> notis = new ArrayList<>();
    static final List<byte[]> images = new ArrayList<>();
    static final Map<String, byte[]> pngs = new HashMap<>();
    static final Map<String, Integer> seq = new HashMap<>();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int id(String kind) {
        return seq.merge(kind, 1, Integer::sum);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static String env(String k, String def) {
        String v = System.getenv(k);
        return v == null || v.isEmpty() ? def : v;
    }

    public static void main(String[] args) throws Exception {
        loadCatalog(Path.of(env("CATALOG", "stubs/server/catalog.tsv")));
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        var exec = Executors.newSingleThreadExecutor();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, Integer.parseInt(env("HTTP_PORT", "80"))), 50);
        http.createContext("/", ApiServer::handle);
        http.setExecutor(exec);
        http.start();
        Path ks = Path.of(env("KEYSTORE", "target/stub-server/server.p12"));
        if (Files.exists(ks)) {
            char[] pass = env("STOREPASS", "changeit").toCharArray();
            KeyStore k = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) {
                k.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(k, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, Integer.parseInt(env("HTTPS_PORT", "443"))), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", ApiServer::handle);
            https.setExecutor(exec);
            https.start();
        } else {
            System.err.println("no key store " + ks + ": https is off");
        }
        System.out.println("stub server ready");
    }

    static void loadCatalog(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            switch (f[0]) {
                case "category" -> cats.add(new Cat(n(f[1]), f[2], n(f[3])));
                case "plan" -> plans.add(new Plan(n(f[1]), n(f[2]), f[3], colour(f[4])));
                case "region" -> regions.add(new Region(n(f[1]), n(f[2]), n(f[3]), f[4]));
                case "industry" -> industries.add(new Industry(n(f[1]), f[2], n(f[3])));
                case "salon" -> salons.add(new Salon(n(f[1]), f[2], f[3], f[4], colour(f[5])));
                case "activity" -> acts.add(new Act(n(f[1]), f[2], START + n(f[3]) * 3600L, START + (n(f[3]) + n(f[4])) * 3600L,
                        f[5], f[6], n(f[7]), n(f[8]), colour(f[9]), f[10]));
                default -> throw new IOException("bad catalogue line: " + line);
            }
        }
        seq.put("plan", plans.stream().mapToInt(Plan::id).max().orElse(0));
    }

    static int n(String s) {
        return Integer.parseInt(s.trim());
    }

    static String colour(String hex) {
        return IMG + "c/" + hex + ".png";
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Req r = new Req();
            Json.form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data")) {
                Json.multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r.p, r.files);
            } else if (body.length > 0) {
                Json.form(new String(body, StandardCharsets.UTF_8), r.p);
            }
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String c : h.split(";")) {
                    if (c.trim().startsWith("session=")) r.cookies.add(c.trim().substring(8));
                }
            }
            if (path.startsWith("img/")) {
                byte[] img = image(path.substring(4).replaceAll("@.*", ""));
                send(ex, img == null ? 404 : 200, path.contains(".png") ? "image/png" : "image/jpeg", img == null ? new byte[0] : img);
                return;
            }
            if (path.startsWith("sys/share/") || path.startsWith("activity/share/")) {
                send(ex, 200, "text/html; charset=utf-8", sharePage(path, r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int ret = 0;
            String msg = "";
            Object data;
            try {
                data = api(path, r);
            } catch (Fail f) {
                ret = f.ret;
                msg = f.getMessage();
                data = o();
            }
            System.err.println(ex.getRequestMethod() + " /" + path + " " + r.p.keySet() + " -> " + ret + " " + msg);
            if (r.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", "session=" + r.setCookie + "; Domain=.example; Path=/");
            }
            String json = Json.write(o("ret", ret, "msg", msg, "data", data));
            send(ex, ret == 404 ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    static byte[] image(String name) throws IOException {
        if (name.matches("c/[0-9a-fA-F]{6}\\.png")) {
            String hex = name.substring(2, 8);
            if (!pngs.containsKey(hex)) {
                BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, Integer.parseInt(hex, 16));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(im, "png", out);
                pngs.put(hex, out.toByteArray());
            }
            return pngs.get(hex);
        }
        if (name.matches("\\d+\\.jpg")) {
            int i = Integer.parseInt(name.substring(0, name.length() - 4));
            return i >= 1 && i <= images.size() ? images.get(i - 1) : null;
        }
        return null;
    }

    static String storeImage(byte[] b) {
        images.add(b);
        return IMG + images.size() + ".jpg";
    }

    static String sharePage(String path, Req r) {
        String title = "", text = "";
        if (path.equals("sys/share/dynamic")) {
            Moment m = findMoment(r.i("doing_id"));
            if (m != null) {
                title = users.get(m.uid).nickname + "的动态";
                text = m.signText + " " + m.desc;
            }
        } else {
            Act a = acts.stream().filter(x -> x.id == r.i("activity_id")).findFirst().orElse(null);
            if (a != null) {
                title = a.name;
                text = a.address + " " + a.desc;
            }
        }
        String h = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>";
        return String.format(h, esc(title), esc(title), esc(text));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- endpoints

    static Object api(String path, Req r) {
        switch (path) {
            case "user/getcode": return getCode(r);
            case "user/checkcode": checkCode(r.s("mobile"), r.s("check_type"), r.s("code")); return o();
            case "user/signup": return signUp(r);
            case "user/signin": return signIn(r);
            case "user/password/forget": return forget(r);
            case "third/weixin": throw fail("微信登录暂不可用");
            case "plan": return o("plan_category_list", cats.stream().map(c -> o("pc_id", c.id, "category_name", c.name, "sort_order", c.sort, "add_time", START)).toList());
            case "sys/region": return o("region_list", regions.stream().filter(x -> x.parent == r.i("region_id"))
                    .map(x -> o("region_id", x.id, "parent_id", x.parent, "region_type", x.type, "agency_id", 0, "region_name", x.name)).toList());
            case "sys/industry/list": return o("industry_list", industries.stream().map(x -> o("si_id", x.id, "name", x.name, "sort_order", x.sort)).toList());
            case "activity/list": return o("activity_list", page(acts.stream().map(ApiServer::act), r));
            default:
        }
        User me = r.cookies.stream().map(sessions::get).filter(Objects::nonNull).map(users::get).findFirst()
                .orElseThrow(() -> new Fail(101110, "请先登录"));
        return switch (path) {
            case "user/password" -> {
                if (!me.password.equals(r.s("old_password"))) throw fail("原密码错误");
                if (r.s("password").isEmpty()) throw fail("请输入新密码");
                me.password = r.s("password");
                yield o();
            }
            case "sign" -> o("keep_count", streak(me), "is_sign", me.signs.contains(LocalDate.now()) ? 1 : 0,
                    "user_plan_list", plansOf(me.uid).map(ApiServer::userPlan).toList(),
                    "sign_list", users.values().stream().filter(u -> u.signs.contains(LocalDate.now())).map(u -> o("uid", u.uid, "avatar", u.avatar)).toList());
            case "sign/signed" -> {
                if (!me.signs.add(LocalDate.now())) throw fail("今天已经打过卡了");
                yield o("keep_count", streak(me));
            }
            case "sys/upload/img" -> {
                byte[] b = r.files.get("img");
                if (b == null || b.length == 0) throw fail("请选择图片");
                yield o("img_url", storeImage(b));
            }
            case "doing/moments" -> postMoment(me, r);
            case "sign/signed/history/month/days" -> history(user(r.i("uid", me.uid)), r.s("date_str"));
            case "user/moments/list/for/sign" -> {
                LocalDate day = date(r.s("date_str"));
                int uid = user(r.i("uid", me.uid)).uid;
                yield moments(me, r, moments.stream().filter(m -> m.uid == uid && m.type == 1 && m.day.equals(day)));
            }
            case "user/moments/list/for/community" -> moments(me, r, moments.stream().filter(m -> m.uid == me.uid || follow(me.uid, m.uid) != null));
            case "user/moments/list" -> {
                int uid = user(r.i("uid", me.uid)).uid;
                yield moments(me, r, moments.stream().filter(m -> m.uid == uid));
            }
            case "doing/like/moments" -> like(me, moment(r.i("doing_id")));
            case "doing/comment/moments" -> comment(me, moment(r.i("doing_id")), r.s("content"));
            case "doing/moments/del" -> {
                Moment m = moment(r.i("doing_id"));
                if (m.uid != me.uid) throw fail("只能删除自己的动态");
                moments.remove(m);
                yield o();
            }
            case "comment/list" -> {
                Moment m = moment(r.i("tid"));
                yield o("comment_list", page(m.comments.stream().map(c -> comment(c, m)), r));
            }
            case "like/list" -> {
                Moment m = moment(r.i("like_id"));
                yield o("like_list", page(m.likes.stream().map(l -> like(l, m, me)), r));
            }
            case "plan/hot" -> o("hot_plan_list", page(plans.stream().sorted(Comparator.comparingInt((Plan p) -> -joinCount(p.id)).thenComparingInt(Plan::id))
                    .map(p -> plan(p, me.uid)), r));
            case "plan/list" -> o("plan_list", page(plans.stream().filter(p -> p.pc == r.i("pc_id")).map(p -> plan(p, me.uid)), r));
            case "search/plan" -> {
                String kw = r.s("keywords");
                if (kw.isEmpty()) throw fail("请输入关键字");
                List<Plan> found = plans.stream().filter(p -> p.name.contains(kw)).toList();
                yield o("plan_count", found.size(), "plan_list", page(found.stream().map(p -> plan(p, me.uid)), r));
            }
            case "plan/join/bacth" -> {
                List<Plan> chosen = Stream.of(r.s("plan_id_list").split(",")).filter(s -> !s.isBlank()).map(s -> planById(n(s))).toList();
                if (chosen.isEmpty()) throw fail("请选择要加入的计划");
                for (Plan p : chosen) if (membership(me.uid, p.id) == null) join(me, p);
                yield o();
            }
            case "plan/join" -> {
                Plan p = planById(r.i("plan_id"));
                if (membership(me.uid, p.id) != null) throw fail("你已经加入了该计划");
                yield o("user_plan", userPlan(join(me, p)));
            }
            case "plan/exit" -> {
                int up = r.i("up_id");
                if (!userPlans.removeIf(x -> x.id == up && x.uid == me.uid)) throw fail("你没有加入该计划");
                yield o();
            }
            case "plan/create" -> {
                String name = r.s("plan_name");
                if (name.isEmpty()) throw fail("请输入计划名称");
                if (plans.stream().anyMatch(p -> p.name.equals(name))) throw fail("该计划已存在，搜索即可加入");
                int id = id("plan");
                Plan p = new Plan(id, 0, name, colour(PALETTE[id % PALETTE.length]));
                plans.add(p);
                yield o("user_plan", userPlan(join(me, p)));
            }
            case "user/notification/list" -> {
                List<Noti> mine = notis.stream().filter(x -> x.uid == me.uid).sorted(Comparator.comparingInt((Noti x) -> -x.id)).toList();
                mine.forEach(x -> x.read = true);
                yield o("notification_list", page(mine.stream().map(ApiServer::noti), r));
            }
            case "user/count" -> o("unread_notification_count", notis.stream().filter(x -> x.uid == me.uid && !x.read).count());
            case "doing/fans" -> {
                User t = user(r.i("uid"));
                if (t == me) throw fail("不能关注自己");
                Follow f = follow(me.uid, t.uid);
                if (f == null) {
                    follows.add(f = new Follow(id("follow"), me.uid, t.uid, now()));
                    notify(t.uid, me.uid, 2, me.uid, 0, "关注了你");
                }
                yield o("user_fans", o("uf_id", f.id, "uid", t.uid, "fans_uid", me.uid, "remarks_name", me.remarks.getOrDefault(t.uid, ""), "add_time", f.time));
            }
            case "doing/fans/cancel" -> {
                Follow f = follow(me.uid, r.i("uid"));
                if (f == null) throw fail("你还没有关注TA");
                follows.remove(f);
                yield o();
            }
            case "user/idol/list" -> {
                int uid = user(r.i("uid", me.uid)).uid;
                yield o("idol_list", page(follows.stream().filter(f -> f.fan == uid).sorted(Comparator.comparingInt((Follow f) -> -f.id))
                        .map(f -> followInfo(users.get(f.idol), me, uid == me.uid)), r));
            }
            case "user/fans/list" -> {
                int uid = user(r.i("uid", me.uid)).uid;
                yield o("fans_list", page(follows.stream().filter(f -> f.idol == uid).sorted(Comparator.comparingInt((Follow f) -> -f.id))
                        .map(f -> followInfo(users.get(f.fan), me, false)), r));
            }
            case "user/idol/info" -> {
                User t = user(r.i("uid"));
                List<Moment> withImg = moments.stream().filter(m -> m.uid == t.uid && !m.imgs.isEmpty()).sorted(Comparator.comparingInt((Moment m) -> -m.id)).limit(3).toList();
                yield o("user_info", userJson(t, me.remarks.getOrDefault(t.uid, t.nickname)),
                        "moments_list", withImg.stream().map(m -> o("doing_id", m.id, "doing_img", m.imgs.get(0))).toList());
            }
            case "user/idol/remarks" -> {
                User t = user(r.i("uid"));
                if (r.s("remarks_name").isEmpty()) throw fail("备注名不能为空");
                me.remarks.put(t.uid, r.s("remarks_name"));
                yield o();
            }
            case "search/user" -> {
                String kw = r.s("keywords");
                if (kw.isEmpty()) throw fail("请输入关键字");
                List<User> found = users.values().stream().filter(x -> x != me && (x.nickname.contains(kw) || x.mobile.equals(kw))).toList();
                yield o("user_count", found.size(), "user_list", page(found.stream().map(x -> {
                    Follow f = follow(me.uid, x.uid);
                    return o("uid", x.uid, "nickname", x.nickname, "avatar", x.avatar, "uf_id", f == null ? null : String.valueOf(f.id));
                }), r));
            }
            case "doing/salon/join" -> {
                Salon s = salons.stream().filter(x -> x.code.equalsIgnoreCase(r.s("invitation_code"))).findFirst().orElseThrow(() -> fail("邀请码无效"));
                if (member(me.uid, s.id) != null) throw fail("你已经在该群里了");
                Member m = new Member(id("member"), me.uid, s.id, now());
                members.add(m);
                yield o("user_in_salon", o("us_id", s.id, "uid", me.uid, "uis_id", String.valueOf(m.id), "add_time", m.time));
            }
            case "user/salon/list" -> o("salon_list", page(members.stream().filter(m -> m.uid == me.uid).sorted(Comparator.comparingInt((Member m) -> -m.id))
                    .map(m -> salonJson(salon(m.salon), m.time)), r));
            case "doing/salon/quit" -> {
                Member m = member(me.uid, r.i("us_id"));
                if (m == null) throw fail("你不在该群里");
                members.remove(m);
                yield o();
            }
            case "user/salon/sign" -> {
                Salon s = salon(r.i("us_id"));
                if (member(me.uid, s.id) == null) throw fail("你不在该群里");
                List<User> all = membersOf(s.id);
                List<String> done = all.stream().filter(u -> u.signs.contains(LocalDate.now())).map(u -> u.nickname).toList();
                yield o("sign_text", s.name + " 今日打卡 " + done.size() + "/" + all.size() + " 人"
                        + (done.isEmpty() ? "，快来打卡吧" : "：" + String.join("、", done)));
            }
            case "activity/info" -> {
                Act a = activity(r.i("activity_id"));
                yield o("activity", act(a), "is_sign_up", open(a) ? 1 : 0, "is_signed_up", signedUp(me, a) ? 1 : 0);
            }
            case "activity/sign_up" -> signUpActivity(me, activity(r.i("activity_id")), r);
            case "user/home" -> {
                User t = user(r.i("uid", me.uid));
                yield o("user_info", userJson(t, t.nickname), "user_plan_count", plansOf(t.uid).count(),
                        "user_fans_count", follows.stream().filter(f -> f.idol == t.uid).count(),
                        "user_idols_count", follows.stream().filter(f -> f.fan == t.uid).count(),
                        "is_fans", follow(me.uid, t.uid) == null ? 0 : 1);
            }
            case "user/detail" -> {
                User t = user(r.i("uid", me.uid));
                yield o("user", userJson(t, t.nickname));
            }
            case "user/update" -> update(me, r);
            case "user/plan/list" -> {
                int uid = user(r.i("uid", me.uid)).uid;
                yield o("user_plan_list", plansOf(uid).map(up -> plan(planById(up.plan), uid)).toList());
            }
            default -> throw new Fail(404, "接口不存在");
        };
    }

    // ---------------------------------------------------------------- account

    static User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    static Object getCode(Req r) {
        String mobile = r.s("mobile"), type = r.s("check_type");
        if (!mobile.matches("\\d{11}")) throw fail("手机号格式不正确");
        if (type.equals("1") && byMobile(mobile) != null) throw fail("该手机号已注册");
        if (type.equals("3") && byMobile(mobile) == null) throw fail("该手机号未注册");
        String code = String.format("%04d", RND.nextInt(10000));
        codes.put(mobile + "/" + type, code);
        // The verification code is only printed to standard output here and never sent to the
        // phone as a text message. It is kept under the key "mobile/check_type", and the sign-up
        // and password-reset calls read it back from there. To finish either flow, copy the
        // four-digit code from the server's output. A new request for the same mobile and type
        // overwrites the earlier code.
        System.out.println("SMS code " + mobile + " " + type + " " + code);
        return o();
    }

    static void checkCode(String mobile, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile + "/" + type))) throw fail("验证码错误");
    }

    static Object signUp(Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, "1", r.s("code"));
        if (byMobile(mobile) != null) throw fail("该手机号已注册");
        if (r.s("password").isEmpty()) throw fail("请输入密码");
        codes.remove(mobile + "/1");
        User u = new User();
        u.uid = id("user");
        u.mobile = mobile;
        u.password = r.s("password");
        u.nickname = "用户" + mobile.substring(7);
        u.avatar = colour(PALETTE[u.uid % PALETTE.length]);
        users.put(u.uid, u);
        return session(u, r);
    }

    static Object signIn(Req r) {
        User u = byMobile(r.s("mobile"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.password.equals(r.s("password"))) throw fail("密码错误");
        return session(u, r);
    }

    static Object session(User u, Req r) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        r.setCookie = t.toString();
        sessions.put(r.setCookie, u.uid);
        return o("user", userJson(u, u.nickname));
    }

    static Object forget(Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, "3", r.s("code"));
        User u = byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        if (r.s("password").isEmpty()) throw fail("请输入密码");
        codes.remove(mobile + "/3");
        u.password = r.s("password");
        return o();
    }

    static Object update(User me, Req r) {
        boolean any = false;
        if (r.files.containsKey("avatar")) {
            me.avatar = storeImage(r.files.get("avatar"));
            any = true;
        }
        for (String k : List.of("birthday", "gender", "nickname", "school", "desc", "industry", "province", "city")) {
            if (!r.p.containsKey(k)) continue;
            String v = r.s(k);
            any = true;
            switch (k) {
                case "birthday" -> {
                    try {
                        me.birthday = date(v).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                    } catch (RuntimeException e) {
                        throw fail("生日格式不正确");
                    }
                }
                case "gender" -> me.gender = r.i(k);
                case "nickname" -> me.nickname = v;
                case "school" -> me.school = v;
                case "desc" -> me.desc = v;
                case "industry" -> me.industry = v;
                case "province" -> me.province = v;
                default -> me.city = v;
            }
        }
        if (!any) throw fail("没有要修改的资料");
        return o("user", userJson(me, me.nickname));
    }

    static User user(int uid) {
        User u = users.get(uid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    static Map<String, Object> userJson(User u, String nickname) {
        return o("uid", u.uid, "mobile", u.mobile, "mobile_status", 1, "username", u.mobile, "nickname", nickname, "realname", u.realname,
                "gender", u.gender, "avatar", u.avatar, "country", u.country, "province", u.province, "city", u.city, "district", u.district,
                "desc", u.desc, "school", u.school, "industry", u.industry, "birthday", u.birthday);
    }

    static Follow follow(int fan, int idol) {
        return follows.stream().filter(f -> f.fan == fan && f.idol == idol).findFirst().orElse(null);
    }

    static Map<String, Object> followInfo(User u, User me, boolean remark) {
        String name = remark ? me.remarks.getOrDefault(u.uid, u.nickname) : u.nickname;
        return o("uid", u.uid, "nickname", name, "avatar", u.avatar, "desc", u.desc, "is_mine_idol", follow(me.uid, u.uid) == null ? 0 : 1);
    }

    static void notify(int to, int from, int ttype, int tid, int doing, String msg) {
        if (to == from) return;
        Noti n = new Noti();
        n.id = id("noti");
        n.uid = to;
        n.from = from;
        n.ttype = ttype;
        n.tid = tid;
        n.doing = doing;
        n.msg = msg;
        notis.add(n);
    }

    static Map<String, Object> noti(Noti n) {
        String name, avatar;
        if (n.ttype == 3) {
            Act a = activity(n.tid);
            name = a.name;
            avatar = a.img;
        } else {
            name = users.get(n.from).nickname;
            avatar = users.get(n.from).avatar;
        }
        Moment m = findMoment(n.doing);
        return o("fuid", n.from, "fname", name, "favatar", avatar, "tuid", n.uid, "ttype", n.ttype, "tid", n.tid, "doing_id", n.doing,
                "doing_img", m == null || m.imgs.isEmpty() ? "" : m.imgs.get(0), "doing_message", n.msg, "add_time", n.time);
    }

    // ---------------------------------------------------------------- check-ins, moments

    static int streak(User u) {
        LocalDate d = LocalDate.now();
        if (!u.signs.contains(d)) d = d.minusDays(1);
        int n = 0;
        for (; u.signs.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    static LocalDate date(String s) {
        String[] f = s.trim().split("-");
        try {
            return LocalDate.of(n(f[0]), n(f[1]), f.length > 2 ? n(f[2]) : 1);
        } catch (RuntimeException e) {
            throw fail("日期格式不正确");
        }
    }

    static Object history(User u, String dateStr) {
        LocalDate d = date(dateStr).withDayOfMonth(1), end = d.plusMonths(1), today = LocalDate.now();
        List<Object> list = new ArrayList<>();
        for (; d.isBefore(end) && !d.isAfter(today); d = d.plusDays(1)) {
            list.add(o("date", d.toString(), "is_sign", u.signs.contains(d) ? 1 : 0));
        }
        return o("history_list", list);
    }

    static Object postMoment(User me, Req r) {
        Moment m = new Moment();
        m.type = r.i("doing_type", 7);
        m.desc = r.s("desc");
        m.imgs = Stream.of(r.s("str_img_list").split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
        if (m.type == 1) {
            if (!me.signs.contains(LocalDate.now())) throw fail("请先打卡");
            String names = plansOf(me.uid).map(up -> planById(up.plan).name).collect(Collectors.joining("、"));
            m.signText = "已连续打卡" + streak(me) + "天" + (names.isEmpty() ? "" : "，计划：" + names);
        } else {
            if (m.desc.isEmpty() && m.imgs.isEmpty()) throw fail("内容不能为空");
            m.signText = "";
        }
        m.id = id("moment");
        m.uid = me.uid;
        m.time = now();
        moments.add(m);
        return o("doing_id", m.id);
    }

    static Moment findMoment(int id) {
        return moments.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    static Moment moment(int id) {
        Moment m = findMoment(id);
        if (m == null) throw fail("动态不存在");
        return m;
    }

    static Object moments(User me, Req r, Stream<Moment> s) {
        return o("moments_list", page(s.sorted(Comparator.comparingInt((Moment m) -> -m.id)).map(m -> momentJson(m, me)), r));
    }

    static Map<String, Object> momentJson(Moment m, User me) {
        User a = users.get(m.uid);
        Map<String, Object> data = o("desc", m.desc, "sign_text", m.signText, "img_list", m.imgs,
                "like_list", m.likes.stream().map(l -> like(l, m, me)).toList(),
                "comment_list", m.comments.stream().map(c -> comment(c, m)).toList());
        return o("doing_id", m.id, "doing_type", m.type, "doing_img", m.imgs.isEmpty() ? "" : m.imgs.get(0), "tuid", a.uid, "tname", a.nickname,
                "tavatar", a.avatar, "doing_data", Json.write(data), "add_time", m.time);
    }

    static Object like(User me, Moment m) {
        if (m.likes.stream().anyMatch(l -> l.uid == me.uid)) throw fail("你已经赞过了");
        Like l = new Like(id("like"), me.uid, now());
        m.likes.add(l);
        notify(m.uid, me.uid, 1, me.uid, m.id, "赞了你的动态");
        return o("user_like", like(l, m, me));
    }

    static Map<String, Object> like(Like l, Moment m, User me) {
        User u = users.get(l.uid);
        Follow f = follow(me.uid, u.uid);
        return o("ul_id", l.id, "like_type", 1, "like_id", m.id, "uid", u.uid, "nickname", u.nickname, "like_name", u.nickname,
                "avatar", u.avatar, "desc", u.desc, "add_time", l.time, "uf_id", f == null ? null : String.valueOf(f.id));
    }

    static Object comment(User me, Moment m, String content) {
        if (content.isEmpty()) throw fail("评论内容不能为空");
        Comment c = new Comment(id("comment"), me.uid, content, now());
        m.comments.add(c);
        notify(m.uid, me.uid, 1, me.uid, m.id, "评论了你的动态：" + content);
        return o("comment", comment(c, m));
    }

    static Map<String, Object> comment(Comment c, Moment m) {
        User u = users.get(c.uid);
        return o("comment_id", c.id, "uid", u.uid, "tid", m.id, "ttype", 1, "parent_id", 0, "nickname", u.nickname, "avatar", u.avatar,
                "content", c.content, "add_time", c.time);
    }

    static List<?> page(Stream<?> s, Req r) {
        int p = Math.max(1, r.i("p", 1)), ps = Math.max(1, r.i("ps", 10));
        return s.skip((long) (p - 1) * ps).limit(ps).toList();
    }

    // ---------------------------------------------------------------- plans, groups, activities

    static Plan planById(int id) {
        return plans.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> fail("计划不存在"));
    }

    static Stream<UserPlan> plansOf(int uid) {
        return userPlans.stream().filter(x -> x.uid == uid);
    }

    static UserPlan membership(int uid, int plan) {
        return plansOf(uid).filter(x -> x.plan == plan).findFirst().orElse(null);
    }

    static int joinCount(int plan) {
        return (int) userPlans.stream().filter(x -> x.plan == plan).count();
    }

    static UserPlan join(User me, Plan p) {
        UserPlan up = new UserPlan(id("userplan"), me.uid, p.id, now());
        userPlans.add(up);
        return up;
    }

    static Map<String, Object> userPlan(UserPlan up) {
        Plan p = planById(up.plan);
        return o("up_id", up.id, "uid", up.uid, "plan_id", p.id, "plan_name", p.name, "plan_img", p.img, "status", 1, "add_time", up.time);
    }

    static Map<String, Object> plan(Plan p, int uid) {
        UserPlan up = membership(uid, p.id);
        return o("plan_id", p.id, "pc_id", p.pc, "plan_name", p.name, "plan_img", p.img, "join_count", joinCount(p.id),
                "up_id", up == null ? "" : String.valueOf(up.id));
    }

    static Salon salon(int id) {
        return salons.stream().filter(s -> s.id == id).findFirst().orElseThrow(() -> fail("群不存在"));
    }

    static Map<String, Object> salonJson(Salon s, long time) {
        return o("us_id", s.id, "salon_name", s.name, "salon_img", s.img, "desc", s.desc, "user_count", membersOf(s.id).size(), "add_time", time);
    }

    static Member member(int uid, int salon) {
        return members.stream().filter(m -> m.uid == uid && m.salon == salon).findFirst().orElse(null);
    }

    static List<User> membersOf(int salon) {
        return members.stream().filter(m -> m.salon == salon).map(m -> users.get(m.uid)).toList();
    }

    static Act activity(int id) {
        return acts.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> fail("活动不存在"));
    }

    static int signUpCount(Act a) {
        return (int) signUps.stream().filter(x -> x.act == a.id).count();
    }

    static boolean signedUp(User me, Act a) {
        return signUps.stream().anyMatch(x -> x.act == a.id && x.uid == me.uid);
    }

    static boolean open(Act a) {
        return a.allow == 1 && now() < a.end && signUpCount(a) < a.max;
    }

    static Map<String, Object> act(Act a) {
        long t = now();
        return o("activity_id", a.id, "activity_name", a.name, "activity_img", a.img, "desc", a.desc, "detail", a.desc, "address", a.address,
                "cost", a.cost, "start_time", a.start, "end_time", a.end, "add_time", START, "sign_up_count", signUpCount(a), "sign_up_max", a.max,
                "is_allow", a.allow, "is_show", 1, "status", t < a.start ? 0 : t <= a.end ? 1 : 2, "uid", 0, "longitude", "", "latitude", "");
    }

    static Object signUpActivity(User me, Act a, Req r) {
        if (r.s("name").isEmpty()) throw fail("请填写姓名");
        if (r.s("telephone").isEmpty()) throw fail("请填写手机号");
        if (signedUp(me, a)) throw fail("你已经报名过了");
        if (now() >= a.end) throw fail("活动已结束");
        if (!open(a)) throw fail("报名人数已满或未开放报名");
        signUps.add(new SignUp(me.uid, a.id, r.s("name"), r.s("telephone"), r.s("email"), r.s("school"), r.s("address")));
        notify(me.uid, 0, 3, a.id, 0, "报名成功，活动时间请留意活动详情");
        return o();
    }
}
